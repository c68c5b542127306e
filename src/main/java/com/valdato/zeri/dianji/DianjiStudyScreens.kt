/*
 * Renders three study screens (paged annotations, merged reading history, downloaded offline
 * books) inside one shared shell that has a fixed top bar over a scrolling column. Each screen
 * keeps its own remembered state and loads data from DianjiRepository or the local stores. Rows
 * are drawn through the shared card list and row composables. Every row tap goes through
 * djOpenPiece, which writes the target book, volume and piece into the shared DianjiCtx object and
 * then pushes the read route, so the reader works from DianjiCtx. Annotation taps also set the
 * landing segment and keyword before that call.
 */
package com.valdato.zeri.dianji

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4TopBar
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

// 典籍研读:批注列表 / 阅读历史 / 离线典籍 的原生界面。
//
// 视觉落在公共外壳 DjStudyShell 与列表通用组件(DjSectionHeader/DjListRow/DjToast)上,
// 观感自洽(同一套 V4 配色与字体);各屏只负责"数据获取 + 内容行"
// 的渲染逻辑,业务动作(加载/删除)仍走 DianjiRepository。

internal fun djDate(sec: Long): String {
    // Negative values also count as unset, so any non-positive timestamp prints nothing and the
    // caller's text just has a blank slot.
    if (sec <= 0) return ""   // 0 → 未填
    // A fresh formatter is built on each call. No time zone is set, so output follows the device's
    // default zone.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    // The input is in seconds and Date expects milliseconds, so for example 1700000000 becomes
    // 1700000000000 ms.
    return sdf.format(Date(sec * 1000))
}

/** 从「阅读历史 / 我的批注 / 离线典籍」打开某篇正文(篇级)。 */
fun djOpenPiece(nav: V4Nav, bookId: Int, bookTitle: String, volumeId: Int, pieceId: Int) {
    // Reopening the same book keeps its cached volumes; only switching books clears them.
    if (DianjiCtx.bookId != bookId) DianjiCtx.volumes = emptyList()  // 不同书不串用上次的目录
    DianjiCtx.bookId = bookId
    // Only id and title are filled; every other DjBook field keeps its default.
    DianjiCtx.bookBrief = DjBook(id = bookId, title = bookTitle)
    DianjiCtx.volumeId = volumeId
    DianjiCtx.pieceId = pieceId
    // Pushing last ensures every context field is already set when the read route composes.
    nav.push(DjRoute.DIANJI_READ)
}


// ══════════════════════════════════════════════════════════════
//  公共外壳 + 列表通用组件(批注/历史/离线 共用)
// ══════════════════════════════════════════════════════════════

/** 典籍研读页的统一外壳:V4TopBar + 可滚动内容区 + 左右留白。 */
@Composable
private fun DjStudyShell(title: String, nav: V4Nav, content: @Composable () -> Unit) {
    // Only the inner column scrolls, so the top bar stays fixed while content moves.
    Column(Modifier.fillMaxSize().background(V4.bg)) {
        V4TopBar(title, onBack = nav.pop)
        // Padding comes after verticalScroll, so it applies inside the scrolled content and the
        // 24dp bottom gap appears at the end of the list rather than on the viewport.
        Column(
            Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp),
        ) { content() }
    }
}

/** 灰色小字提示(加载中 / 空态 / 出错)。 */
@Composable
private fun DjHint(text: String) {
    Text(text, color = V4.ink4, fontSize = 12.5.sp,
        modifier = Modifier.padding(top = 20.dp))
}

// ══════════════════════════════════════════════════════════════
//  ① 我的批注
// ══════════════════════════════════════════════════════════════

/** 点一条批注,跳到它所在篇的落点段落并高亮关键词。 */
@Composable
fun DianjiNotesScreen(nav: V4Nav) {
    // Remembered so that recompositions reuse one repository instance.
    val repo = remember { DianjiRepository() }
    var notes by remember { mutableStateOf<List<DjNote>>(emptyList()) }
    var total by remember { mutableStateOf(0) }
    var page by remember { mutableStateOf(1) }
    var loading by remember { mutableStateOf(true) }
    // err holds the text shown when the list is empty, failed marks the last load as failed, and
    // retry is a counter whose bump reruns the effect for the same page.
    var err by remember { mutableStateOf("") }
    var failed by remember { mutableStateOf(false) }
    var retry by remember { mutableStateOf(0) }

    // Keyed on page and retry, so changing either restarts the load; Compose cancels a run still
    // in flight when a key changes.
    LaunchedEffect(page, retry) {
        loading = true
        val r = repo.noteList(page = page)
        if (r.isSuccess()) {
            // Missing data on success is treated as an empty page with default total.
            val d = r.data ?: DjNoteListData()
            // Page 1 replaces the list, and later pages append and then dedupe by id, keeping the
            // first copy. If page 2 repeats a note from page 1, it stays once at its earlier
            // position.
            notes = if (page == 1) d.list else (notes + d.list).distinctBy { it.id }
            total = d.total; err = ""; failed = false
        } else {
            // A 401 gets a login prompt; any other failure shows the server's message.
            err = if (r.code == 401) "登录后可查看批注" else r.message
            // Notes and total are left untouched on failure, so loaded notes stay visible and the
            // load-more row turns into a retry.
            failed = true
        }
        loading = false
    }

    DjStudyShell("我的批注", nav) {
        // The count appears only when the server reported a positive total.
        DjSectionHeader("全部批注", if (total > 0) "$total 条" else "")
        // These hints show only while nothing is loaded; once notes exist, a failure surfaces only
        // through the load-more row.
        when {
            notes.isEmpty() && loading -> DjHint("加载中…")
            notes.isEmpty() && err.isNotBlank() -> DjHint(err)
            notes.isEmpty() -> DjHint("还没有批注。阅读时长按一句,即可写批注。")
        }
        notes.forEach { n ->
            DjNoteRow(n) {
                // 记下落点段与关键词 → 章节正文高亮该批注的关键词
                DianjiCtx.landSegId = n.segId
                // The note's quote doubles as the keyword the reader highlights.
                DianjiCtx.landKeyword = n.quote
                // The book title is the sourceLabel text before the first " · ". Without that
                // separator, substringBefore returns the whole label.
                djOpenPiece(nav, n.bookId, n.sourceLabel.substringBefore(" · "),
                    n.volumeId, n.pieceId)
            }
        }
        // Shown while fewer notes are loaded than the total, e.g. 20 of 45.
        if (notes.isNotEmpty() && notes.size < total) {
            // Disabled during a load. After a failure a tap bumps retry to refetch the same page
            // instead of advancing to the next.
            Text(
                if (loading) "加载中…" else "加载更多",
                color = V4.ink3, fontSize = 12.5.sp,
                modifier = Modifier.fillMaxWidth().padding(top = 14.dp)
                    .clickable(enabled = !loading) { if (failed) retry += 1 else page += 1 }.padding(10.dp),
            )
        }
    }
}

/**
 * Card with the quote cut to three lines, optional note text, a hairline divider, and a footer
 * carrying source, tags and date.
 */
@Composable
private fun DjNoteRow(n: DjNote, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(top = 10.dp)
            .clip(RoundedCornerShape(13.dp)).background(V4.surface)
            .drawBehind {   // 左侧金条(整行装饰,非边框)
                // The strip is drawn behind the content at the left edge for the full row height,
                // and the earlier clip rounds its ends with the card corners.
                drawRect(V4.gold, size = Size(3.dp.toPx(), size.height))
            }
            .clickable(onClick = onClick).padding(horizontal = 13.dp, vertical = 12.dp),
    ) {
        Text(n.quote, color = V4.ink, fontSize = 13.sp, lineHeight = 23.4.sp,
            fontFamily = v4SerifFamily, maxLines = 3, overflow = TextOverflow.Ellipsis)
        if (n.text.isNotBlank()) {
            Text(n.text, color = V4.ink2, fontSize = 12.5.sp, lineHeight = 21.3.sp,
                modifier = Modifier.padding(top = 8.dp))
        }
        Box(Modifier.fillMaxWidth().padding(top = 9.dp).height(1.dp).background(V4.hair))
        Row(Modifier.fillMaxWidth().padding(top = 9.dp), verticalAlignment = Alignment.CenterVertically) {
            // Each tag becomes two spaces plus a hash, so tags a and b give "  #a  #b". An empty
            // tag list adds nothing.
            val tags = n.tags.joinToString("") { "  #$it" }
            Text(n.sourceLabel + tags, color = V4.gold2, fontSize = 10.5.sp,
                fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f),
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Uses updatedAt when positive and otherwise createdAt. If both are zero, djDate
            // yields an empty date.
            Text(djDate(n.updatedAt.takeIf { it > 0 } ?: n.createdAt),
                color = V4.ink3, fontSize = 10.5.sp, fontFamily = v4MonoFamily)
        }
    }
}

// ══════════════════════════════════════════════════════════════
//  ② 阅读历史
// ══════════════════════════════════════════════════════════════

/** 合并本地阅读进度 + 服务端进度列表,列出近期读过的篇。 */
@Composable
fun DianjiHistoryScreen(nav: V4Nav) {
    val repo = remember { DianjiRepository() }
    // Null means loading has not finished, which is distinct from an empty result.
    var rows by remember { mutableStateOf<List<DjProgress>?>(null) }

    LaunchedEffect(Unit) {
        // Asks for up to 100 server entries. A failed call or missing data becomes an empty list,
        // so only local progress feeds the merge.
        val server = repo.progressList(100).data?.list.orEmpty()
        // The merge takes all local records, the server list and the current time in seconds; how
        // entries combine is decided inside DianjiProgressStore.
        rows = DianjiProgressStore.history(
            DianjiProgressStore.all(), server, DianjiProgressStore.nowSec(),
        )
    }

    DjStudyShell("阅读记录", nav) {
        val list = rows
        DjSectionHeader("近 30 天", if (list != null && list.isNotEmpty()) "${list.size} 部" else "")
        // A blank book title falls back to a piece-number label, and each tap reopens that piece
        // through djOpenPiece.
        when {
            list == null -> DjHint("加载中…")
            list.isEmpty() -> DjHint("近 30 天没有阅读记录")
            else -> DjCardList(list) { p ->
                DjListRow(
                    title = p.bookTitle.ifBlank { "第${p.pieceId}篇" },
                    sub = "第${p.pieceId}篇 · 于 ${djDate(p.updatedAt)}",
                    meta = "续读 ›",
                    onClick = { djOpenPiece(nav, p.bookId, p.bookTitle, p.volumeId, p.pieceId) },
                )
            }
        }
    }
}

// ══════════════════════════════════════════════════════════════
//  ③ 离线典籍
// ══════════════════════════════════════════════════════════════

/** 已下载的离线典籍列表,点一条打开阅读;长按可删除。 */
@Composable
fun DianjiOfflineScreen(nav: V4Nav) {
    val repo = remember { DianjiRepository() }
    val scope = rememberCoroutineScope()
    // Read once when first composed and refreshed only by the delete callback, so downloads made
    // elsewhere appear after the screen is recreated.
    var list by remember { mutableStateOf(DianjiOffline.all()) }
    // A non-null value opens the delete dialog for that entry.
    var confirmDel by remember { mutableStateOf<DjOfflineMeta?>(null) }
    // Holds the delete result message and is cleared by DjToast's dismiss callback.
    var toast by remember { mutableStateOf("") }

    // The Box lets the dialog and toast layer over the shell.
    Box(Modifier.fillMaxSize()) {
        DjStudyShell("离线典籍", nav) {
            DjSectionHeader("已下载", if (list.isNotEmpty()) "${list.size} 部" else "",
                trailing = if (list.isNotEmpty()) "长按可删除" else null)
            if (list.isEmpty()) {
                DjHint("还没有离线典籍。在书的目录页点「下载离线」,无网时也能阅读正文。")
            } else {
                // Offline rows pass volume and piece 0, which djOpenPiece stores into DianjiCtx
                // unchanged.
                DjCardList(list) { m ->
                    DjListRow(
                        title = m.title,
                        sub = "${m.pieceCount} 篇 · ${DjOfflineMapper.sizeLabel(m.size)} · ${djDate(m.savedAt)}",
                        meta = "读 ›",
                        onClick = { djOpenPiece(nav, m.bookId, m.title, 0, 0) },
                        onLongClick = { confirmDel = m },   // 长按弹删除确认
                    )
                }
            }
        }
        confirmDel?.let { m ->
            AlertDialog(
                onDismissRequest = { confirmDel = null },
                containerColor = V4.surface,
                title = { Text("删除离线《${m.title}》?", color = V4.ink,
                    fontSize = 16.sp, fontWeight = FontWeight.Bold) },
                text = { Text("删除后需重新下载才能离线阅读。", color = V4.ink2, fontSize = 13.sp) },
                confirmButton = {
                    Text("删除", color = V4.red, fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.clickable {
                            // The dialog is cleared before the delete starts, so it closes at
                            // once.
                            confirmDel = null
                            // Runs in the remembered scope, so it is cancelled if the screen
                            // leaves composition. One callback reloads the list from DianjiOffline
                            // and the other sets the toast text.
                            scope.launch { deleteOfflineMeta(repo, m, { list = DianjiOffline.all() }, { toast = it }) }
                        }.padding(8.dp))
                },
                dismissButton = {
                    Text("取消", color = V4.ink3, fontSize = 14.sp,
                        modifier = Modifier.clickable { confirmDel = null }.padding(8.dp))
                },
            )
        }
        // Placed last in the Box so it draws above both the shell and the dialog slot.
        DjToast(toast) { toast = "" }
    }
}

/** 卡片式列表容器:一组 DjListRow,行间用 1dp 分割线隔开。 */
@Composable private fun <T> DjCardList(items: List<T>, row: @Composable (T) -> Unit) {
    // The clip comes before background so the surface colour takes the rounded corners.
    Column(Modifier.fillMaxWidth().padding(top = 6.dp)
        .clip(RoundedCornerShape(16.dp)).background(V4.surface)) {
        // Dividers go only before non-first rows, so n items get n-1 lines, e.g. three rows give
        // two dividers.
        items.forEachIndexed { i, item ->
            if (i > 0) Box(Modifier.fillMaxWidth().height(1.dp).background(V4.hair))
            row(item)
        }
    }
}

/**
 * 通用列表行:书影渐变方块 + 标题/脚注 + 右侧标识(整行是点击热区)。
 * @param title 主标题
 * @param sub 脚注
 * @param meta 右侧提示/操作标签(如"读 ›")
 * @param onLongClick 长按热区(可选):离线典籍用来弹删除确认
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable internal fun DjListRow(
    title: String, sub: String, meta: String,
    onClick: () -> Unit, onLongClick: (() -> Unit)? = null,
) {
    // With onLongClick left null, combinedClickable acts as a plain click target.
    Row(
        Modifier.fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 13.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The cover's two colours come from djCoverGradient applied to the title.
        val (c1, c2) = djCoverGradient(title)
        Box(Modifier.size(34.dp, 46.dp).clip(RoundedCornerShape(5.dp))
            .background(Brush.linearGradient(listOf(c1, c2))),
            contentAlignment = Alignment.Center) {
            // The first character of the title serves as the cover glyph, so a blank title leaves
            // the block empty.
            Text(title.take(1), color = Color.White, fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold, fontFamily = v4SerifFamily)
        }
        Column(Modifier.padding(start = 12.dp).weight(1f)) {
            Text(title, color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                fontFamily = v4SerifFamily, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A blank sub is skipped, leaving the title alone and centred against the cover.
            if (sub.isNotBlank()) Text(sub, color = V4.ink3, fontSize = 11.sp,
                modifier = Modifier.padding(top = 3.dp), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Text(meta, color = V4.ink4, fontSize = 10.5.sp, fontFamily = v4MonoFamily,
            modifier = Modifier.padding(start = 8.dp))
    }
}

/*
 * Shows the classical-texts channel: a search entry, a continue-reading card, a category-filtered
 * bookshelf and a study summary. One effect runs once to load categories, merge local and remote
 * reading progress, and build the study summary. A second effect reloads the book list whenever
 * the selected category changes. Opening a book, a progress record or the search screen first
 * writes the target into DianjiCtx fields and then calls nav.push, so those fields must be set
 * before the push.
 */
package com.valdato.zeri.dianji

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.R
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4TopBar
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily

/**
 * 典籍频道：搜索入口、续读卡、书架与我的学习。
 */
@Composable
fun DianjiChannelScreen(nav: V4Nav) {
    // Remembered so the same repository is kept across recompositions; its lastFromFixture flag is
    // read right after each list call.
    val repo = remember { DianjiRepository() }
    var cates by remember { mutableStateOf<List<DjCate>>(emptyList()) }
    // Null means all categories; each change of this value restarts the effect keyed on cate.
    var cate by remember { mutableStateOf<Int?>(null) }
    var books by remember { mutableStateOf<List<DjBook>>(emptyList()) }
    var total by remember { mutableStateOf(0) }
    var continueProgress by remember { mutableStateOf<DjProgress?>(null) }
    // Keyed by Int with Long values, and handed together with books to orderByRecent to sort the
    // shelf.
    var lastRead by remember { mutableStateOf<Map<Int, Long>>(emptyMap()) }
    var study by remember { mutableStateOf(DjStudySummary()) }
    var sampleMode by remember { mutableStateOf(false) }
    var loadError by remember { mutableStateOf("") }
    // Computed once while the screen stays in composition, then used to override the offline count
    // in the study summary.
    val offlineCount = remember { DianjiOffline.count() }

    // 合并本地与远端进度，得出续读条、最近阅读顺序与阅读记录数。
    LaunchedEffect(Unit) {
        val remoteCates = repo.cates()
        if (remoteCates.isSuccess()) cates = remoteCates.data?.list ?: emptyList()
        // If the call yields no data, the list is empty, so merge and lastReadAt work from local
        // records only.
        val progress = repo.progressList(100).data?.list ?: emptyList()
        val local = DianjiProgressStore.all()
        // Only the first local and first remote record are merged; when both are null the continue
        // card is not shown.
        continueProgress = DianjiProgressStore.merge(local.firstOrNull(), progress.firstOrNull())
        lastRead = DianjiProgressStore.lastReadAt(local, progress)
        val remoteStudy = repo.studySummary()
        if (remoteStudy.isSuccess()) study = remoteStudy.data ?: DjStudySummary()
        // Runs after the remote summary is applied, so historyCount always comes from the merged
        // history, even when the remote call failed and the default summary is kept.
        study = study.copy(historyCount = DianjiProgressStore.history(local, progress, DianjiProgressStore.nowSec()).size)
    }

    LaunchedEffect(cate) {
        // Clears any old message so an error from the previous category does not stay on screen
        // after a successful reload.
        loadError = ""
        val r = repo.list(cate, pageSize = 30)
        // On failure, books and total keep the previous category's values and the message is shown
        // above the shelf.
        if (r.isSuccess()) { books = r.data?.list ?: emptyList(); total = r.data?.total ?: 0 } else loadError = r.message
        // Read after the list call so the badge matches the data just loaded.
        sampleMode = repo.lastFromFixture   // 示例标签跟随实际数据来源
    }

    // volumeId and pieceId are reset to 0 so the detail screen does not start at a position left
    // by an earlier book.
    fun openBook(b: DjBook) { DianjiCtx.bookId = b.id; DianjiCtx.bookBrief = b; DianjiCtx.volumeId = 0; DianjiCtx.pieceId = 0; nav.push(DjRoute.DIANJI_DETAIL) }

    Column(Modifier.fillMaxSize().background(V4.bg)) {
        V4TopBar("典籍阅读", onBack = nav.pop)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp).padding(bottom = 24.dp)) {
            DjSearchBar("检索条文,如「四离四绝」「天德」", onClick = {
                // 进入搜索时重置为全部范围、空关键词。
                DianjiCtx.searchScope = DjSearchScope.ALL
                DianjiCtx.searchKeyword = ""
                nav.push(DjRoute.DIANJI_SEARCH)
            })
            DjSampleBadge(sampleMode)
            // 1. 续读卡
            continueProgress?.let { p -> ContinueCard(p) { openProgress(nav, it) } }
            // 2. 典籍书架
            DjSectionHeader("典籍书架", if (total > 0) "$total 部" else "")
            if (cates.isNotEmpty()) CateChips(cates, cate) { cate = it }
            if (loadError.isNotBlank()) Text(loadError, color = V4.ink4, fontSize = 12.5.sp, modifier = Modifier.padding(top = 14.dp))
            Shelf(DianjiProgressStore.orderByRecent(books, lastRead)) { openBook(it) }
            // 3. 我的学习
            DjSectionHeader("我的学习", "批注 · 离线")
            // The summary's offline count is replaced by the locally computed offlineCount.
            StudyList(study.copy(offlineCount = offlineCount)) { nav.push(it) }
        }
    }
}

@Composable
private fun ContinueCard(p: DjProgress, onOpen: (DjProgress) -> Unit) {
    // The whole card and the button drawn last in this Box both call onOpen with the same record.
    Box(Modifier.fillMaxWidth().padding(top = 12.dp).clip(RoundedCornerShape(18.dp)).background(djPanel).clickable { onOpen(p) }.padding(14.dp)) {
        Row(verticalAlignment = Alignment.Top) {
            DjCover(p.bookTitle, Modifier.size(56.dp, 74.dp), cornerRadius = 12)
            Column(Modifier.padding(start = 13.dp).weight(1f)) {
                Text("CONTINUE", color = djAmber, fontSize = 9.5.sp, fontWeight = FontWeight.SemiBold, fontFamily = v4MonoFamily)
                // Blank parts are dropped before joining: title A with an empty volume label shows
                // "A", and with label B it shows "A · B".
                Text(listOf(p.bookTitle, p.volumeLabel).filter { it.isNotBlank() }.joinToString(" · "), fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily, color = androidx.compose.ui.graphics.Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 6.dp))
                Text(p.pieceTitle, color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.55f), fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 4.dp))
                // The 64dp end padding keeps the track and the page row clear of the button
                // aligned to BottomEnd.
                Box(Modifier.fillMaxWidth().padding(end = 64.dp, top = 11.dp).height(4.dp).clip(RoundedCornerShape(999.dp)).background(androidx.compose.ui.graphics.Color.White.copy(alpha = 0.16f))) {
                    // percent is clamped before use, so 140 fills the track fully (1f) and -5
                    // leaves it empty (0f).
                    Box(Modifier.fillMaxWidth(p.percent.coerceIn(0, 100) / 100f).height(4.dp).clip(RoundedCornerShape(999.dp)).background(djAmber))
                }
                Row(Modifier.fillMaxWidth().padding(end = 64.dp, top = 8.dp), verticalAlignment = Alignment.Top) {
                    // With pageTotal 0 the page text is empty, while the percent on the right is
                    // still shown.
                    Text(if (p.pageTotal > 0) "页 ${p.pageNo} / ${p.pageTotal}" else "", color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.6f), fontSize = 10.sp, fontFamily = v4MonoFamily)
                    Spacer(Modifier.weight(1f))
                    Text("${p.percent}%", color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.6f), fontSize = 10.sp, fontFamily = v4MonoFamily)
                }
            }
        }
        Text("续读", color = djPanel, fontSize = 11.5.sp, fontWeight = FontWeight.Bold, modifier = Modifier.align(Alignment.BottomEnd).clip(RoundedCornerShape(999.dp)).background(djAmber).clickable { onOpen(p) }.padding(horizontal = 13.dp, vertical = 6.dp))
    }
}

@Composable
private fun CateChips(list: List<DjCate>, sel: Int?, onSel: (Int?) -> Unit) {
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
        // The first chip stands for all categories: it is selected when sel is null and sends null
        // back.
        Chip("全部", sel == null) { onSel(null) }
        for (c in list) Chip(c.name, sel == c.id) { onSel(c.id) }
    }
}

/**
 * Selection only changes the text and background colours; the size and padding stay the same.
 */
@Composable private fun Chip(label: String, on: Boolean, onClick: () -> Unit) {
    Text(label, color = if (on) androidx.compose.ui.graphics.Color.White else V4.ink2, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold,
        modifier = Modifier.clip(RoundedCornerShape(11.dp)).background(if (on) V4.ink else V4.surface).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 7.dp))
}

@Composable
private fun Shelf(list: List<DjBook>, onOpen: (DjBook) -> Unit) {
    // 每行 3 本，不足 3 本时用空位补齐。
    val rows = list.chunked(3)
    rows.forEach { rowBooks ->
        Row(Modifier.fillMaxWidth().padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            rowBooks.forEach { b ->
                Column(Modifier.weight(1f).clickable { onOpen(b) }) {
                    DjCover(b.title, Modifier.fillMaxWidth().height(126.dp), cornerRadius = 15, badge = if (b.hasImage) "有原图" else null)
                    Text(b.title, color = V4.ink, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 8.dp))
                    Text(b.subtitle, color = V4.ink3, fontSize = 10.sp, fontFamily = v4MonoFamily, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 3.dp))
                }
            }
            // Fills a short row with weighted spacers, so one book still takes a third of the
            // width; a full row adds none.
            repeat(3 - rowBooks.size) { Spacer(Modifier.weight(1f)) }
        }
    }
}

@Composable
private fun StudyList(s: DjStudySummary, onNav: (DjRoute) -> Unit) {
    // A local class that holds each row's icon, texts, count label and destination route.
    data class Row4(val icon: Int, val title: String, val sub: String, val count: String, val route: DjRoute)
    val rows = listOf(
        Row4(R.drawable.ic_pen_edit, "我的批注", "带引文与标签", "${s.noteCount}", DjRoute.DIANJI_NOTES),
        Row4(R.drawable.ic_svip_download, "离线典籍", "无网也能阅读正文", "${s.offlineCount} 部", DjRoute.DIANJI_OFFLINE),
        Row4(R.drawable.ic_disc_clock, "阅读记录", "近 30 天", "${s.historyCount} 部", DjRoute.DIANJI_HISTORY),
    )
    Column(Modifier.fillMaxWidth().padding(top = 6.dp).clip(RoundedCornerShape(16.dp)).background(V4.surface)) {
        rows.forEachIndexed { i, r ->
            if (i > 0) Box(Modifier.fillMaxWidth().height(1.dp).background(V4.hair))
            Row(Modifier.fillMaxWidth().clickable { onNav(r.route) }.padding(horizontal = 15.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(30.dp).clip(RoundedCornerShape(10.dp)).background(V4.surface3), contentAlignment = Alignment.Center) { Icon(painterResource(r.icon), null, Modifier.size(16.dp), tint = V4.ink2) }
                Column(Modifier.padding(start = 12.dp).weight(1f)) {
                    Text(r.title, color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Text(r.sub, color = V4.ink3, fontSize = 10.5.sp, modifier = Modifier.padding(top = 2.dp))
                }
                Text(r.count, color = V4.ink3, fontSize = 12.sp, fontFamily = v4MonoFamily)
                // Row navigation comes only from the clickable Row; the chevron icon has no
                // handler of its own.
                Icon(painterResource(R.drawable.ic_disc_chevron), null, Modifier.size(16.dp).padding(start = 4.dp), tint = V4.ink4)
            }
        }
    }
}

/**
 * Opens the reader directly at the stored volume and piece, skipping the detail screen.
 */
private fun openProgress(nav: V4Nav, p: DjProgress) {
    DianjiCtx.bookId = p.bookId
    // Only the id and title come from the progress record; other DjBook fields take their
    // defaults.
    DianjiCtx.bookBrief = DjBook(p.bookId, p.bookTitle)
    // Unlike openBook, this also empties DianjiCtx.volumes before the push.
    DianjiCtx.volumeId = p.volumeId; DianjiCtx.pieceId = p.pieceId; DianjiCtx.volumes = emptyList()
    nav.push(DjRoute.DIANJI_READ)
}

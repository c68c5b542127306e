/*
 * Renders a shop search page and keeps its results in local Compose state. A keyword is searched
 * only when submitted. Submission locks it into `submitted` and loads page 1, optionally with
 * matching tutorial videos. Scrolling near the end of the product rows appends further pages for
 * that locked keyword. Before opening a product or tutorial, `saveMemo` writes the keyword,
 * results, paging and scroll position into `ShopSearchMemo`. When the screen is composed again,
 * `ShopSearchMemo.take` supplies that snapshot so the search can be restored.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdato.zeri.openvideo.OpenVideoRepository
import com.valdato.zeri.openvideo.OvVideoItem
import com.valdato.zeri.openvideo.matchesKeyword
import com.valdato.zeri.openvideo.openVideo
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.ui.scale.tierH
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route

import kotlinx.coroutines.launch

/**
 * 商店搜索页
 *   - 顶部：← + 圆角输入框 + 「搜索」红字提交
 *   - 尚未提交过关键词时进入即聚焦输入框
 *   - 结果分段：① 教程(仅 withTutorials=true 时) ② 好物
 *   - 翻页按提交时锁定的关键词 (submitted)
 *
 * @param withTutorials false = 仅搜好物 ; true = 同时搜教程
 */
@Composable
fun ShopSearchScreen(nav: V4Nav, withTutorials: Boolean = false) {
    // 从详情返回时用快照还原先前的搜索状态
    val snap = remember { ShopSearchMemo.take(withTutorials) }
    // Both repositories are remembered, so recomposition reuses one instance of each for the life
    // of this screen.
    val repo = remember { ShopRepository() }
    val videoRepo = remember { OpenVideoRepository() }

    // Restored lists are copied into fresh state lists, so edits here never touch the snapshot
    // object.
    val tutorials: SnapshotStateList<OvVideoItem> = remember { mutableStateListOf<OvVideoItem>().apply { snap?.let { addAll(it.tutorials) } } } // 过滤后的教程
    val scope = rememberCoroutineScope()
    val kc = LocalSoftwareKeyboardController.current
    val focus = remember { FocusRequester() }

    var kw by remember { mutableStateOf(snap?.kw ?: "") }           // 输入框实时
    var submitted by remember { mutableStateOf(snap?.submitted ?: "") } // 提交后的 kw (列表锁住这个词翻页)

    val items: SnapshotStateList<ShopProductCard> = remember { mutableStateListOf<ShopProductCard>().apply { snap?.let { addAll(it.items) } } } // 好物结果
    // Without a snapshot, page and totalPage both start at 1, which keeps auto-paging off until
    // the first response sets real values.
    var page by remember { mutableIntStateOf(snap?.page ?: 1) }
    var totalPage by remember { mutableIntStateOf(snap?.totalPage ?: 1) }
    var loading by remember { mutableStateOf(false) }
    var loadingMore by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf(false) }

    // 尚未提交过关键词时进页即聚焦输入框
    LaunchedEffect(Unit) {
        if (submitted.isEmpty()) focus.requestFocus()
    }

    val gridState = rememberLazyListState(snap?.scrollIndex ?: 0) // 快照还原: 从进详情前的滚动位置续上

    /**
     * 拉一页(可能含教程)。p==1 重置教程+好物；教程只随首页拉一次。
     * kw 由 submitted 锁定。
     */
    fun loadPage(p: Int) = scope.launch {
        // The keyword is captured before any suspension, so the check further down can tell
        // whether a newer submit happened while the requests were in flight.
        val q = submitted
        if (p == 1) { loading = true; error = false } else loadingMore = true
        val r = repo.search(q, p)
        var tutOk = true
        // Tutorials are fetched only with page 1 and only in tutorial mode. They are gathered from
        // every column's videos and filtered locally with matchesKeyword rather than paged. A
        // failed columns call marks tutOk false and yields no tutorials.
        val tut = if (p == 1 && withTutorials) {
            val tr = videoRepo.columns()
            if (tr.ok) videoRepo.allVideos(tr.data?.columns.orEmpty()).filter { it.matchesKeyword(q) }
            else { tutOk = false; emptyList() }
        } else emptyList()

        if (q != submitted) return@launch // 中途改了关键词 → 丢弃
        // Only page 1 replaces tutorials, so later pages leave the tutorial section as it was.
        if (p == 1) { tutorials.clear(); tutorials.addAll(tut) }
        // On success, page 1 replaces the products and later pages append them, and page and
        // totalPage are taken from the response. A failed page 1 clears products and is an error
        // only if no tutorials matched. A failed later page leaves the list intact.
        if (r.ok && r.data != null) {
            val d = r.data!!
            if (p == 1) items.clear()
            items.addAll(d.list)
            page = d.page; totalPage = d.totalPage
        } else if (p == 1) { items.clear(); error = tut.isEmpty() }

        // 教程搜索也失败了且好物也空 → 报错态
        if (p == 1 && !tutOk && items.isEmpty()) error = true
        // Both flags are cleared whichever one this call set.
        loading = false; loadingMore = false
    }

    // 滚动到底自动翻页 (按 submitted 锁 kw → 与输入框 kw 解耦)
    LaunchedEffect(gridState, submitted) {
        // Re-keyed on submitted, so each new search restarts the collector. The index counts all
        // LazyColumn rows, including tutorial rows and headers. With 20 products and no tutorials,
        // a next page loads once the last visible index reaches 16, provided no load is running
        // and page < totalPage.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { last ->
                if (items.isNotEmpty() && !loading && !loadingMore
                    && page < totalPage && last >= items.size - 4
                ) {
                    loadPage(page + 1)
                }
            }
    }

    // 提交搜索: 锁 kw → 拉第 1 页 (教程+好物 同搜)
    fun submit() {
        // A blank input does nothing. Resubmitting the same word still reloads page 1 and resets
        // both sections.
        val q = kw.trim()
        if (q.isEmpty()) return
        submitted = q
        kc?.hide()
        loadPage(1)
    }

    // 快照当前页状态(进详情前): 详情返回后由 take() 灌回
    fun saveMemo() {
        // toList copies the current lists so later paging does not change the saved snapshot. Only
        // the first visible row index is kept, not its pixel offset.
        ShopSearchMemo.snap = ShopSearchMemo.Snap(
            withTutorials = withTutorials, kw = kw, submitted = submitted,
            items = items.toList(), tutorials = tutorials.toList(),
            page = page, totalPage = totalPage,
            scrollIndex = gridState.firstVisibleItemIndex,
        )
    }

    // 点结果 → 存快照 + 存详情上下文 + 进详情
    fun openProduct(id: Int) {
        // The memo is saved first so returning from the detail page can restore this list.
        // productBrief is null when no loaded card has that id.
        saveMemo()
        ShopCtx.productId = id
        ShopCtx.productBrief = items.firstOrNull { it.id == id }
        nav.push(V4Route.SHOP_PRODUCT)
    }

    // The screen has a top bar with back, input and submit, then a divider, then a body chosen by
    // search state.
    Column(Modifier.fillMaxSize().background(V4.bg)) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This is the back button. It pops the route without saving a memo.
            Box(Modifier.size(40.dp).clickable { nav.pop() }, contentAlignment = Alignment.Center) {
                Text("‹", fontSize = 26.sp, color = V4.ink)
            }
            Box(
                Modifier.weight(1f).height(tierH(46.dp)).clip(RoundedCornerShape(999.dp))
                    .background(V4.surface).padding(horizontal = 18.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The keyboard's search action and the red button both go through submit, so
                // trimming and the blank check apply to either path.
                BasicTextField(
                    value = kw, onValueChange = { kw = it },
                    modifier = Modifier.fillMaxWidth().focusRequester(focus),
                    textStyle = TextStyle(color = V4.ink, fontSize = 15.sp),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { submit() }),
                    singleLine = true,
                    cursorBrush = SolidColor(V4.red),
                    decorationBox = { inner ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The placeholder is drawn only while the input is empty, and its text
                            // depends on whether tutorials are searched too.
                            if (kw.isEmpty()) Text(
                                if (withTutorials) "搜教程 · 好物" else "搜书籍 · 器具 · 文创",
                                fontSize = 14.sp, color = V4.ink4,
                            )
                            inner()
                        }
                    },
                )
            }
            Box(Modifier.clickable { submit() }.padding(horizontal = 12.dp, vertical = 10.dp)) {
                Text("搜索", fontSize = 15.sp, color = V4.red, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
            }
        }

        Box(Modifier.fillMaxWidth().height(1.dp).bleedBg(V4.hair))

        // Branch order matters. The idle hint is shown before anything is submitted. A first-page
        // load shows only the loading hint. An error beats an empty result, and the list appears
        // once either section has rows. loadingMore does not hide the list.
        when {
            submitted.isEmpty() ->
                ShopSearchHint(if (withTutorials) "输入关键词搜索教程和好物" else "输入关键词搜索好物")

            loading -> ShopSearchHint("搜索中…")
            error -> ShopSearchHint("网络异常,请重试")
            items.isEmpty() && tutorials.isEmpty() ->
                ShopSearchHint(if (withTutorials) "没有找到「$submitted」相关教程或好物" else "没有找到「$submitted」相关好物")

            else -> LazyColumn(
                state = gridState,
                contentPadding = PaddingValues(bottom = 24.dp),
                modifier = Modifier.fillMaxSize(),
            ) {
                // ① 教程分组
                if (tutorials.isNotEmpty()) {
                    item { ShopSearchSection("教程") }
                    // Tutorial keys are prefixed strings and product keys are Int ids, so the two
                    // sections cannot collide. Within each section, ids must be unique because
                    // LazyColumn rejects duplicate keys. The tutorial click also saves the memo
                    // before opening the video.
                    items(tutorials.size, key = { "t${tutorials[it].id}" }) { ok ->
                        ShopSearchTutorialRow(tutorials[ok]) { saveMemo(); tutorials[ok].let { openVideo(nav, it.id, it.title, it.cover) } }
                    }
                }
                // ② 好物分组
                if (withTutorials && items.isNotEmpty()) item { ShopSearchSection("好物") }
                // The product header is shown only in tutorial mode, where two sections need
                // telling apart.
                items(items.size, key = { items[it].id }) { idx ->
                    val card = items[idx]
                    ShopSearchRow(card) { openProduct(card.id) }
                }
                // The footer shows a loading row during a next-page fetch, or an end marker once
                // the last page is loaded.
                if (loadingMore) {
                    item {
                        ShopSearchLoading()
                    }
                } else if (page >= totalPage) item { ShopSearchEnd() }
            }
        }
    }
}

/**
 * This is a bold section label placed above the tutorial group and, in tutorial mode, the product
 * group.
 */
@Composable
private fun ShopSearchSection(title: String) {
    Text(
        title,
        Modifier.padding(start = 16.dp, top = 14.dp, bottom = 6.dp),
        fontSize = 14.sp, fontWeight = FontWeight.Bold, color = V4.ink2,
    )
}

/**
 * This fills the remaining space and centers a single status or hint message.
 */
@Composable
private fun ShopSearchHint(text: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text, fontSize = 14.sp, color = V4.ink3)
    }
}

/**
 * Each product row shows a thumbnail beside title, summary, area badge, price and sales, with a
 * divider below. Optional fields are omitted rather than left blank.
 */
@Composable
private fun ShopSearchRow(card: ShopProductCard, onClick: () -> Unit) {
    Column {
        Row(
            Modifier.fillMaxWidth().clickable { onClick() }.padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The thumbnail is a fixed 104dp square, so every row keeps the same image size
            // whatever the text length.
            ShopImg(card.thumbnail, Modifier.size(104.dp).aspectRatio(1f), 12)
            Column(Modifier.weight(1f)) {
                Text(
                    card.title, color = V4.ink, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                    fontFamily = v4SerifFamily, lineHeight = 21.sp, maxLines = 2, overflow = TextOverflow.Ellipsis,
                )
                if (card.summary.isNotBlank()) {
                    Text(
                        card.summary, Modifier.padding(top = 5.dp), color = V4.ink3, fontSize = 12.sp,
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                }
                // The badge color comes from areaColor applied to the area text itself.
                if (card.area.isNotBlank()) {
                    Text(
                        card.area,
                        Modifier.padding(top = 7.dp).clip(RoundedCornerShape(5.dp))
                            .background(areaColor(card.area)).padding(horizontal = 7.dp, vertical = 2.dp),
                        color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold,
                    )
                }
                Spacer(Modifier.height(8.dp))
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
                    Text(
                        "¥" + money(card.price), color = V4.red, fontSize = 17.sp,
                        fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily,
                    )
                    // 划线价仅在高于现价时显示
                    if (card.marketPrice > card.price) {
                        Text(
                            "¥" + money(card.marketPrice), Modifier.padding(start = 7.dp, bottom = 1.dp),
                            color = V4.ink4, fontSize = 11.sp, textDecoration = TextDecoration.LineThrough,
                        )
                    }
                    // The weighted spacer pushes the sales count to the right edge, after the
                    // price texts.
                    Spacer(Modifier.weight(1f))
                    // Sales are shown only when positive, so zero or negative counts leave this
                    // spot empty.
                    if (card.sales > 0) {
                        Text(
                            "已售 " + salesText(card.sales), color = V4.ink4, fontSize = 11.sp,
                            fontFamily = v4MonoFamily,
                        )
                    }
                }
            }
        }
        Box(Modifier.fillMaxWidth().height(1.dp).background(V4.hair))
    }
}

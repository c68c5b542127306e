/*
 * Shows the products of one shop category as a paged list, with sub-category chips, sort tabs and
 * a header holding back, search and cart buttons. The category id and name come from ShopCtx, and
 * every fetch goes through ShopRepository.category. A local loadPage function is the single way
 * data enters the screen. Page 1 replaces the list and the chips, while later pages append. A
 * change of category, sort or sub-category reloads from page 1, and scrolling near the end
 * requests the next page. Tapping a row stores the product in ShopCtx before pushing the product
 * route.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.R
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each pair is a display label and the sort key sent to the repository. sortIdx indexes this list,
 * so its order fixes which tab is selected first, at index 0.
 */
private val SORTS = listOf("综合" to "default", "销量" to "sales", "上新" to "new", "价格" to "price")

@Composable
fun ShopCategoryScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val repo = remember { ShopRepository() }
    val scope = rememberCoroutineScope()
    // catId is a key of the reload effect below, so a different id at recomposition restarts
    // loading from page 1.
    val catId = ShopCtx.catId
    val catName = ShopCtx.catName
    var sortIdx by remember { mutableIntStateOf(0) }
    // null means no sub-category filter; the "全部" chip selects it.
    var activeSub by remember { mutableStateOf<Int?>(null) }
    val items = remember { mutableStateListOf<ShopProductCard>() }
    var subs by remember { mutableStateOf<List<ShopSub>>(emptyList()) }
    // page and totalPage both start at 1, so the footer reads as "no more" until the first
    // response sets real values.
    var page by remember { mutableIntStateOf(1) }
    var totalPage by remember { mutableIntStateOf(1) }
    var loading by remember { mutableStateOf(true) }
    var loadingMore by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf(false) }
    // Holds the most recent load job, so that the next page-1 load can cancel it.
    var loadJob by remember { mutableStateOf<Job?>(null) }

    // Page 1 drives the full-screen loading and error states and replaces items and subs. Later
    // pages only toggle loadingMore and append, and a failed later page is dropped without setting
    // error. Both flags are cleared whatever the outcome.
    fun loadPage(p: Int) = scope.launch {
        if (p == 1) { loading = true; error = false } else loadingMore = true
        val r = repo.category(catId, activeSub, sort = SORTS[sortIdx].second, page = p)
        val data = r.data
        if (r.ok && data != null) {
            if (p == 1) { items.clear(); subs = data.subs }
            items.addAll(data.list); page = data.page; totalPage = data.totalPage
        } else if (p == 1) error = true
        loading = false; loadingMore = false
    }.also { if (p == 1) loadJob?.cancel(); loadJob = it }

    // Changing category, sort or sub-category restarts from page 1. Any of these keys changing
    // cancels a still-pending effect; loadPage(1) itself cancels any earlier loadPage job, since
    // that runs in the composition scope.
    LaunchedEffect(catId, sortIdx, activeSub) { loadPage(1) }

    val listState = rememberLazyListState()
    // The flow emits only when the last visible index changes, so these conditions are checked as
    // the user scrolls, not when a load finishes. For 20 loaded items, lastIndex is 19, so the
    // next page starts once index 17 or later is visible. Footer items can push the index past
    // lastIndex, which still passes the check.
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }.collect { last ->
            if (!loading && !loadingMore && items.isNotEmpty() &&
                totalPage > page && last >= items.lastIndex - 2
            ) loadPage(page + 1)
        }
    }

    Column(Modifier.fillMaxSize().background(V4.bg)) {
        // 顶栏 + 二级 chips + sort chips
        Row(
            Modifier
                .fillMaxWidth()
                .background(V4.bg)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button pops this screen from the V4Nav stack.
            Box(
                Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).clickable { nav.pop() },
                contentAlignment = Alignment.Center,
            ) { Text("‹", fontSize = 26.sp, color = V4.ink) }
            // A blank category name falls back to the generic "分类" title.
            Text(catName.ifBlank { "分类" }, fontFamily = v4SerifFamily,
                fontWeight = FontWeight.Bold, fontSize = 19.sp, color = V4.ink,
                modifier = Modifier.weight(1f).padding(start = 4.dp))
            Box(Modifier.size(40.dp).clickable { nav.push(V4Route.SHOP_SEARCH) }, contentAlignment = Alignment.Center) {
                Text("⌕", fontSize = 20.sp, color = V4.ink2)
            }
            Box(
                Modifier.size(40.dp).clickable {
                    // The cart needs a signed-in user, so a guest is sent to login instead.
                    if (nav.loggedIn) nav.push(V4Route.SHOP_CART) else nav.requestLogin()
                }, contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_disc_q_goods),
                    contentDescription = "购物车",
                    modifier = Modifier.size(22.dp),
                    tint = V4.ink2,
                )
            }
        }
        // The chip row scrolls horizontally so that any number of sub-categories fits.
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top,
        ) {
            SubChip("全部", activeSub == null) { activeSub = null }
            // Setting activeSub changes a key of the reload effect, which refetches page 1
            // filtered by that sub-category.
            subs.forEach { s -> SubChip(s.name, activeSub == s.id) { activeSub = s.id } }
        }
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp), verticalAlignment = Alignment.Top,
        ) {
            SORTS.forEachIndexed { i, pair ->
                val on = i == sortIdx
                var label = pair.first
                // The price tab gets a ▾ mark. Tapping it only sets sortIdx, so the same "price"
                // key is sent each time.
                if (label == "价格") label += " ▾"
                Text(label, color = if (on) V4.red else V4.ink2,
                    fontSize = 14.sp, fontWeight = if (on) FontWeight.Bold else FontWeight.Medium,
                    modifier = Modifier.clickable { sortIdx = i })
            }
        }
        Box(Modifier.fillMaxWidth().height(1.dp).bleedBg(V4.hair))

        // The order matters. The spinner wins over the error, and the error wins over the empty
        // message, so a failed first load never shows "no products".
        when {
            loading -> ShopCenter { }
            error -> ShopErrorRetry { loadPage(1) }
            items.isEmpty() -> ShopEmpty("该分类暂无商品")
            else -> LazyColumn(
                Modifier.fillMaxSize(), state = listState,
                contentPadding = PaddingValues(bottom = 24.dp),
            ) {
                // Product ids must be unique across all appended pages, because LazyColumn rejects
                // duplicate keys.
                items(items, key = { it.id }) { card ->
                    ShopRow(card) { openProduct(items, nav, card.id) }
                }
                when {
                    // The footer shows a spinner while a next page loads and an end marker once
                    // the last page is in. Otherwise it shows nothing.
                    loadingMore -> item { ShopLoadingMore() }
                    page >= totalPage -> item { ShopNoMore() }
                }
            }
        }
    }
}

/**
 * ShopCtx is written before the push so that the product screen can read the id at once. The brief
 * is null when the id is not in the given list.
 */
internal fun openProduct(items: List<ShopProductCard>, nav: V4Nav, id: Int) {
    ShopCtx.productId = id
    ShopCtx.productBrief = items.firstOrNull { it.id == id }
    nav.push(V4Route.SHOP_PRODUCT)
}

/**
 * The rounded shape is clipped before the background so the fill follows the corners. clickable
 * comes before padding, so the padded area is also tappable. The selected chip is dark with white
 * text.
 */
@Composable
private fun SubChip(name: String, on: Boolean, onClick: () -> Unit) {
    Text(
        name,
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (on) V4.ink else V4.surface)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = if (on) Color.White else V4.ink2,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

// 商品列表条：图片与信息顶部对齐
@Composable
internal fun ShopRow(p: ShopProductCard, onClick: () -> Unit) {
    // One list entry is the clickable row followed by a hairline divider. The same layout is used
    // here and wherever else ShopRow is called.
    Column(Modifier) {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top,
        ) {
            ShopImg(p.thumbnail, Modifier.size(104.dp).aspectRatio(1f), 12)
            // Weight 1f gives the text column all width left over after the fixed 104dp image.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                Text(p.title, fontFamily = v4SerifFamily, fontWeight = FontWeight.Bold,
                    fontSize = 16.sp, color = V4.ink, lineHeight = 21.sp,
                    overflow = TextOverflow.Ellipsis, maxLines = 2)
                // The summary line is shown only for non-blank text, so rows without one stay
                // shorter.
                if ((p.summary).isNotBlank()) {
                    Text(
                        p.summary,
                        modifier = Modifier.padding(top = 5.dp),
                        fontSize = 12.sp,
                        color = V4.ink3,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // The area badge takes its background from areaColor of the area text itself.
                if (p.area.isNotBlank()) {
                    Text(p.area, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(top = 7.dp)
                            .clip(RoundedCornerShape(5.dp))
                            .background(areaColor(p.area))
                            .padding(horizontal = 7.dp, vertical = 2.dp))
                }
                Spacer(Modifier.height(8.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                    Text(
                        "¥" + money(p.price),
                        color = V4.red,
                        fontWeight = FontWeight.Bold,
                        fontFamily = v4MonoFamily,
                        fontSize = 17.sp,
                    )
                    // The struck-through market price appears only when it is above the selling
                    // price. For example, it shows for 99 against 129 but not when the two are
                    // equal.
                    if (p.marketPrice > p.price) {
                        Text(
                            "¥" + money(p.marketPrice),
                            color = V4.ink4,
                            fontSize = 11.sp,
                            textDecoration = TextDecoration.LineThrough,
                            modifier = Modifier.padding(start = 7.dp, bottom = 1.dp),
                        )
                    }
                    // This weighted spacer pushes the sales count to the right edge of the price
                    // row.
                    Spacer(Modifier.weight(1f))
                    // Zero sales are hidden rather than shown as "已售 0".
                    if (p.sales > 0) {
                        Text(
                            "已售 " + salesText(p.sales),
                            color = V4.ink4,
                            fontSize = 11.sp,
                            fontFamily = v4MonoFamily,
                        )
                    }
                }
            }
        }
        Box(Modifier.fillMaxWidth().height(1.dp).background(V4.hair))
    }
}

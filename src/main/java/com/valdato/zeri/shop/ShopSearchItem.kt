/*
 * Renders one product row in the search results and opens that product's detail page, carrying the
 * search keyword, when the row is tapped. The lazy list calls invoke with an index, which picks
 * the product from products and pairs it with a remembered click handler for ShopSearchRow. The
 * handler receives all constructor state but reads only the product, nav and keyword.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.valdato.zeri.v4.V4Nav

/** 搜索结果列表项：检索命中的商品一行，点击回调见 ShopSearchClick。 */
class ShopSearchItem(
    private val products: List<ShopProductCard>,
    private val withTutorials: Boolean,
    private val listState: LazyListState,
    private val nav: V4Nav,
    private val itemList: SnapshotStateList<ShopProductCard>,
    private val tutorials: SnapshotStateList<ShopTutorial>,
    private val keyword: MutableState<String>,
    private val submitted: MutableState<String>,
    private val page: MutableIntState,
    private val totalPage: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within products, or the lookup throws.
        val item = products[index]
        // 点击回调按 withTutorials / listState / nav / 商品记忆，避免每次重组都新建
        val onClick = remember(withTutorials, listState, nav, item) {
            {
                ShopSearchClick(item, itemList, nav, withTutorials, tutorials, listState, keyword, submitted, page, totalPage)
            }
        }
        ShopSearchRow(item, onClick)
    }
}

/**
 * 搜索行点击：带上检索词进该商品详情。
 */
private fun ShopSearchClick(
    item: ShopProductCard,
    itemList: SnapshotStateList<ShopProductCard>,
    nav: V4Nav,
    withTutorials: Boolean,
    tutorials: SnapshotStateList<ShopTutorial>,
    listState: LazyListState,
    keyword: MutableState<String>,
    submitted: MutableState<String>,
    page: MutableIntState,
    totalPage: MutableIntState,
) {
    // Surrounding spaces are dropped, so "  shoe " is passed on as "shoe".
    val trimmed = keyword.value.trim()
    goShopProduct(nav, item.id, trimmed)
}

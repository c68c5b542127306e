/*
 * Click handler for one product card that passes the shared shop state, plus that card's id, to
 * openProduct.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.valdato.zeri.openvideo.OvVideoItem
import com.valdato.zeri.v4.V4Nav

private class ShopProductClick(
    private val product: ShopProductCard,
    private val products: androidx.compose.runtime.snapshots.SnapshotStateList<ShopProductCard>,
    private val nav: V4Nav,
    private val withTutorials: Boolean,
    private val tutorials: androidx.compose.runtime.snapshots.SnapshotStateList<OvVideoItem>,
    private val listState: LazyListState,
    private val keyword: MutableState<String>,
    private val submitted: MutableState<String>,
    private val page: androidx.compose.runtime.MutableIntState,
    private val totalPage: androidx.compose.runtime.MutableIntState,
) : (() -> Unit) {
    override fun invoke() {
        // The id comes from the card captured at construction, so each card needs its own
        // instance. The other arguments are the shared screen state, passed through unchanged.
        openProduct(products, nav, withTutorials, tutorials, listState, keyword, submitted, page, totalPage, product.id)
    }
}

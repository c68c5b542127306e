/*
 * Renders one lazy-list slot as a product mini card, choosing the element by index.
 */
package com.valdato.zeri.v4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.valdato.zeri.shop.ShopProductCard

/** 商品列表项内容：按下标取出商品并绘制迷你卡片。 */
class ShopPanelItemContent(
    private val items: List<Any>,
    private val onOpenProduct: (ShopProductCard) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every element must be a ShopProductCard, otherwise this cast throws ClassCastException.
        val c = items[index] as ShopProductCard
        ShopMiniCard(c, onOpenProduct)
    }
}

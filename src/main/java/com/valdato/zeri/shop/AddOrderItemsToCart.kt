/*
 * Adds each item of an order back into the mall cart, one repository call per item in list order,
 * then shows a confirmation toast.
 */
package com.valdato.zeri.shop

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class AddOrderItemsToCart(
    private val order: MallOrder,
    private val ctx: Context,
    private val repo: com.valdato.zeri.shop.MallRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        order.items.forEach { ci -> repo.mallCartAdd(ci.hid, ci.modelId, ci.num) }
        // Shown even for an order with no items; if any add throws, the later items are skipped
        // and no toast appears.
        toast(ctx, "已加入购物车")
    }
}

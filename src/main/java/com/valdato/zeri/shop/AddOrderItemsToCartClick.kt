/*
 * Click handler that re-adds an order's items to the cart by launching its own coroutine in the
 * given scope, so invoke returns at once.
 */
package com.valdato.zeri.shop

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AddOrderItemsToCartClick(
    private val scope: CoroutineScope,
    private val order: MallOrder,
    private val ctx: Context,
    private val repo: com.valdato.zeri.shop.MallRepository,
) : () -> Unit {
    override fun invoke() {
        // The adds run one after another in a single coroutine, and the toast comes only after all
        // of them finish.
        scope.launch { order.items.forEach { ci -> repo.mallCartAdd(ci.hid, ci.modelId, ci.num) }; toast(ctx, "已加入购物车") }
    }
}

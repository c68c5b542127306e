/*
 * Callback that stores the order's id in ShopCtx before pushing the SHOP_ORDER_TRACKING route onto
 * the navigator.
 */
package com.valdato.zeri.shop

import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route

internal class OrderTrackingAction(
    private val order: MallOrder,
    private val nav: V4Nav,
) : () -> Unit {
    override fun invoke() {
        ShopCtx.orderId = order.orderId
        nav.push(V4Route.SHOP_ORDER_TRACKING)
    }
}

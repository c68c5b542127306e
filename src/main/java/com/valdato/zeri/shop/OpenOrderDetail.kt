/*
 * Click handler that opens an order's detail screen. It writes the order id into shared ShopCtx
 * before pushing the route, so the id is set first.
 */
package com.valdato.zeri.shop

import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route

internal class OpenOrderDetail(
    private val order: MallOrder,
    private val nav: V4Nav,
) : () -> Unit {
    override fun invoke() {
        ShopCtx.orderId = order.orderId
        nav.push(V4Route.SHOP_ORDER_DETAIL)
    }
}

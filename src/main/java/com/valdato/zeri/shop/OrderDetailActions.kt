package com.valdato.zeri.shop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route

/**
 * Trailing action link on the order detail page: cancel a pending refund, or
 * request an invoice for a paid order. Renders nothing otherwise.
 */
@Composable
fun OrderDetailActions(
    d: MallOrderDetail,
    nav: V4Nav,
    showCancelRefund: MutableState<Boolean>,
) {
    // Refund cancel takes priority; when it is available the invoice link is never shown, even for
    // a paid order.
    if (d.canCancelRefund) {
        // 取消退货 red text link
        Text(
            "取消退货",
            color = V4.red,
            fontSize = 13.sp,
            modifier = Modifier
                .clickable { showCancelRefund.value = true }
                .padding(end = 4.dp),
        )
    } else if (d.payStatu == 1 && d.statu != 15) {
        // 申请开票 — paid orders whose status isn't 15
        Text(
            "申请开票",
            color = V4.ink3,
            fontSize = 13.sp,
            modifier = Modifier
                .clickable {
                    // The invoice page reads this shared prefill, so it must be set before pushing
                    // the route. An order with no items gets an empty title.
                    ShopCtx.invoicePrefill = MallInvoiceOrder(
                        d.orderId, d.no,
                        d.items.firstOrNull()?.title ?: "",
                        d.payPrice, d.orderTime,
                    )
                    // Navigation happens only after the prefill assignment, so the invoice screen
                    // never sees a stale order.
                    nav.push(V4Route.SHOP_INVOICE)
                }
                .padding(end = 4.dp),
        )
    }
}

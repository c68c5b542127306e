/*
 * Fetches invoiceable orders, storing them and switching mode to "pick" only on code 200 with a
 * non-empty list; otherwise shows a toast.
 */
package com.valdato.zeri.shop

import android.content.Context

import androidx.compose.runtime.MutableState

internal suspend fun loadInvoiceOrders(
    repo: MallRepository, ctx: Context,
    pickingOrders: MutableState<Boolean>, orders: MutableState<List<MallInvoiceOrder>>,
    mode: MutableState<String>
) {
    val r = repo.mallInvoiceOrders()
    // Reset before any branch, so the flag clears on failure too.
    pickingOrders.value = false
    val list = r.data?.list ?: emptyList()
    when {
        r.code != 200 -> toast(ctx, "加载失败,请重试")
        list.isEmpty() -> toast(ctx, "暂无可开票的订单(需已支付且未申请过)")
        else -> { orders.value = list; mode.value = "pick" }
    }
}

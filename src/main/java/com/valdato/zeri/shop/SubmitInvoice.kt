/*
 * Sends the invoice request for an order; on code 200 it saves the info as the last invoice, shows
 * a toast and calls onDone(true).
 */
package com.valdato.zeri.shop

import android.content.Context

import androidx.compose.runtime.MutableState

internal suspend fun submitInvoice(
    repo: MallRepository, order: MallInvoiceOrder, info: InvoiceInfo, ctx: Context,
    submitting: MutableState<Boolean>, onDone: (Boolean) -> Unit
) {
    val r = repo.mallInvoiceApply(order.orderId, info.type, info.title, info.taxNo, info.email)
    // Cleared whatever the result.
    submitting.value = false
    if (r.code == 200) {
        saveLastInvoice(ctx, info)
        toast(ctx, "开票申请已提交"); onDone(true)
    } else toast(ctx, r.message.ifBlank { "提交失败" })
}

package com.valdato.zeri.shop

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.CoroutineScope

private suspend fun refundOrder(repository: MallRepository, order: MallOrder, reason: String, context: Context,
                                scope: CoroutineScope, shopOrders: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, error: MutableState<Boolean>) {
    // Success shows a toast and reloads the list, since the order's state changes on the server. A
    // blank message falls back to a default text.
    val r = repository.mallOrderRefund(order.orderId, reason)
    if (r.code == 200) { toast(context, "退货申请已提交"); reloadOrders(scope, repository, shopOrders, loading, error) }
    else toast(context, r.message.ifBlank { "提交失败" })
}

/*
 * Submits a refund request with a reason for one order and refreshes the orders on success. The
 * private overload refreshes through reloadOrders. The internal one also carries the paging states
 * loadingMore, tab, page and total, and passes them all to loadPage. Both treat only code 200 as
 * success and fall back to fixed text when the server message is blank.
 */
package com.valdato.zeri.shop

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableIntState

private suspend fun refundOrder(repository: MallRepository, order: MallOrder, reason: String, context: Context,
                                scope: CoroutineScope, shopOrders: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, error: MutableState<Boolean>) {
    val r = repository.mallOrderRefund(order.orderId, reason)
    if (r.code == 200) { toast(context, "退货申请已提交"); reloadOrders(scope, repository, shopOrders, loading, error) }
    else toast(context, r.message.ifBlank { "提交失败" })
}

internal suspend fun refundOrder(
    repository: MallRepository,
    order: MallOrder,
    reason: String,
    context: Context,
    scope: CoroutineScope,
    list: SnapshotStateList<MallOrder>,
    loading: MutableState<Boolean>,
    error: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>,
    tab: MutableIntState,
    page: MutableIntState,
    total: MutableIntState,
) {
    val result = repository.mallOrderRefund(order.orderId, reason)
    if (result.code == 200) {
        toast(context, "\u9000\u8d27\u7533\u8bf7\u5df2\u63d0\u4ea4")
        // Passes 1 as the final loadPage argument, together with the current tab and paging
        // states.
        loadPage(scope, repository, list, loading, error, loadingMore, tab, page, total, 1)
    } else {
        toast(context, result.message.ifBlank { "\u63d0\u4ea4\u5931\u8d25" })
    }
}

/*
 * Confirms receipt of one order through the repository and reports the result by toast. Only code
 * 200 triggers reloadOrders, which gets the caller's scope, order list and loading and error
 * states.
 */
package com.valdato.zeri.shop

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.CoroutineScope

private suspend fun confirmReceiveOrder(repository: MallRepository, order: MallOrder, context: Context,
                                        scope: CoroutineScope, shopOrders: SnapshotStateList<MallOrder>,
                                        loading: MutableState<Boolean>, error: MutableState<Boolean>) {
    val r = repository.mallOrderConfirmReceive(order.orderId)
    if (r.code == 200) {
        toast(context, "确认收货成功")
        reloadOrders(scope, repository, shopOrders, loading, error)
    } else {
        // When the server message is blank, the fixed failure text is shown instead.
        toast(context, r.message.ifBlank { "操作失败" })
    }
}

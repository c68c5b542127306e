/*
 * Submits a star rating for one order through the repository. Only a response code of 200 counts
 * as success: it shows a toast and then calls reloadOrders with the shared order list and the
 * loading and error states.
 */
package com.valdato.zeri.shop

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.CoroutineScope

private suspend fun commentOrder(repository: MallRepository, order: MallOrder, star: Int, context: Context,
                                 scope: CoroutineScope, shopOrders: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, error: MutableState<Boolean>) {
    val r = repository.mallOrderComment(order.orderId, star)
    if (r.code == 200) { toast(context, "评价成功"); reloadOrders(scope, repository, shopOrders, loading, error) }
    else toast(context, r.message.ifBlank { "评价失败" })
}

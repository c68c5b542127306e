/*
 * Suspend callback that starts native payment for one order on the given channel. It reloads the
 * shop order list only when that payment call returns true.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

internal class NativePayReload(
    private val ctx: Context,
    private val repo: com.valdato.zeri.shop.MallRepository,
    private val order: MallOrder,
    private val channel: String,
    private val scope: CoroutineScope,
    private val shopOrders: SnapshotStateList<MallOrder>,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The reload gets the stored scope, not the coroutineScope passed in; when the payment
        // returns false, reloadOrders is never called with shopOrders, loading or error.
        if (shopNativePay(ctx, repo, order.orderId, channel)) reloadOrders(scope, repo, shopOrders, loading, error)
    }
}

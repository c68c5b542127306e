/*
 * Payment for an order is handed to shopNativePay from two places: the detail page, which passes a
 * MallOrderDetail, and the order list, which passes a MallOrder plus its paging state. Each caller
 * refreshes its own screen only when shopNativePay returns true.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

/**
 * Starts native pay for the order via shopNativePay. If it returns true we
 * refetch so the page shows the new status; on false nothing happens.
 */
suspend fun payOrder(
    ctx: android.content.Context,
    repo: MallRepository,
    d: MallOrderDetail,
    channel: String,
    scope: kotlinx.coroutines.CoroutineScope,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    errorState: androidx.compose.runtime.MutableState<Boolean>,
    detailState: androidx.compose.runtime.MutableState<MallOrderDetail?>,
) {
    // Uses the detail's own orderId rather than ShopCtx.orderId, which the other detail-page
    // actions read.
    val ok = shopNativePay(ctx, repo, d.orderId, channel)
    if (ok) loadOrderDetail(scope, repo, loadingState, errorState, detailState)
}

/**
 * List-page variant: it has no KDoc and swaps the detail state for the list's paging state.
 */
internal suspend fun payOrder(
    context: Context,
    repository: MallRepository,
    order: MallOrder,
    channel: String,
    scope: CoroutineScope,
    list: SnapshotStateList<MallOrder>,
    loading: MutableState<Boolean>,
    error: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>,
    tab: MutableIntState,
    page: MutableIntState,
    total: MutableIntState,
) {
    if (shopNativePay(context, repository, order.orderId, channel)) {
        // The final argument 1 reloads the list from page 1 for the current tab, rather than
        // updating only the paid row.
        loadPage(scope, repository, list, loading, error, loadingMore, tab, page, total, 1)
    }
}

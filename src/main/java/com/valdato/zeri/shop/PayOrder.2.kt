package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

/**
 * Pays through shopNativePay, then reloads the list from page 1 so it shows the order's new state.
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
    // A false result leaves the list as it is, with no reload.
    if (shopNativePay(context, repository, order.orderId, channel)) {
        loadPage(scope, repository, list, loading, error, loadingMore, tab, page, total, 1)
    }
}

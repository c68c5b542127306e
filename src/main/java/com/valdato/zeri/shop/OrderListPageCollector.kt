/*
 * Collects emitted visible-item indices and decides when to ask for another page of orders. It
 * passes its shared list, flags and counters to loadPage.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class OrderListPageCollector(
    private val list: SnapshotStateList<MallOrder>,
    private val loading: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val total: MutableIntState,
    private val page: MutableIntState,
    private val scope: CoroutineScope,
    private val repo: MallRepository,
    private val error: MutableState<Boolean>,
    private val tab: MutableIntState,
) : FlowCollector<Int> {
    // Loads the next page once the visible index comes near the end of the list.
    override suspend fun emit(value: Int) {
        // Does nothing while any load is running or once the list holds at least total orders.
        if (!loading.value && !loadingMore.value && list.size < total.intValue) {
            // Example: with 20 orders, an index of 18 or more loads page.intValue + 1, while an
            // empty list never starts a load here.
            if (value >= list.size - 2 && list.isNotEmpty()) {
                loadPage(scope, repo, list, loading, error, loadingMore, tab, page, total, page.intValue + 1)
            }
        }
    }
}

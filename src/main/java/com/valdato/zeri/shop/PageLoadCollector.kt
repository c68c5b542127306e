/*
 * Collects item indexes from a flow and asks loadPage for page + 1 once an index nears the end of
 * the list. It shares the list, the loading flags and the page counters with loadPage.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// 列表滚动到倒数第二项附近时加载下一页
internal class PageLoadCollector(
    private val items: SnapshotStateList<ShopProductCard>,
    private val loading: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val page: MutableIntState,
    private val totalPage: MutableIntState,
    private val scope: CoroutineScope,
    private val repo: ShopRepository,
    private val catId: Int,
    private val error: MutableState<Boolean>,
    private val subId: MutableState<Int>,
    private val sortIdx: MutableIntState,
    private val subs: MutableState<List<ShopSub>>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Skips while either loading flag is set or page has reached totalPage.
        if (loading.value || loadingMore.value || page.value >= totalPage.value) return
        // With 10 items, indexes 8 and up trigger a load, and an empty list never does.
        if (value >= items.size - 2 && items.isNotEmpty()) loadPage(scope, repo, catId, items, loading, error, loadingMore, subId, sortIdx, subs, page, totalPage, page.value + 1)
    }
}

/*
 * Flow collector that requests the next page of products through loadPage when an emitted index
 * nears the end of the loaded list, passing page.intValue + 1 as the page to load. It shares the
 * page counters, loading flags and lists with the other shop handlers.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState
import com.valdato.zeri.openvideo.OpenVideoRepository
import com.valdato.zeri.openvideo.OvVideoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private class ShopSearchLoadMore(
    private val products: androidx.compose.runtime.snapshots.SnapshotStateList<ShopProductCard>,
    private val loading: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val page: androidx.compose.runtime.MutableIntState,
    private val totalPage: androidx.compose.runtime.MutableIntState,
    private val scope: CoroutineScope,
    private val repository: ShopRepository,
    private val withTutorials: Boolean,
    private val videoRepository: OpenVideoRepository,
    private val tutorials: androidx.compose.runtime.snapshots.SnapshotStateList<OvVideoItem>,
    private val submitted: MutableState<String>,
    private val error: MutableState<Boolean>,
) : FlowCollector<Int> {
    // Requests the next page once the visible index gets close to the end of the loaded products.
    override suspend fun emit(value: Int) {
        // All five checks must hold: neither load flag is set, pages remain, the index is within
        // two of the end, and the list is not empty. With 20 products, index 18 triggers a load
        // and 17 does not. The empty check is needed because size - 2 is then -2, and any index
        // would pass.
        if (!loading.value && !loadingMore.value && page.intValue < totalPage.intValue && value >= products.size - 2 && products.isNotEmpty()) {
            loadPage(scope, repository, withTutorials, videoRepository, tutorials, products, submitted, loading, error, loadingMore, page, totalPage, page.intValue + 1)
        }
    }
}

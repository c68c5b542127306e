package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Loads one page of orders for the selected tab; page 1 replaces the list and reports errors.
internal fun OrderListScreen_loadPage(scope: CoroutineScope, repository: MallRepository, list: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, error: MutableState<Boolean>, loadingMore: MutableState<Boolean>, tab: MutableIntState, page: MutableIntState, totalState: MutableIntState, pageNum: Int) = scope.launch {
    if (pageNum == 1) { loading.value = true; error.value = false } else loadingMore.value = true
    val status = ORDER_TABS[tab.intValue].second
    val result = repository.mallOrderList(status, pageNum, 10)
    if (result.code == 200 && result.data != null) {
        // List is cleared only after a successful page-1 response, so a failed refresh keeps the
        // old orders on screen instead of blanking them.
        if (pageNum == 1) list.clear()
        list.addAll(result.data!!.list); page.intValue = result.data!!.page; totalState.intValue = result.data!!.total
    } else if (pageNum == 1) error.value = true
    // Both flags are reset on every path, so whichever spinner was started always stops.
    loading.value = false; loadingMore.value = false
}
internal fun OrderListScreen_reorder(scope: CoroutineScope, context: Context, repository: MallRepository, order: MallOrder) = scope.launch {
    // Items are added one at a time and the result of each add is not checked.
    order.items.forEach { repository.mallCartAdd(it.hid, it.modelId, it.num) }
    toast(context, "已加入购物车")
}

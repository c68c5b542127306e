/*
 * Confirms receipt of one order through the repository. On code 200 it toasts and reloads the
 * list; otherwise it toasts the server message.
 */
package com.valdato.zeri.shop

/**
 * 确认收货
 */
internal suspend fun confirmReceiveOrder(
    repo: MallRepository, order: MallOrder, ctx: android.content.Context,
    scope: kotlinx.coroutines.CoroutineScope,
    orders: androidx.compose.runtime.snapshots.SnapshotStateList<MallOrder>,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    isError: androidx.compose.runtime.MutableState<Boolean>,
    isLoadingMore: androidx.compose.runtime.MutableState<Boolean>,
    currentTab: androidx.compose.runtime.MutableIntState,
    currentPage: androidx.compose.runtime.MutableIntState,
    total: androidx.compose.runtime.MutableIntState
) {
    val r = repo.mallOrderConfirmReceive(order.orderId)
    if (r.code == 200) {
        toast(ctx, "确认收货成功")
        // The screen's own list, flags and tab/page/total counters are passed in, so loadPage
        // updates the state the list is drawn from; the final argument is 1.
        loadPage(scope, repo, orders, isLoading, isError, isLoadingMore, currentTab, currentPage, total, 1)
    } else {
        toast(ctx, r.message.ifBlank { "操作失败" })
    }
}

/*
 * Sends a star rating for one order through the repository, then shows a toast. Only on success
 * does it call loadPage with the screen's shared list and paging state, to refresh the orders.
 */
package com.valdato.zeri.shop

/**
 * 评价订单
 */
internal suspend fun commentOrder(
    repo: MallRepository, order: MallOrder, star: Int, ctx: android.content.Context,
    scope: kotlinx.coroutines.CoroutineScope,
    orders: androidx.compose.runtime.snapshots.SnapshotStateList<MallOrder>,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    isError: androidx.compose.runtime.MutableState<Boolean>,
    isLoadingMore: androidx.compose.runtime.MutableState<Boolean>,
    currentTab: androidx.compose.runtime.MutableIntState,
    currentPage: androidx.compose.runtime.MutableIntState,
    total: androidx.compose.runtime.MutableIntState
) {
    val r = repo.mallOrderComment(order.orderId, star)
    // Only code 200 counts as success; any other code goes to the failure toast.
    if (r.code == 200) {
        toast(ctx, "评价成功")
        loadPage(scope, repo, orders, isLoading, isError, isLoadingMore, currentTab, currentPage, total, 1)
    } else {
        toast(ctx, r.message.ifBlank { "评价失败" })
    }
}

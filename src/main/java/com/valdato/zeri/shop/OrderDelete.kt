/*
 * Deletes one order through the repository and toasts the outcome. Only when the response code is
 * 200 does it call loadPage to refresh the shared order list.
 */
package com.valdato.zeri.shop

/**
 * 删除订单
 */
internal suspend fun deleteOrder(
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
    val r = repo.mallOrderDelete(order.orderId)
    if (r.code == 200) {
        toast(ctx, "已删除")
        loadPage(scope, repo, orders, isLoading, isError, isLoadingMore, currentTab, currentPage, total, 1)
    } else {
        // A blank or whitespace-only message is replaced by the default failure text, so the toast
        // is never empty.
        toast(ctx, r.message.ifBlank { "删除失败" })
    }
}

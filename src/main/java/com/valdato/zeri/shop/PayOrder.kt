package com.valdato.zeri.shop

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
    detailState: androidx.compose.runtime.MutableState<MallOrderDetail>,
) {
    // The channel string is forwarded as given; this function does not interpret it.
    val ok = shopNativePay(ctx, repo, d.orderId, channel)
    // A false result leaves the page unchanged, with no toast and no reload.
    if (ok) loadOrderDetail(scope, repo, loadingState, errorState, detailState)
}

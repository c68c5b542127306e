package com.valdato.zeri.shop

/**
 * Submits the refund-cancel API and reloads the detail page on success. Shows
 * the server's error message on failure, or a generic one when it is blank.
 */
suspend fun requestRefundCancel(
    repo: MallRepository,
    ctx: android.content.Context,
    scope: kotlinx.coroutines.CoroutineScope,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    errorState: androidx.compose.runtime.MutableState<Boolean>,
    detailState: androidx.compose.runtime.MutableState<MallOrderDetail?>,
) {
    // The order id comes from ShopCtx, not from a parameter, so ShopCtx.orderId must already point
    // at the displayed order.
    val r = repo.mallOrderRefundCancel(ShopCtx.orderId)
    if (r.code == 200) {
        toast(ctx, "已取消退货")
        loadOrderDetail(scope, repo, loadingState, errorState, detailState)
    } else {
        // A blank server message falls back to a fixed text so the toast is never empty.
        toast(ctx, r.message.ifBlank { "取消失败" })
    }
}

package com.valdato.zeri.shop

/**
 * Calls the confirm-receive API and reloads the detail page. Errors show a
 * toast with the server message (or a generic fallback when blank).
 */
suspend fun confirmReceipt(
    repo: MallRepository,
    ctx: android.content.Context,
    scope: kotlinx.coroutines.CoroutineScope,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    errorState: androidx.compose.runtime.MutableState<Boolean>,
    detailState: androidx.compose.runtime.MutableState<MallOrderDetail?>,
) {
    // This relies on ShopCtx.orderId matching the displayed order. A reload follows only a 200
    // code.
    val r = repo.mallOrderConfirmReceive(ShopCtx.orderId)
    if (r.code == 200) {
        toast(ctx, "确认收货成功")
        loadOrderDetail(scope, repo, loadingState, errorState, detailState)
    } else toast(ctx, r.message.ifBlank { "操作失败" })
}

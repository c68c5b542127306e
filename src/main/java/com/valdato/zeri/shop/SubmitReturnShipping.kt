package com.valdato.zeri.shop

/**
 * Submit the user's return-shipping details and reload the detail page on
 * success; failure shows a toast with the server's error.
 */
suspend fun submitReturnShipping(
    repo: MallRepository,
    no: String,
    company: String,
    ctx: android.content.Context,
    scope: kotlinx.coroutines.CoroutineScope,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    errorState: androidx.compose.runtime.MutableState<Boolean>,
    detailState: androidx.compose.runtime.MutableState<MallOrderDetail?>,
) {
    // The tracking number and company are passed through unchecked; any validation of empty input
    // happens elsewhere or on the server.
    val r = repo.mallOrderReturnShip(ShopCtx.orderId, no, company)
    if (r.code == 200) {
        toast(ctx, "退货物流已提交")
        // A reload only happens after a 200 code, so on failure the page keeps its current state.
        loadOrderDetail(scope, repo, loadingState, errorState, detailState)
    } else {
        toast(ctx, r.message.ifBlank { "提交失败" })
    }
}

/*
 * Sends a refund request with the given reason for ShopCtx.orderId and reports the result by
 * toast.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun submitOrderRefund(
  repo: MallRepository, reason: String, ctx: Context,
  scope: CoroutineScope, loading: MutableState<Boolean>, error: MutableState<Boolean>,
  d: MutableState<MallOrderDetail?>,
) {
  val res = repo.mallOrderRefund(ShopCtx.orderId, reason)
  // On code 200 the detail reloads into d; otherwise the server message, or a default if blank, is
  // shown.
  if (res.code == 200) { toast(ctx, "退货申请已提交"); loadOrderDetail(scope, repo, loading, error, d) }
  else toast(ctx, res.message.ifBlank { "提交失败" })
}

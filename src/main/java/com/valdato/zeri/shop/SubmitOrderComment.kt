/*
 * Submits a star rating for the order in ShopCtx.orderId and reports the outcome by toast.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun submitOrderComment(
  repo: MallRepository, star: Int, ctx: Context,
  scope: CoroutineScope, loading: MutableState<Boolean>, error: MutableState<Boolean>,
  d: MutableState<MallOrderDetail?>,
) {
  val res = repo.mallOrderComment(ShopCtx.orderId, star)
  // Only code 200 counts as success, and it reloads the detail into d; blank failure messages get
  // a default.
  if (res.code == 200) { toast(ctx, "评价成功"); loadOrderDetail(scope, repo, loading, error, d) }
  else toast(ctx, res.message.ifBlank { "评价失败" })
}

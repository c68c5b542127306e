/*
 * Submits a withdrawal of amt, and on success refreshes the cached DistCtx summary and replaces
 * the current screen with the withdrawals list.
 */
package com.valdato.zeri.dist

import android.content.Context

import androidx.compose.runtime.MutableState

import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route

suspend fun distWithdrawApply(
    amt: Long,
    ctx: Context,
    nav: V4Nav,
    busy: MutableState<Boolean>,
    applyErr: MutableState<String>
) {
    val r = DistRepo.withdrawApply(amt)
    busy.value = false
    if (!r.isSuccess()) {
        applyErr.value = r.message.ifBlank { "提交失败，请稍后重试" }
        return
    }
    distToast(ctx, "已提交申请，等待审核")
    val rs = DistRepo.summary()
    // If the summary call yields null data, the previously cached summary is kept.
    DistCtx.summary = rs.data ?: DistCtx.summary
    // Popping before pushing replaces the current screen instead of stacking the list on top of
    // it.
    nav.pop()
    nav.push(V4Route.DIST_WITHDRAWS)
}

/*
 * Binds an invite code from the welcome flow. It reports the result as a toast and closes the
 * welcome page, or writes an error into err.
 */
package com.valdato.zeri.dist

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdato.zeri.v4.V4Nav

internal suspend fun bindWelcomeInvite(
    code: String,
    via: String,
    ctx: Context,
    busy: MutableState<Boolean>,
    nav: V4Nav?,
    err: MutableState<String?>,
) {
    val result = DistRepo.bind(code, via)
    // busy is cleared before branching, so it is reset after success and after every failure.
    busy.value = false
    when {
        result.isSuccess() -> {
            distToast(ctx, "已关联邀请人")
            closeWelcome(nav, enter = true)
        }
        // A 401 gets a fixed re-login message. Any other failure shows the server's message, or a
        // fallback when that message is blank.
        result.code == 401 -> err.value = "登录已失效，请重新登录"
        else -> err.value =
            result.message.ifBlank { "关联失败，请核对邀请码后重试" }
    }
}

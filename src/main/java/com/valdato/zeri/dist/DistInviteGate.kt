/*
 * Once a user has logged in, decides whether to open the distribution welcome route. It checks the
 * feature switch, asks the server for invite state, reads a per-user handled flag from
 * preferences, waits while the account-share consent dialog is busy, and then starts
 * V4HostActivity. markHandled writes the same "handled_<uid>" flag that handled reads. The running
 * flag stops a second check from starting while one is in progress.
 */
package com.valdato.zeri.dist

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.valdato.zeri.MyApplication
import com.valdato.zeri.compliance.AccountShareConsent
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.v4.V4HostActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DistInviteGate {
    private const val TAG = "ZrDistInvite"
    private const val SP_NAME = "zr_dist_invite"
    private val scope = MainScope()
    /**
     * Cleared in the finally block, so an early return or an exception still allows the next call
     * to run.
     */
    private var running = false

    fun onLoginFinished() {
        if (running) return
        val uid = LoginUtils.instance.userId
        if (uid.isEmpty()) return
        running = true
        scope.launch {
            try {
                // If refreshing the switch throws, the feature is treated as disabled.
                val enabled = runCatching { DistCtx.refreshEnabled() }.getOrDefault(false)
                if (!enabled) return@launch

                val rsp = DistRepo.inviteState()
                val show = rsp.isSuccess() && rsp.data?.shouldShow == true
                // Both the server's show flag and the locally stored handled flag go to DistCore,
                // which makes the decision.
                if (!DistCore.shouldOpenInvite(show, handled(uid))) return@launch

                // 授权弹窗占用时轮询等待，最多 10 分钟
                var waited = 0
                // The loop polls every 300 ms for up to 600_000 ms, which is 2000 polls. After
                // that it goes on even if the dialog is still busy.
                while (AccountShareConsent.busy() && waited < 600_000) {
                    delay(300L)
                    waited += 300
                }
                // The user may have logged out or switched accounts during the request or the
                // wait. In that case the route is not opened for someone else.
                if (LoginUtils.instance.userId != uid) return@launch

                open()
            } finally {
                running = false
            }
        }
    }

    /**
     * An empty uid is ignored, and a failed write is swallowed.
     */
    fun markHandled(uid: String = LoginUtils.instance.userId) {
        if (uid.isEmpty()) return
        runCatching { SPUtils.getInstance(SP_NAME).put("handled_$uid", true) }
    }

    /**
     * A failed read counts as not handled.
     */
    private fun handled(uid: String): Boolean =
        runCatching { SPUtils.getInstance(SP_NAME).getBoolean("handled_$uid", false) }
            .getOrDefault(false)

    private fun open() {
        val top = ActivityUtils.getTopActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }
        val context = top ?: MyApplication.instance ?: return
        val intent = Intent(context, V4HostActivity::class.java)
            .putExtra("route", "DIST_WELCOME")
        // The application context is not an Activity, so the launch needs a new task.
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }
}

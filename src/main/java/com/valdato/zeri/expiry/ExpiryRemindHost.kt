/*
 * Places ExpiryRemindDialog as a full-screen ComposeView over the activity's content root.
 * maybeShow runs ExpiryRemind.check against per-user state read from ExpiryRemindStore. Only after
 * the overlay is actually added does it record today as shown. The mute action stores that expiry
 * string, and overlay limits the host to one dialog at a time; close detaches it, which disposes
 * the composition.
 */
package com.valdato.zeri.expiry

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.valdato.zeri.entity.VipBean

/**
 * 在 Activity 上叠加会员到期提醒（[ExpiryRemindDialog]）；[onRenew] 为「立即续费」。
 */
class ExpiryRemindHost(private val activity: Activity, private val onRenew: () -> Unit) {

    private val store by lazy { ExpiryRemindStore(activity) }
    private var overlay: ComposeView? = null

    /** 本次启动已检查过的用户；换用户或退出登录时由页面清空 */
    var checkedUid: String? = null

    fun isShowing(): Boolean = overlay != null

    /** 按规则决定是否提醒 [uid]；提醒了返回 true */
    fun maybeShow(uid: String, bean: VipBean?): Boolean {
        // Any rule failing returns false with nothing stored.
        val text = ExpiryRemind.check(bean, store.lastShown(uid), store.muted(uid)) ?: return false
        // The mute key is the raw expireTime, the same string check looks up in the muted set.
        val key = bean?.expireTime.orEmpty()
        // Today is marked only after show succeeds, so a finishing activity or an already open
        // overlay does not use up the day's reminder.
        if (!show(text) { store.mute(uid, key) }) return false
        store.markShown(uid, ExpiryRemind.today())
        return true
    }

    /** 调试入口：直接展示 [days] 天后到期的提醒 */
    fun showDebug(days: Int): Boolean = show(ExpiryRemind.debugText(days)) {}

    fun close() {
        val view = overlay ?: return
        // overlay is cleared before the view is removed so isShowing is false at once, even if
        // close runs twice from the dialog callbacks.
        overlay = null
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private fun show(text: ExpiryRemind.Text, onMute: () -> Unit): Boolean {
        // Refuses to stack a second overlay or attach to an activity that is finishing.
        if (isShowing() || activity.isFinishing) return false
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return false
        val view = ComposeView(activity).apply {
            // Detaching the view disposes its composition, so removeView in close is enough to
            // tear it down.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                ExpiryRemindDialog(
                    text = text,
                    onRenew = { close(); onRenew() },
                    onMute = { onMute(); close() },
                    onClose = { close() },
                )
            }
        }
        root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = view
        return true
    }
}

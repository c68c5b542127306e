/*
 * Lays a full-screen ComposeView over the activity's content root to show MsgPopupCard for the
 * current MsgCtx.popup. show does nothing when an overlay already exists or no popup is pending.
 * The card's next callback advances MsgCtx and removes the overlay once no message remains, while
 * its close callback dismisses through MsgCtx, marking all read, then removes it. The overlay
 * reference is the only state, and isShowing derives from it.
 */
package com.valdato.zeri.msg

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * 在 Activity 上叠加消息弹窗
 */
class MsgPopupHost(private val activity: Activity) {

    private var overlay: ComposeView? = null

    val isShowing: Boolean get() = overlay != null

    fun show() {
        if (isShowing) return
        if (MsgCtx.popup == null) return
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = ComposeView(activity).apply {
            // Composition is disposed when the view leaves the window, so detach alone releases
            // it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                MsgPopupCard(
                    onNext = remember(this@MsgPopupHost) {
                        { if (!MsgCtx.next()) detach() }
                    },
                    onClose = remember(this@MsgPopupHost) {
                        { close() }
                    }
                )
            }
        }
        root.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        overlay = view
    }

    fun close() {
        MsgCtx.dismiss()
        detach()
    }

    fun detach() {
        val view = overlay ?: return
        // Cleared before removal so a repeated detach returns early.
        overlay = null
        (view.parent as? ViewGroup)?.removeView(view)
    }
}

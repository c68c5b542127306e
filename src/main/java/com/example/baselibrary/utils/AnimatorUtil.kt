package com.example.baselibrary.utils

import android.app.Dialog
import android.view.View

/**
 * Slide animations of the dialogs that open at the bottom or top edge of the screen.
 */
object AnimatorUtil {
    /**
     * Same duration for sliding in and out.
     */
    private const val DURATION = 250L

    /** Slides view in from below. */
    fun startVerticalUp(view: View?) = slideIn(view, 1f)

    /** Slides view in from above. */
    fun startVerticalTopUp(view: View?) = slideIn(view, -1f)

    /** Slides view out downwards, then dismisses dialog. */
    fun startVerticalDown(view: View?, dialog: Dialog?) = slideOut(view, dialog, 1f)

    /** Slides view out upwards, then dismisses dialog. */
    fun startVerticalTopDown(view: View?, dialog: Dialog?) = slideOut(view, dialog, -1f)

    private fun slideIn(view: View?, direction: Float) {
        view ?: return
        // The height is known only after layout.
        view.post {
            // direction 1 starts one view height below, -1 one height above; both end at 0.
            view.translationY = direction * view.height
            view.animate().translationY(0f).setDuration(DURATION).start()
        }
    }

    private fun slideOut(view: View?, dialog: Dialog?, direction: Float) {
        // With no view the dialog is dismissed at once.
        if (view == null) {
            dialog?.dismiss()
            return
        }
        // The dialog is dismissed only once the slide has ended.
        view.animate().translationY(direction * view.height).setDuration(DURATION)
            .withEndAction { dialog?.dismiss() }.start()
    }
}

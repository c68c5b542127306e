/*
 * Shows a NoviceGuidePopup built from an array of image resource ids through XPopup, from either
 * an Activity or a Fragment. Both extensions build the popup and register an XPopupCallback. Its
 * only non-empty hook, onDismiss, runs the caller's callback. They then pass the popup to asCustom
 * and show it. The callback defaults to a no-op, so callers that don't care when the guide closes
 * can leave it out.
 */
package com.valdato.zeri.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.valdato.zeri.view.xpopupext.popup.NoviceGuidePopup

/**
 * showGuide — 显示新手引导弹窗的顶层便利函数，接收静态资源 ID 数组，弹窗关闭时回调 [callback]
 */
fun Activity.showGuide(imgRes: IntArray, callback: () -> Unit = {}) {
    val popup = NoviceGuidePopup(this, imgRes)
    XPopup.Builder(this)
        .setPopupCallback(object : XPopupCallback {
            // The caller's callback runs from onDismiss, after the guide closes, not when it is
            // shown.
            override fun onDismiss(popupView: BasePopupView?) { callback() }
            override fun beforeDismiss(popupView: BasePopupView?) {}
            override fun beforeShow(popupView: BasePopupView?) {}
            // Returning false leaves the back press unhandled by this callback, so XPopup's own
            // back handling applies.
            override fun onBackPressed(popupView: BasePopupView?): Boolean = false
            override fun onClickOutside(popupView: BasePopupView?) {}
            override fun onCreated(popupView: BasePopupView?) {}
            override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {}
            override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {}
            override fun onShow(popupView: BasePopupView?) {}
        })
        .asCustom(popup)
        .show()
}

fun Fragment.showGuide(imgRes: IntArray, callback: () -> Unit = {}) {
    // requireContext() throws IllegalStateException when the fragment is not attached, so call
    // this only while it is attached.
    val popup = NoviceGuidePopup(requireContext(), imgRes)
    XPopup.Builder(requireContext())
        .setPopupCallback(object : XPopupCallback {
            // The caller's callback runs from onDismiss, once per dismissal of this popup
            // instance.
            override fun onDismiss(popupView: BasePopupView?) { callback() }
            override fun beforeDismiss(popupView: BasePopupView?) {}
            override fun beforeShow(popupView: BasePopupView?) {}
            override fun onBackPressed(popupView: BasePopupView?): Boolean = false
            override fun onClickOutside(popupView: BasePopupView?) {}
            override fun onCreated(popupView: BasePopupView?) {}
            override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {}
            override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {}
            override fun onShow(popupView: BasePopupView?) {}
        })
        .asCustom(popup)
        .show()
}

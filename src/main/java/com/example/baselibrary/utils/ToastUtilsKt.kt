@file:JvmName("ToastUtilsKt")

package com.example.baselibrary.utils

import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.example.baselibrary.BaseApplication

/**
 * use: Toast封装
 */
fun <T> T.showToast() {
    // Nothing is shown before the application is set or when the text is empty. Otherwise the
    // toast is posted on the main thread, centred on screen.
    if (BaseApplication.application == null)
        return
    if (this.toString().isEmpty())
        return
    this.suspendMainThread {
        ToastUtils.getDefaultMaker().apply {
            this.setGravity(Gravity.CENTER, 0, 0)
        }.show(this.toString())
    }
}

/**
 * Called as showToast(msg): shows msg the same way as msg.showToast().
 */
@JvmName("showToastOf")
fun showToast(msg: Any?) {
    msg?.showToast()
}

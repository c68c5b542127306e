/*
 * Inflates the layout resource named by the receiver Int with no parent. A value of 0, or any
 * exception, gives null.
 */
package com.example.baselibrary.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/**
 * 加载布局
 */
fun Int.layoutInflater(context: Context?): View? {
    if (this == 0) return null
    var inflate: View? = null
    try {
        inflate =
            LayoutInflater.from(context).inflate(this, null, false)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return inflate
}

/*
 * Returns the current display width in pixels from the context's resources.
 */
package com.valdato.zeri.utils

import android.content.Context

object ScreenUtil {
    /** 屏幕宽度（px） */
    @JvmStatic
    fun gretScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}

/*
 * Compose disposal hook that undoes fullscreen: it resets the requested orientation and shows the
 * system bars again, but skips both while the activity is only changing configuration.
 */
package com.valdato.zeri.openvideo

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** 退出时还原屏幕方向并重新显示系统栏; 配置变化(如横竖切换)时不还原. */
class DisposeOrientation(private val activity: Activity?) : DisposableEffectResult {
    override fun dispose() {
        // A null activity counts as not changing, so the block runs, but each safe call then does
        // nothing.
        if (activity?.isChangingConfigurations != true) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activity?.window?.let { w ->
                WindowCompat.getInsetsController(w, w.decorView).show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }
}

/*
 * Makes login-style pages scrollable on big screens by moving the activity's content view into a
 * ScrollView. It can then fix chosen top margins to plain dp values for the new layout. wrap must
 * run before fitTopMargin, which takes the ScrollView it returned. On normal screens wrap does
 * nothing.
 */
package com.valdato.zeri.ui.scale

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import com.example.baselibrary.scale.UiScale
import kotlin.math.roundToInt

/**
 * 大屏上登录类页面的内容放进一个可滚动容器，免得放大的版式被截断；普通屏不动。
 */
object BigScroll {

    /** 大屏时把页面内容包进 ScrollView 并返回它；普通屏或已包过时返回 null / 原 ScrollView。 */
    @JvmStatic
    fun wrap(activity: Activity): ScrollView? {
        // Non-big screens get null, so callers can skip fitTopMargin.
        if (!UiScale.isBig(activity)) return null
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        (root.getChildAt(0) as? ScrollView)?.let { return it }
        // Reached only when the first child is not already a ScrollView, so repeat calls return
        // the same container instead of nesting.
        val content = root.getChildAt(0) ?: return null
        root.removeView(content)
        // Fill-viewport stretches short content to the screen height.
        val sv = ScrollView(activity).apply { isFillViewport = true }
        // Wrap-content height lets the content grow past the screen, which is what makes it
        // scroll.
        sv.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(sv, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return sv
    }

    /**
     * 成对传入 (视图, 上边距 dp)，把各视图的上边距设为该 dp 值，
     * 使放进滚动容器后的版式不靠屏高撑开。
     */
    @JvmStatic
    fun fitTopMargin(sv: ScrollView, vararg pairs: Any) {
        val density = sv.resources.displayMetrics.density
        // Reads pairs two at a time. A trailing odd element is ignored, and a pair whose view or
        // number has the wrong type is skipped.
        for (i in 0 until pairs.size - 1 step 2) {
            val v = pairs[i] as? View ?: continue
            val dp = (pairs[i + 1] as? Number)?.toFloat() ?: continue
            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // For example, 24 dp at density 3 gives 72 px.
                it.topMargin = (dp * density).roundToInt()
                // Assigning the params back is what requests the new layout.
                v.layoutParams = it
            }
        }
    }
}

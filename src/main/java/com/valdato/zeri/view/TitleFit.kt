/*
 * Centers a title between the visible views at its sides and shrinks its text when it won't fit.
 * install keeps the refit runnable in a view tag and reruns it on every root layout, and setBase
 * stores the wanted and minimum sizes in two more tags and reposts it. fit takes two layout
 * passes: the first sets equal margins, the next sizes the text.
 */
package com.valdato.zeri.view

import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.scale.UiScaleCore
import com.valdato.zeri.R
import kotlin.math.abs

/**
 * 标题居中字号自适应：左右等 margin 让开两侧可见元素；
 * 文字在期望字号下放不下时按比例缩小，但不低于下限字号。
 */
object TitleFit {

    /** 缩放档为恒等时不安装；安装后根布局每次布局变化都重新适配标题，标题宽至少 [titleMinWidthPx]。 */
    fun install(
        root: ViewGroup, title: TextView,
        left: List<View?>, right: List<View?>, titleMinWidthPx: Int
    ) {
        if (UiScaleCore.isIdentity(FontSettings.tier(root.context))) return
        val run = Runnable { fit(root, title, left.filterNotNull(), right.filterNotNull(), titleMinWidthPx) }
        title.setTag(R.id.title_fit_run, run)
        root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> run.run() }
    }

    /** 设标题基准字号(sp)：期望字号按 sp 换算，下限为 sizeSp×density；已 install 则立即重新适配，未 install 则跳过。 */
    fun setBase(title: TextView, sizeSp: Float) {
        val dm = title.resources.displayMetrics
        // The wanted size follows the font scale but the floor uses density alone: 18sp at density
        // 3 and font scale 1.2 gives want 64.8px and min 54px.
        title.setTag(R.id.title_fit_want, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, dm))
        title.setTag(R.id.title_fit_min, sizeSp * dm.density)
        (title.getTag(R.id.title_fit_run) as? Runnable)?.let { title.post(it) }
    }

    private fun fit(root: ViewGroup, t: TextView, left: List<View>, right: List<View>, titleMinWidthPx: Int) {
        val w = root.width
        if (w <= 0) return
        var pad = 0
        left.forEach { if (it.visibility == View.VISIBLE && it.width > 0) pad = maxOf(pad, it.right) }
        right.forEach { if (it.visibility == View.VISIBLE && it.width > 0) pad = maxOf(pad, w - it.left) }
        // Example: at width 1080, a left icon ending at 120 and a right view starting at 900 give
        // pad 180, and titleMinWidthPx 800 caps it at (1080-800)/2 = 140.
        pad = minOf(pad, maxOf(0, (w - titleMinWidthPx) / 2))
        val lp = t.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (lp.leftMargin != pad || lp.rightMargin != pad) { // 居中：左右取两侧可见元素所占的最大宽度作等 margin
            lp.leftMargin = pad; lp.rightMargin = pad; lp.marginStart = pad; lp.marginEnd = pad
            // Returning leaves text sizing to the layout this triggers, when the title width
            // reflects the new margins.
            t.post { t.layoutParams = lp }
            return
        }
        val want = t.getTag(R.id.title_fit_want) as? Float ?: return
        val min = ((t.getTag(R.id.title_fit_min) as? Float) ?: want).coerceAtMost(want)
        val b = (t.width - t.paddingLeft - t.paddingRight).toFloat()
        if (b <= 0f) return
        val p = Paint(t.paint).apply { textSize = want }
        // 按期望字号测量整串宽度，放不下时按可用宽度等比缩小
        val m = p.measureText(t.text?.toString() ?: "")
        // Scales by available over measured width, floored at min: want 64.8, b 600 and m 900 give
        // 43.2, which is raised to 54.
        val s = if (m <= b) want else maxOf(min, want * b / m)
        // Differences under half a pixel are ignored, so a refit after the resize posts nothing.
        if (abs(t.textSize - s) > 0.5f) t.post { t.setTextSize(TypedValue.COMPLEX_UNIT_PX, s) }
    }
}

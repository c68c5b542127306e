/*
 * Forces every line box to heightPx by widening or narrowing ascent and descent, splitting the
 * difference between top and bottom.
 */
package com.valdato.zeri.utils

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

/**
 * 每个行盒固定为 [heightPx] 高，多出或不足的部分上下平分，文字保持垂直居中。
 */
class FixedLineHeightSpan(private val heightPx: Int) : LineHeightSpan {
    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt) {
        val current = fm.descent - fm.ascent
        if (current <= 0) return
        // Example: a box of 20 with heightPx 27 gives diff 7, so 4 goes on top and 3 on the
        // bottom; a negative diff shrinks the box the same way.
        val diff = heightPx - current
        val top = (diff / 2f).roundToInt()
        fm.ascent -= top
        fm.descent += diff - top
        fm.top = fm.ascent
        fm.bottom = fm.descent
    }
}

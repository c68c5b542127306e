package com.example.baselibrary.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Draws its text at fontSize (sp) in color, centred on the line's height, so a smaller or larger
 * run sits in the middle of the line instead of on the baseline.
 */
class CustomVerticalCenterSpan(context: Context, fontSize: Float, @ColorRes color: Int) : ReplacementSpan() {
    /**
     * Converted once, with the constructing context's metrics, font scale included.
     */
    private val sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, context.resources.displayMetrics)
    private val colorInt = ContextCompat.getColor(context, color)

    /**
     * A copy, so the line's shared paint keeps its own size and colour.
     */
    private fun paintOf(paint: Paint) = TextPaint(paint).apply {
        textSize = sizePx
        color = colorInt
    }

    /**
     * fm is left unchanged, so this span does not alter the line's height.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        paintOf(paint).measureText(text ?: "", start, end).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = paintOf(paint)
        val fm = p.fontMetricsInt
        // Example: top 0, bottom 40, ascent -20, descent 6 give a baseline of 20 + 7 = 27,
        // centring the glyphs on the line.
        val baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2
        canvas.drawText(text ?: "", start, end, x, baseline.toFloat(), p)
    }
}

/*
 * Draws a run of text as a rounded colored block at a scaled text size, inside Spanned text.
 * getSize and draw both scale the shared paint and compute the same padded width. Afterwards they
 * restore the paint's size, and draw also restores its color and fake bold, so the width reserved
 * at layout matches the drawn block and later text is unaffected.
 */
package com.valdato.zeri.adpterview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.ceil

/**
 * 标签芯片：自绘圆角色块，可缩放。
 *
 * 字号/内距/圆角/色都由本类控制——色块左右对称留白，文字居中。
 *
 * @param bg 色块背景色
 * @param fg 块内字色
 * @param scale 字号倍率（相对父字号）
 * @param radius 圆角半径
 */
class ChipSpan(
    private val bg: Int,
    private val fg: Int,
    private val scale: Float,
    private val radius: Float,
) : ReplacementSpan() {
    // 内距：相对缩放后的字号
    private fun pad(paint: Paint) = paint.textSize * scale * 0.35f

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?,
    ): Int {
        val origin = paint.textSize
        paint.textSize = origin * scale
        // pad is read while the paint holds the scaled size, just as in draw, so both get the same
        // width; e.g. size 40 and scale 0.5 give size 20, pad 20×0.5×0.35=3.5, width = measured +
        // 7.
        val w = paint.measureText(text, start, end) + pad(paint) * 2
        paint.textSize = origin
        // Metrics are filled after the size is restored, so the line keeps the parent text's
        // height.
        fm?.let { paint.getFontMetricsInt(it) }   // chip 不撑高行
        return ceil(w.toDouble()).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        val origin = paint.textSize
        val originColor = paint.color
        val originBold = paint.isFakeBoldText
        paint.textSize = origin * scale
        paint.isFakeBoldText = false   // 块内字不加粗
        val p = pad(paint)
        val w = paint.measureText(text, start, end) + p * 2
        val fm = paint.fontMetrics
        val lineH = fm.descent - fm.ascent          // 块只略高于字
        // Vertical centre of the scaled glyphs around baseline y; the text drawn at mid -
        // (ascent+descent)/2 lands exactly on y, and the block spans lineH plus 2v around this
        // centre.
        val mid = y + (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2f

        val v = p * 0.2f                            // 垂直内距：先定块高，再让文字居中
        val rect = RectF(x, mid - lineH / 2f - v, x + w, mid + lineH / 2f + v)
        paint.color = bg
        canvas.drawRoundRect(rect, radius, radius, paint)

        paint.color = fg
        // 横向：文字左距 = 内距 p；垂直：文字居中
        canvas.drawText(text, start, end, x + p, mid - (fm.ascent + fm.descent) / 2f, paint)

        paint.textSize = origin
        paint.color = originColor
        paint.isFakeBoldText = originBold
    }
}

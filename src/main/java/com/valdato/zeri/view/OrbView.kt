/*
 * Draws a circular badge with centered text, sized from the smaller of the view's width and height
 * so it scales with the host. onDraw takes one of two paths: the default layered look, or
 * drawSmall when compact or outline is set, and inside drawSmall outline wins over compact. The
 * four public properties each redraw the view when set, and XML attributes feed them once at
 * construction. Both paths share one shape Paint and one text Paint and reset shader, path effect,
 * style and color as they go, so each step must set what it needs.
 */
package com.valdato.zeri.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.valdato.zeri.R

import kotlin.math.min

/**
 * 标志球视图，以 56 为基准按宿主尺寸等比绘制：
 *   - 默认态：渐变底 + 白色描边 + 半透明白色外环 + 虚线环 + 文字。
 *   - compact：渐变实心 + 虚线环 + 白色文字。
 *   - outline：透底 + accent 描边环 + 虚线环 + accent 文字。
 */
class OrbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Each of these four setters calls invalidate, so a change shows on the next frame.
     */
    var orbText: String = "AI"
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Picks the alternate color set for the gradient and the accent color.
     */
    var gold: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Sends drawing to drawSmall with a filled gradient disk.
     */
    var compact: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Sends drawing to drawSmall with a transparent center, an accent ring and accent text; takes
     * precedence over compact.
     */
    var outline: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Shared by every shape step; its style, stroke, color, shader and path effect carry over
     * between steps and between frames.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Centered alignment makes the x passed to drawText the horizontal center of the text.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD)
        textAlign = Paint.Align.CENTER
        color = Color.WHITE
    }

    init {
        if (attrs != null) {
            // Runs only when inflated from XML; the assignments go through the setters, and an
            // absent orbText falls back to "AI".
            val t = context.obtainStyledAttributes(attrs, R.styleable.OrbView)
            orbText = t.getString(R.styleable.OrbView_orbText) ?: "AI"
            gold = t.getBoolean(R.styleable.OrbView_orbGold, false)
            compact = t.getBoolean(R.styleable.OrbView_orbCompact, false)
            outline = t.getBoolean(R.styleable.OrbView_orbOutline, false)
            t.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // A non-square view draws a square-sized orb at its center; a zero size returns before
        // anything is allocated.
        val size = min(width, height).toFloat()
        if (size <= 0f) return

        // compact（小尺寸图标态）与 outline（描边态）走单环/描边通路
        if (compact || outline) {
            drawSmall(canvas, size)
            return
        }

        // 默认态
        val cx = width / 2f
        val cy = height / 2f
        // Example: size 112 gives s = 2, ringW = 6, innerR = 50 and fit = 0.60714287 * 112 / 32 ≈
        // 2.125.
        val s = size / 56f          // 单位系数
        val fit = 0.60714287f * size / 32f        // 虚线环与文字系数

        // 外环 = 内圈 + 2×环宽
        val ringW = 3f * s          // 外环环宽
        // The band between innerR and the view edge is exactly ringW wide, which the white ring
        // drawn next fills.
        val innerR = size / 2f - ringW   // 内圈（渐变实心）半径

        // 1) 渐变构成球体底
        paint.style = Paint.Style.FILL
        paint.alpha = 0xFF
        // 渐变放到内圈上，与外环无重叠
        val grad = LinearGradient(
            cx - innerR, cy - innerR, cx + innerR * 0.4f, cy + innerR,
            if (gold)
                intArrayOf(0xFFE0BB6A.toInt(), 0xFFB8862F.toInt(), 0xFF9C6F22.toInt())
            else
                intArrayOf(0xFFE8624A.toInt(), 0xFFC9433C.toInt(), 0xFFB23A34.toInt()),
            floatArrayOf(0f, 0.55f, 1f), Shader.TileMode.CLAMP
        )
        paint.shader = grad
        canvas.drawCircle(cx, cy, innerR, paint)
        // Cleared so the stroke steps below draw with a plain color.
        paint.shader = null

        // 2) 外环：内圈外沿 → 画布边，白色实线
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringW
        paint.color = 0xFFFFFFFF.toInt()
        // 注：stroke 是边线向两侧展开，把中心线推到 size/2 - ringW/2
        // 才能让描边外缘正好贴到画布边
        canvas.drawCircle(cx, cy, size / 2f - ringW / 2f, paint)

        // 3) 半透明白色外环
        paint.strokeWidth = 1f * s
        // Radius size/2 − 5s with width s puts this ring just inside the white ring's inner edge
        // at size/2 − 3s, over the gradient.
        paint.color = 0x66FFFFFF
        canvas.drawCircle(cx, cy, size / 2f - 5f * s, paint)

        // 4) 半透明白色虚线环
        paint.strokeWidth = 1f * fit
        paint.color = 0x7AFFFFFF
        // Dashes are 1.4·fit long with 2.3·fit gaps.
        paint.pathEffect = DashPathEffect(floatArrayOf(1.4f * fit, 2.3f * fit), 0f)
        // At size 56, fit ≈ 1.0625, so the radius is about 15.1.
        canvas.drawCircle(cx, cy, 14.2f * fit, paint)
        // Reset so the dash does not leak into the next frame's steps.
        paint.pathEffect = null

        // 5) 文字（衬线粗体，白色）
        val isAI = orbText.length <= 2 && orbText.equals("AI", true)
        textPaint.textSize = (if (isAI) 19f else 13f) * fit
        textPaint.letterSpacing = if (isAI) -0.02f else -0.04f
        // Needed because drawSmall may have left the accent color on the shared text paint.
        textPaint.color = Color.WHITE
        // Works out to cy + 6·fit for "AI" and cy + 4.5·fit otherwise, a fixed offset rather than
        // one taken from font metrics.
        val textBaseline = cy - 16f * fit + (if (isAI) 22f else 20.5f) * fit
        canvas.drawText(orbText, cx, textBaseline, textPaint)
    }

    private fun drawSmall(canvas: Canvas, size: Float) {
        val cx = width / 2f
        val cy = height / 2f
        // Used for both the outline ring and the outline text.
        val accent = if (gold) 0xFFB8862F.toInt() else 0xFFC9433C.toInt()

        // Clears state a previous default-path frame may have left.
        paint.shader = null
        paint.pathEffect = null
        paint.alpha = 0xFF

        if (outline) {
            // accent 描边环
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 0.045f * size
            paint.color = accent
            // Subtracting half the stroke puts the stroke's outer edge on the view edge; at size
            // 56 the width is 2.52.
            canvas.drawCircle(cx, cy, size / 2f - paint.strokeWidth / 2f, paint)
        } else {
            // compact：渐变实心
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            // Spans the whole view circle, since this path has no outer white ring.
            val grad = LinearGradient(
                cx - size / 2f, cy - size / 2f, cx + size / 2f * 0.4f, cy + size / 2f,
                if (gold)
                    intArrayOf(0xFFE0BB6A.toInt(), 0xFFB8862F.toInt(), 0xFF9C6F22.toInt())
                else
                    intArrayOf(0xFFE8624A.toInt(), 0xFFC9433C.toInt(), 0xFFB23A34.toInt()),
                floatArrayOf(0f, 0.55f, 1f), Shader.TileMode.CLAMP
            )
            paint.shader = grad
            canvas.drawCircle(cx, cy, size / 2f, paint)
            paint.shader = null
        }

        // compact/outline 态统一的虚线环
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 0.019f * size
        // Outline and compact use different translucent dash colors.
        paint.color = if (outline) 0x66C9433C else 0x7AFFFFFF
        paint.pathEffect = DashPathEffect(floatArrayOf(0.0266f * size, 0.0436f * size), 0f)
        // At size 100: width 1.9, dashes 2.66 with 4.36 gaps, radius 36.
        canvas.drawCircle(cx, cy, 0.36f * size, paint)
        paint.pathEffect = null

        // 中央文字
        if (orbText.isEmpty()) return
        textPaint.color = if (outline) accent else Color.WHITE
        textPaint.textSize = size * 0.4f
        textPaint.letterSpacing = -0.02f
        // 垂直居中：用 fontMetrics 避免粗体文字下沉
        val fm = textPaint.fontMetrics
        // Ascent is negative and descent positive, so this centers the glyph box on cy; ascent −30
        // and descent 8 give cy + 11.
        val baseline = cy - (fm.ascent + fm.descent) / 2f
        canvas.drawText(orbText, cx, baseline, textPaint)
    }
}

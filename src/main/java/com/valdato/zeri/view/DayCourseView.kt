/*
 * Draws a card outline in onDraw: four edge lines plus a ring at each corner. Each ring is made by
 * painting a filled circle in the line color and then a smaller white circle over it. No geometry
 * is cached, and every draw reads the current measured width and height.
 */
package com.valdato.zeri.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.example.baselibrary.utils.dp2Px
import com.valdato.zeri.R

/**
 * 今日课表卡描边：沿四边画细线，四角各画一个实心圆再叠一个白色内圆，形成空心圆环角标。
 */
class DayCourseView @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, val defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The 1dp difference between circleRadius and inCircleRadius is the visible thickness of each
     * corner ring.
     */
    private var circleRadius = 8.dp2Px().toFloat()
    private var inCircleRadius = 7.dp2Px().toFloat()
    private var linePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.bg_line_color)
        isAntiAlias = true; isDither = true
        style = Paint.Style.STROKE; strokeWidth = 2.dp2Px().toFloat()
    }
    private var circlePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.bg_line_color)
        isAntiAlias = true; isDither = true
        style = Paint.Style.FILL; strokeWidth = 1.dp2Px().toFloat()
    }
    private var inCirclePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)
        isAntiAlias = true; isDither = true
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()
        // Each line stops circleRadius short of both corners, so it meets the ring's outer edge
        // instead of running through its center. The 2dp stroke is centered on the view edge, so
        // half of each line's width falls outside the view bounds.
        canvas.drawLine(circleRadius, 0f, w - circleRadius, 0f, linePaint)
        canvas.drawLine(0f, circleRadius, 0f, h - circleRadius, linePaint)
        canvas.drawLine(circleRadius, h, w - circleRadius, h, linePaint)
        canvas.drawLine(w, circleRadius, w, h - circleRadius, linePaint)
        // The circles are centered on the corner points, so only a quarter of each lies within the
        // view's bounds.
        canvas.drawCircle(0f, 0f, circleRadius, circlePaint)
        canvas.drawCircle(w, 0f, circleRadius, circlePaint)
        canvas.drawCircle(0f, h, circleRadius, circlePaint)
        canvas.drawCircle(w, h, circleRadius, circlePaint)
        // The white inner circles must be drawn after the filled ones. In the reverse order the
        // filled circles would cover them and the corners would show solid dots instead of rings.
        canvas.drawCircle(0f, 0f, inCircleRadius, inCirclePaint)
        canvas.drawCircle(w, 0f, inCircleRadius, inCirclePaint)
        canvas.drawCircle(0f, h, inCircleRadius, inCirclePaint)
        canvas.drawCircle(w, h, inCircleRadius, inCirclePaint)
    }
}

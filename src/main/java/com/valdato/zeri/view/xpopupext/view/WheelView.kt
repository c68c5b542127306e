/*
 * Draws a vertical list of strings around a center row, using offsetY in pixels as the scroll
 * position; offsetY = index * itemHeight puts that item in the center. A drag changes offsetY
 * directly. On release, a speed above 300 px/s starts an OverScroller fling that computeScroll
 * follows frame by frame. A slower release, or the fling's end, calls settle, which snaps to the
 * nearest item and calls the listener. setItems and setCurrentItem move offsetY without calling
 * the listener.
 */
package com.valdato.zeri.view.xpopupext.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import com.valdato.zeri.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 滚轮选择：竖向拖动或快速滑动，停下时对齐到某一项；中间项高亮，上下各显示 3 项。
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var items: List<String> = emptyList()
    private val visibleHalf = 3
    /**
     * Row height in pixels is text size times the spacing factor: 18dp at density 2 is 36px, and
     * times 2.2 that gives 79.
     */
    private val itemHeight: Int
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint()
    private val scroller = OverScroller(context)
    private var offsetY = 0f
    private var lastY = 0f
    /**
     * Obtained on the first touch event and recycled on ACTION_UP or ACTION_CANCEL.
     */
    private var velocity: VelocityTracker? = null
    private var listener: ((Int) -> Unit)? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.pickerview)
        val size = a.getDimension(R.styleable.pickerview_wheelview_textSize, 18 * resources.displayMetrics.density)
        centerPaint.textSize = size
        outPaint.textSize = size * 0.9f
        centerPaint.color = a.getColor(R.styleable.pickerview_wheelview_textColorCenter, 0xFF333333.toInt())
        outPaint.color = a.getColor(R.styleable.pickerview_wheelview_textColorOut, 0xFF999999.toInt())
        linePaint.color = a.getColor(R.styleable.pickerview_wheelview_dividerColor, ContextCompat.getColor(context, R.color.gray_ED))
        linePaint.strokeWidth = a.getDimension(R.styleable.pickerview_wheelview_dividerWidth, resources.displayMetrics.density)
        val spacing = a.getFloat(R.styleable.pickerview_wheelview_lineSpacingMultiplier, 2.2f)
        a.recycle()
        centerPaint.textAlign = Paint.Align.CENTER
        outPaint.textAlign = Paint.Align.CENTER
        itemHeight = (size * spacing).roundToInt()
    }

    fun setItems(list: List<String>) {
        items = list
        // Clamps an offset that is now too large. For example, a list shrinking from 10 items to 3
        // pulls it to 2 * itemHeight. It neither snaps nor calls the listener.
        offsetY = offsetY.coerceIn(0f, maxOffset())
        invalidate()
    }

    fun getItems(): List<String> = items

    fun setCurrentItem(index: Int) {
        // Stops a running fling, which computeScroll would otherwise keep writing into offsetY.
        scroller.forceFinished(true)
        offsetY = (index.coerceIn(0, (items.size - 1).coerceAtLeast(0)) * itemHeight).toFloat()
        invalidate()
    }

    /**
     * Rounds to the nearest row: offsetY = 1.6 * itemHeight gives 2.
     */
    fun getCurrentItem(): Int = if (items.isEmpty()) 0 else (offsetY / itemHeight).roundToInt().coerceIn(0, items.size - 1)

    fun getCurrentText(): String = items.getOrElse(getCurrentItem()) { "" }

    /** 停下并对齐后回调当前项下标 */
    fun setOnItemSelectedListener(l: ((Int) -> Unit)?) {
        listener = l
    }

    private fun maxOffset() = ((items.size - 1).coerceAtLeast(0) * itemHeight).toFloat()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(itemHeight * (visibleHalf * 2 + 1), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val cy = height / 2f
        val cx = width / 2f
        canvas.drawLine(0f, cy - itemHeight / 2f, width.toFloat(), cy - itemHeight / 2f, linePaint)
        canvas.drawLine(0f, cy + itemHeight / 2f, width.toFloat(), cy + itemHeight / 2f, linePaint)
        // Starts one row beyond visibleHalf on each side, so rows partly shown at the edges
        // mid-scroll are drawn. The loop spans 9 indices and skips those outside items.
        val first = (offsetY / itemHeight).toInt() - visibleHalf - 1
        for (i in first..first + visibleHalf * 2 + 2) {
            if (i !in items.indices) continue
            val y = cy + i * itemHeight - offsetY
            val paint = if (abs(y - cy) < itemHeight / 2f) centerPaint else outPaint
            canvas.drawText(items[i], cx, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val vt = velocity ?: VelocityTracker.obtain().also { velocity = it }
        vt.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastY = event.y
                // Keeps a scrolling parent from taking over the vertical drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // A finger moving down lowers offsetY and shows earlier items.
                offsetY = (offsetY + lastY - event.y).coerceIn(0f, maxOffset())
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                vt.computeCurrentVelocity(1000)
                val vy = vt.yVelocity
                vt.recycle()
                velocity = null
                if (abs(vy) > 300) {
                    // The velocity is negated because an upward swipe has a negative yVelocity but
                    // must raise offsetY.
                    scroller.fling(0, offsetY.toInt(), 0, -vy.toInt(), 0, 0, 0, maxOffset().toInt())
                    postInvalidateOnAnimation()
                } else settle()
            }
        }
        // Consuming ACTION_DOWN is what makes the later move and up events reach this view.
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.currY.toFloat()
            // When the fling ends, settle snaps to a row; until then, each frame asks for the next
            // one.
            if (scroller.isFinished) settle() else postInvalidateOnAnimation()
            invalidate()
        }
    }

    /** 对齐到最近一项并回调 */
    private fun settle() {
        val index = getCurrentItem()
        offsetY = (index * itemHeight).toFloat()
        invalidate()
        listener?.invoke(index)
    }
}

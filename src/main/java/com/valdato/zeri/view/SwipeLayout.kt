/*
 * Lays its children out in one row: the first is as wide as this view, and the rest sit at their
 * own widths to its right. The menu is revealed by scrolling this view's content horizontally
 * between 0 and menuWidth. onMeasure computes menuWidth. onInterceptTouchEvent claims a horizontal
 * drag once it passes the touch slop. onTouchEvent moves scrollX with the finger and, on release,
 * settles at one end. smoothTo starts the OverScroller, and computeScroll applies its positions
 * frame by frame.
 */
package com.valdato.zeri.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import com.valdato.zeri.R
import kotlin.math.abs

/**
 * 侧滑菜单行：第一个子 View 为内容（占满宽度），其余子 View 为菜单，排在内容右侧；
 * 向左滑动露出菜单，松手后按滑过的距离展开或收起。
 */
class SwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val scroller = OverScroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Sum of the visible menu widths, recomputed on every measure. It is the largest allowed
     * scrollX.
     */
    private var menuWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false
    var swipeEnable = true

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout)
        swipeEnable = a.getBoolean(R.styleable.SwipeMenuLayout_swipeEnable, true)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            // Menus are measured with an unspecified width so each takes its natural width.
            if (i == 0) measureChild(c, widthMeasureSpec, heightMeasureSpec)
            else measureChild(c, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec)
            if (i > 0 && c.visibility != GONE) menuWidth += c.measuredWidth
            height = maxOf(height, c.measuredHeight)
        }
        // Width is taken straight from the spec's size. Height is the tallest child, limited by
        // resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
        // 菜单与内容同高
        for (i in 1 until childCount) getChildAt(i).let {
            // A second pass forces each menu to exactly this view's measured height while keeping
            // the width found above.
            it.measure(MeasureSpec.makeMeasureSpec(it.measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            if (c.visibility == GONE) continue
            // The first child spans the view's width, so at scrollX 0 only the content shows. GONE
            // children take no space and do not advance left.
            val w = if (i == 0) width else c.measuredWidth
            c.layout(left, 0, left + w, c.measuredHeight)
            left += w
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return false
        when (ev.actionMasked) {
            // A new touch stops any settle animation, so the finger takes over from the current
            // scrollX.
            MotionEvent.ACTION_DOWN -> { downX = ev.x; lastX = ev.x; dragging = false; scroller.forceFinished(true) }
            // Only horizontal distance counts. Once past the slop the parent is told not to
            // intercept, and returning true sends the rest of the gesture to onTouchEvent.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) { dragging = true; parent?.requestDisallowInterceptTouchEvent(true) }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When swiping is disabled, the default ViewGroup handling is used instead.
        if (!swipeEnable) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; lastX = ev.x }
            MotionEvent.ACTION_MOVE -> {
                // A finger moving left raises scrollX, clamped to the menu. Example: menuWidth
                // 200, scrollX 150, finger moves 80px left, so 230 is clamped to 200.
                scrollTo((scrollX + (lastX - ev.x)).toInt().coerceIn(0, menuWidth), 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Releasing past half the menu opens it; otherwise it closes. With menuWidth 200,
                // scrollX 101 expands and scrollX 100 closes.
                if (scrollX > menuWidth / 2) smoothExpand() else smoothClose()
                dragging = false
            }
        }
        // Returns true for every event so the rest of the gesture keeps arriving here.
        return true
    }

    fun smoothExpand() = smoothTo(menuWidth)

    fun smoothClose() = smoothTo(0)

    private fun smoothTo(x: Int) {
        // Animates from the current scrollX over the remaining distance in 200ms. The frame
        // request starts the computeScroll loop.
        scroller.startScroll(scrollX, 0, x - scrollX, 0, 200)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        // Each frame copies the scroller's position and requests another frame until the animation
        // reports it is finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }
}

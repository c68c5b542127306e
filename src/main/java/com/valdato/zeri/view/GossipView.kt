/*
 * A custom view that draws a square ring chart: concentric bands filled cream or red, eight radial
 * divider lines, then text placed per sector by rotating the canvas, with the centre label drawn
 * last. setGossipData and setBackGroundColor store state and invalidate, and all geometry is
 * computed in onDraw from the view size. Once a listener is set, onTouchEvent maps a tap in the
 * name ring back to a sector and to one of the space-separated names in that sector's layer-1
 * text.
 */
package com.valdato.zeri.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.valdato.zeri.R
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * 八卦（年盘）：八个扇区自上方（南）顺时针，每扇区由外向内五层文字（[GossipBean.gossipList] 各行 0..4），
 * 最外一圈为 [GossipBean.gossipTopList] 的标签，圆心为中宫。第 2 层（三个山名）与最内层为红底白字。
 * 点到某个山名时回调 [setOnShanClick]。
 */
class GossipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var data = GossipBean()
    private var onShan: ((String) -> Unit)? = null
    private var bgColor = Color.TRANSPARENT

    /** 各层外半径（占半径比例），由外向内：标签、利不、山名、星、卦、方位、中心 */
    private val bands = floatArrayOf(1f, 0.88f, 0.72f, 0.58f, 0.46f, 0.36f, 0.26f)
    private val red = ContextCompat.getColor(context, R.color.main_color)
    private val cream = ContextCompat.getColor(context, R.color.pink_FFF8F3)
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = red; strokeWidth = resources.displayMetrics.density }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /** 扇区：转角与是否画在圆心下方（与 HoroscopeView 同一排法） */
    private val sectors = arrayOf(0f to false, 45f to false, -90f to true, -45f to true, 0f to true, 45f to true, 90f to true, -45f to false)

    fun setGossipData(bean: GossipBean) {
        data = bean
        invalidate()
    }

    fun setBackGroundColor(@ColorRes color: Int) {
        bgColor = ContextCompat.getColor(context, color)
        invalidate()
    }

    fun setOnShanClick(l: (String) -> Unit) {
        onShan = l
    }

    /**
     * Half the smaller side minus the stroke width, so the outer circle's stroke stays inside the
     * view.
     */
    private val radius get() = min(width, height) / 2f - line.strokeWidth
    /**
     * Scales text with the chart: the density terms cancel to v × diameter ÷ 340, so v acts as dp
     * when the diameter is 340 dp.
     */
    private fun sp(v: Float) = v * resources.displayMetrics.density * (radius * 2 / resources.displayMetrics.density / 340f)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // The height follows the measured width, keeping the view square.
        setMeasuredDimension(w, w)
    }

    override fun onDraw(canvas: Canvas) {
        if (width == 0) return
        canvas.drawColor(bgColor)
        val cx = width / 2f
        val cy = height / 2f
        val r = radius
        // Circles are drawn from outermost to innermost, each covering the inside of the previous
        // one, so the ring between bands[i] and bands[i + 1] shows circle i's colour: rings 2 and
        // 5 are red and the centre disc is cream.
        bands.forEachIndexed { i, b ->
            fill.color = if (i == 2 || i == 5) red else cream
            canvas.drawCircle(cx, cy, r * b, fill)
            canvas.drawCircle(cx, cy, r * b, line)
        }
        for (i in 0 until 8) {
            // Dividers sit at 22.5° plus 45° steps, so each sector is centred on a multiple of 45°
            // measured clockwise from the top; they run from the innermost band out to the edge.
            val a = Math.toRadians(i * 45.0 + 22.5)
            canvas.drawLine(cx + r * bands[6] * sin(a).toFloat(), cy - r * bands[6] * cos(a).toFloat(),
                cx + r * sin(a).toFloat(), cy - r * cos(a).toFloat(), line)
        }
        // Each sector rotates the canvas and draws above or below the centre; for example, a down
        // sector at -90° lands on the right, at 90° clockwise, which is index 2. Top-list text
        // sits midway in ring 0, and gossipList layer k sits midway in ring k + 1, so layer 1 lies
        // in red ring 2.
        sectors.forEachIndexed { s, (angle, down) ->
            canvas.save()
            canvas.rotate(angle, cx, cy)
            data.gossipTopList?.getOrNull(s)?.let { drawItem(canvas, it, cx, cy, (bands[0] + bands[1]) / 2 * r, down) }
            data.gossipList?.getOrNull(s)?.forEachIndexed { layer, item ->
                if (layer < 5) drawItem(canvas, item, cx, cy, (bands[layer + 1] + bands[layer + 2]) / 2 * r, down)
            }
            canvas.restore()
        }
        drawItem(canvas, GossipItem(data.centerText, data.centerTextSize, data.centerTextColor), cx, cy, 0f, false)
    }

    private fun drawItem(canvas: Canvas, item: GossipItem, cx: Float, cy: Float, mid: Float, down: Boolean) {
        if (item.text.isEmpty()) return
        text.textSize = sp(item.textSize)
        text.color = ContextCompat.getColor(context, item.textColor)
        val lines = item.text.split("\n")
        val lh = text.fontSpacing
        // Centres the block of lines on the band midpoint, then shifts by half of ascent plus
        // descent so that glyphs, not baselines, are centred; for example, three lines at a
        // spacing of 20 start 20 above the midpoint.
        val y0 = (if (down) cy + mid else cy - mid) - lh * (lines.size - 1) / 2 - (text.descent() + text.ascent()) / 2
        lines.forEachIndexed { i, l -> canvas.drawText(l, cx, y0 + i * lh, text) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (onShan == null) return super.onTouchEvent(event)
        // DOWN is consumed so that UP is delivered; other actions fall through.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) return true
        if (event.actionMasked != MotionEvent.ACTION_UP) return super.onTouchEvent(event)
        val dx = event.x - width / 2f
        val dy = event.y - height / 2f
        val d = hypot(dx, dy) / radius
        // d is the tap's distance as a fraction of the radius; taps outside ring 2, where layer 1
        // is drawn, are consumed without a callback.
        if (d > bands[2] || d < bands[3]) return true
        val theta = (Math.toDegrees(atan2(dx.toDouble(), -dy.toDouble())) + 360) % 360
        // Rounding to the nearest 45° picks the sector whose centre is closest: theta 30 gives 1,
        // and theta 350 rounds to 8 and wraps to 0.
        val s = (theta / 45).roundToInt() % 8
        val (angle, down) = sectors[s]
        val rad = Math.toRadians(-angle.toDouble())
        // Undoes the sector's canvas rotation, so the tap is expressed in the same frame the text
        // was drawn in.
        val x = dx * cos(rad) - dy * sin(rad)
        val y = dx * sin(rad) + dy * cos(rad)
        val off = Math.toDegrees(atan2(x, if (down) y else -y))
        // off is the tap's angle from the sector axis, negative toward the start of the drawn text
        // for both up and down sectors. The 45° sector splits into three 15° slices: off -20 gives
        // 0, off 0 gives 1 and off 20 gives 2, clamped at the edges.
        val idx = floor((off + 22.5) / 15).toInt().coerceIn(0, 2)
        // Layer 1's text is split on spaces with blanks dropped; an out-of-range idx or missing
        // text yields no callback.
        val shan = data.gossipList?.getOrNull(s)?.getOrNull(1)?.text?.split(" ")?.filter { it.isNotBlank() }?.getOrNull(idx)
        shan?.let { onShan?.invoke(it) }
        // Runs for every tap that reached the ring, even when no name was found.
        performClick()
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}

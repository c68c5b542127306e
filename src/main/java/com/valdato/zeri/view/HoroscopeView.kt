/*
 * Draws a square, circular chart from a HoroscopeData, choosing between an eight-sector, four-ring
 * layout and a twelve-house, two-ring layout by its isZodiac flag. setHoroscopeData stores the
 * data and the layout flag, then invalidates. onMeasure fixes the side length, radius, centre and
 * stroke width that onDraw depends on, so nothing is drawn until a width has been measured. Every
 * ring width, stroke and font size is given in dp against a 337.42dp disc and converted through
 * hlPx, which also scales by the measured width. The paints and rectangles are shared, so each
 * helper sets its own colour, size and bounds before drawing.
 */
package com.valdato.zeri.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.example.baselibrary.scale.UiScale
import kotlin.math.cos
import kotlin.math.sin

//圆形签盘视图：isZodiac 为 false 时画 8 扇区四环盘，为 true 时画 12 宫双环盘
class HoroscopeView : View {

    //整签数据；isZodiac 切换排列（8 扇区 / 12 宫）
    private var horoscopeData: HoroscopeData? = HoroscopeData()

    private var copies = 8 // 元素份数
    /**
     * Selects which of the two drawing routines onDraw runs.
     */
    private var isZodiac = false // 是否 12 宫排列

    //测量结果：边长（px）与中心坐标
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Half the side minus half a stroke; every ring radius is derived by subtracting band widths
     * from this.
     */
    private var radius = 0f
    private var centerX = 0f
    private var centerY = 0f

    //基准宽度（dp）与圆盘直径（dp）；各环宽、线宽、字号均按该直径等比缩放
    companion object {
        /**
         * Reference content width in dp: a 393dp-wide content area yields a disc of exactly
         * BASE_DIAMETER_DP.
         */
        const val BASE_W = 393f
        const val BASE_DIAMETER_DP = 337.42f

        //描边线宽（dp）
        private const val LINE_W = 1.2f

        //8 扇区三条文字环的环宽（dp，自外向内）
        private val BAND_8 = floatArrayOf(46.37f, 45.2f, 40.87f)

        //12 宫外环宽与内圈文字所在环宽（dp）
        private const val BAND_12_OUTER = 66.42f
        private const val BAND_12_ZHI = 31.44f

        //填充粉
        private val PINK = Color.parseColor("#FBE6E1")

        //填充米白
        private val CREAM = Color.parseColor("#FFF8F3")

        //环描边与分隔线
        private val LINE = Color.parseColor("#DC463C")

        //8 扇区的旋转角度与文字方向（0° 为正上方，顺时针）
        private val SECTOR_8 = arrayOf(
            Sector(0f, false), Sector(45f, false),
            Sector(-90f, true), Sector(-45f, true), Sector(0f, true), Sector(45f, true), Sector(90f, true),
            Sector(-45f, false)
        )
    }

    /**
     * Ratio of the measured width in dp to the 337.42dp reference disc, or 1 before measuring;
     * e.g. 600px at density 2 is 300dp, giving about 0.889.
     */
    private val hlScale: Float
        get() {
            if (viewWidth <= 0) return 1f
            val contentDp = viewWidth.toFloat() / resources.displayMetrics.density
            return contentDp / BASE_DIAMETER_DP
        }

    /**
     * Converts dp to px and then applies hlScale, so at that 0.889 scale, 10dp at density 2
     * becomes about 17.8px rather than 20px.
     */
    private fun hlPx(dp: Float) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
    ) * hlScale

    //扇区：旋转角度；down 为 true 时文字画在圆心下方，否则在上方
    private data class Sector(val angle: Float, val down: Boolean)

    private val bigCanvasRectF by lazy {
        /**
         * Created lazily at the first measure; onMeasure resets it to the current width on every
         * pass so centerX and centerY follow the size.
         */
        RectF(0f, 0f, viewWidth.toFloat(), viewWidth.toFloat())
    }

    //描边线
    private val linePaint by lazy {
        Paint().apply {
            color = LINE
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            //粗细在 onMeasure() 中按尺寸设置
        }
    }
    private val fillPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
        }
    }

    private val textPaint by lazy {
        Paint().apply {
            color = Color.BLACK
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
    }

    /**
     * Receives the text bounds from getTextBounds and is reused by every drawCenteredText call.
     */
    private val textRectF by lazy { Rect() }

    //画扇形用的 RectF 是公用的，但数值每次动态更新的；
    private val arcRectF by lazy { RectF() }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Every constructor ends here, so a new view starts in the 12-house layout until
     * setHoroscopeData replaces it.
     */
    private fun initView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) {
        //默认 12 宫排列
        setHoroscopeData(HoroscopeData(true))
    }

    //注入签文数据并触发重绘
    fun setHoroscopeData(data: HoroscopeData?) {
        horoscopeData = data
        // Null data falls back to the 8-sector flag, but onDraw then returns early because
        // horoscopeData is null.
        copies = data?.copies ?: 8
        isZodiac = data?.isZodiac ?: false
        invalidate()
    }

    //测量：按内容宽度把 337.42dp 等比换算成 px 作上限，宽高相等（正圆）
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val density = resources.displayMetrics.density
        val contentDp = UiScale.contentWidthPx(context) / density
        // Cap on the side is 337.42dp scaled by content width over 393dp; e.g. a 1179px content
        // width at density 3 is 393dp, giving round(1012.26) = 1012px.
        val maxPx = Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                BASE_DIAMETER_DP,
                resources.displayMetrics
            ) * contentDp / BASE_W // 以 393dp 宽为基准做相对计算
        )
        // The height spec is not consulted; the width alone decides both sides.
        when (widthMode) {
            MeasureSpec.UNSPECIFIED -> widthSize = maxPx
            MeasureSpec.AT_MOST -> widthSize = minOf(maxPx, widthSize)
            MeasureSpec.EXACTLY -> widthSize = widthSize
        }
        viewWidth = widthSize
        viewHeight = widthSize //保持正方

        setMeasuredDimension(viewWidth, viewHeight)

        //线条大小
        linePaint.strokeWidth = hlPx(LINE_W)

        // With a 1012px side at density 3, the stroke is about 3.6px, so the radius is about 506 -
        // 1.8 = 504.2px.
        radius = viewWidth / 2f - hlPx(LINE_W) / 2f //内缩半条线宽，使外圈描边不被裁掉
        bigCanvasRectF.set(0f, 0f, viewWidth.toFloat(), viewWidth.toFloat())
        centerX = bigCanvasRectF.centerX()
        centerY = bigCanvasRectF.centerY()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skipped before the first measure, while the radius and centre are still 0.
        if (viewWidth <= 0) return
        val data = horoscopeData ?: return
        if (isZodiac) drawZodiac(canvas, data) else drawFlyingStar(canvas, data)
    }

    //8 扇区：四层同心环 + 8 条分隔线，各扇区文字放在三条文字环的中径上
    private fun drawFlyingStar(canvas: Canvas, data: HoroscopeData) {

        //#region 四层环；

        //环序由外向内为 ring0..ring3，相邻两环半径之差为 BAND_8 中对应的环宽
        val ring0 = radius
        val bandsF = BAND_8
        val ring1 = ring0 - hlPx(bandsF[0])
        val ring2 = ring1 - hlPx(bandsF[1])
        val ring3 = ring2 - hlPx(bandsF[2])
        // Filled largest first, with each smaller circle overpainting the centre of the previous
        // one, so alternating pink and cream bands remain.
        fillCircle(canvas, ring0, PINK)
        fillCircle(canvas, ring1, CREAM)
        fillCircle(canvas, ring2, PINK)
        fillCircle(canvas, ring3, CREAM)
        // Outlines come after all fills so that no fill covers them.
        for (rr in floatArrayOf(ring0, ring1, ring2, ring3)) {
            canvas.drawCircle(centerX, centerY, rr, linePaint)
        }

        //扇区分隔线 8 条：从最内环引至外缘
        for (i in 0 until 8) {
            // Offset by 22.5° so the lines fall between sector centres at multiples of 45°; e.g.
            // 22.5° and 67.5° enclose the sector centred at 45°.
            drawSpoke(canvas, i * 45f + 22.5f, ring3, ring0)
        }
        //#endregion

        //#region 各文字环；

        //条目放在各文字环的中径上
        val midRadii = floatArrayOf(
            ring0 - hlPx(bandsF[0]) / 2f,
            ring1 - hlPx(bandsF[1]) / 2f,
            ring2 - hlPx(bandsF[2]) / 2f
        )

        for ((sectorIndex, items) in data.list.withIndex()) {
            // Sectors beyond the eighth are ignored, and within a sector only the first three
            // items get a ring, via getOrNull.
            val sector = SECTOR_8.getOrNull(sectorIndex) ?: continue

            canvas.save()
            // Rotating about the centre places sector i at i×45° clockwise from the top; e.g.
            // index 2 draws below centre (180°), rotated by -90°, landing at 90° on the right.
            // Every angle lies within ±90°, so text in the lower half is drawn below centre
            // instead of being turned upside down.
            canvas.rotate(sector.angle, centerX, centerY)
            for ((itemIndex, item) in items.withIndex()) {
                val mid = midRadii.getOrNull(itemIndex) ?: continue
                val cy = if (sector.down) centerY + mid else centerY - mid
                drawCenteredText(canvas, item, centerX, cy)
            }
            // Restores the unrotated canvas before the next sector and before the centre text.
            canvas.restore()
        }

        //中心文字画在圆心
        drawCenteredText(canvas, data.centerText, centerX, centerY)
        //#endregion

    }

    //12 宫：双环交替配色的 30° 扇形 + 12 条分隔线；每宫第一条放外环中径，其余放内圈文字环中径
    private fun drawZodiac(canvas: Canvas, data: HoroscopeData) {

        val outerR = radius
        val innerR = outerR - hlPx(BAND_12_OUTER)
        for (i in 0 until 12) {
            val even = i % 2 == 0
            val outerColor = if (even) CREAM else PINK
            val innerColor = if (even) PINK else CREAM
            // drawArc measures from 3 o'clock, so a start of i×30° - 105° gives the wedge centred
            // on i×30° from the top, the same angle at which sector i's text is placed.
            val start = i * 30f - 105f
            fillWedge(canvas, outerR, start, 30f, outerColor)
            // The inner wedge is painted over the outer one in the opposite colour, leaving a
            // two-band checker pattern.
            fillWedge(canvas, innerR, start, 30f, innerColor)
        }
        canvas.drawCircle(centerX, centerY, outerR, linePaint)
        canvas.drawCircle(centerX, centerY, innerR, linePaint)

        //30° 扇区分隔线 12 条
        for (i in 0 until 12) {
            // Lines run from the centre through both rings, 15° off each wedge centre, so they
            // mark the wedge edges.
            drawSpoke(canvas, i * 30f + 15f, 0f, outerR)
        }

        val midOut = outerR - hlPx(BAND_12_OUTER) / 2f // 外环中径
        val midZhi = innerR - hlPx(BAND_12_ZHI) / 2f // 内圈文字环中径

        for ((sectorIndex, items) in data.list.withIndex()) {
            val angle = sectorIndex * 30f
            for ((itemIndex, item) in items.withIndex()) {
                // Every item after the first in a house is placed at the same inner-band point.
                val mid = if (itemIndex == 0) midOut else midZhi
                val rad = Math.toRadians(angle.toDouble())
                // Using sin for x and minus cos for y turns a clockwise-from-top angle into screen
                // coordinates, where y grows downward; e.g. 90° gives (centerX + mid, centerY).
                val cx = centerX + (mid * sin(rad)).toFloat()
                val cy = centerY - (mid * cos(rad)).toFloat()
                drawCenteredText(canvas, item, cx, cy)
            }
        }
    }

    private fun fillCircle(canvas: Canvas, radius: Float, color: Int) {
        // fillPaint is shared, so its colour must be set on every call.
        fillPaint.color = color
        canvas.drawCircle(centerX, centerY, radius, fillPaint)
    }

    private fun fillWedge(canvas: Canvas, radius: Float, startDegrees: Float, sweepDegrees: Float, color: Int) {
        fillPaint.color = color
        arcRectF.set(
            centerX - radius, centerY - radius,
            centerX + radius, centerY + radius
        )
        // useCenter true draws a pie slice reaching the centre, which lets the inner wedges cover
        // the whole middle of the disc.
        canvas.drawArc(arcRectF, startDegrees, sweepDegrees, true, fillPaint)
    }

    //沿 degrees 方向（0° 正上方，顺时针）从半径 fromRadius 画线到 toRadius
    private fun drawSpoke(canvas: Canvas, degrees: Float, fromRadius: Float, toRadius: Float) {
        val d = degrees.toDouble()
        val rad = Math.toRadians(d)
        val dx = sin(rad).toFloat()
        val dy = cos(rad).toFloat()
        canvas.drawLine(
            centerX + fromRadius * dx, centerY - fromRadius * dy,
            centerX + toRadius * dx, centerY - toRadius * dy,
            linePaint
        )
    }

    private fun drawCenteredText(canvas: Canvas, item: HoroscopeItem, centerX: Float, centerY: Float) {
        val text = item.text
        // Empty text draws nothing, leaving that slot blank.
        if (text.isEmpty()) return
        // Font size scales with the view through hlPx, as the rings do.
        textPaint.textSize = hlPx(item.textSize)
        textPaint.color = item.textColor

        textRectF.setEmpty()
        textPaint.getTextBounds(text, 0, text.length, textRectF)
        // drawText positions by left edge and baseline, so the bounds are shifted to centre the
        // glyphs; e.g. bounds with top -30 and bottom 8 give a baseline at centerY + 11.
        val hc = centerX - (textRectF.right + textRectF.left) / 2f
        val vc = centerY - (textRectF.top + textRectF.bottom) / 2f
        canvas.drawText(text, hc, vc, textPaint)
    }

}

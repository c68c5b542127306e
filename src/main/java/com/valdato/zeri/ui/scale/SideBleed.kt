/*
 * Paints the side strips beside a ContentColumn: install wraps the holder's outer and inner views
 * in a BleedDrawable, which paints the optional fill and then each layer in list order. On every
 * draw it reads the window positions of outer, the column, each anchor and each clip view, and
 * converts them to outer coordinates, so nothing is cached between frames. Only a layout change to
 * an anchor needs an explicit redraw, which invalidateOnLayout provides. WindowSlice is a separate
 * drawable that shifts another drawable sideways by a host view's offset from outer.
 */
package com.valdato.zeri.ui.scale

import android.app.Activity
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.withSave
import com.example.baselibrary.scale.ContentColumn
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

/**
 * 把一组绘制层贴进 [ContentColumn] 内容列两侧的侧栏；**整组坐标基于 outer**。
 *
 * 可见锚点由调用方控制：锚点不可见 / 未 attach / 高度为 0 时对应层不画。
 *
 * - [Full]：从锚点顶边起铺满整宽画一个 Drawable
 * - [Sides]：复制锚点背景，只画在内容列左右两侧
 * - [Split]：锚点纵向范围内，内容列左右两侧各铺一种颜色
 *
 * 全部走 [Drawable]，由 [ContentColumn.setSideBackground] 注入；
 * 绘制全程读实时位置，布局变化靠 [invalidateOnLayout] 补触发重画。
 */
object SideBleed {

    /** [clipTo] 非空时，该层只画在 clipTo 的纵向范围内；clipTo 未 attach 时整层不画。[Split] 不裁。 */
    sealed class Layer(val clipTo: View?)

    /** 从锚点顶边起铺满整宽画 [d]；高度按 [aspect]（宽 / 高）推算，aspect ≤ 0 时取锚点高度。 */
    class Full(val anchor: View, val d: Drawable, val aspect: Float = 0f,
               clipTo: View? = null) : Layer(clipTo)

    /** 锚点背景的副本（带锚点透明度），只画在内容列两侧。 */
    class Sides(val anchor: View, clipTo: View? = null) : Layer(clipTo)

    /** 锚点纵向范围内，内容列左侧铺 [left]、右侧铺 [right]。 */
    class Split(val anchor: View, @ColorInt val left: Int, @ColorInt val right: Int) : Layer(null)

    /** 注入侧栏背景：铺 [fill]（null 不铺）后逐层画。无内容列时返回 null，否则返回 outer。 */
    @JvmStatic
    fun install(activity: Activity, layers: List<Layer>, @ColorInt fill: Int?): View? {
        /**
         * When holderOf yields null nothing is injected, and the null return is the only failure
         * signal callers get.
         */
        val h = ContentColumn.holderOf(activity) ?: return null
        ContentColumn.setSideBackground(activity, BleedDrawable(h.outer, h.inner, layers, fill))
        return h.outer
    }

    /** 任一锚点布局变化时触发 outer 重画；返回的函数用于移除监听。 */
    @JvmStatic
    fun invalidateOnLayout(outer: View, vararg anchors: View): () -> Unit {
        // One listener instance is shared by every anchor, so the returned closure removes exactly
        // what was added; it ignores which view changed and the old and new bounds.
        val l = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> outer.invalidate() }
        anchors.forEach { it.addOnLayoutChangeListener(l) }
        return { anchors.forEach { it.removeOnLayoutChangeListener(l) } }
    }

    class BleedDrawable(private val outer: View, private val column: View,
                        private val layers: List<Layer>,
                        @ColorInt private val fill: Int?) : Drawable() {

        // 窗口坐标缓冲区，每次绘制实时读取
        private val loc = IntArray(2)
        /**
         * outerLoc is refreshed at the start of each draw, before topOf or the clip code subtract
         * it, so topOf is only valid inside draw.
         */
        private val outerLoc = IntArray(2)
        private val colLoc = IntArray(2)

        /** 锚点顶边在 outer 坐标系的 y；不可见 / 未 attach / 高度为 0 返回 null。 */
        private fun topOf(v: View): Int? {
            if (v.visibility != View.VISIBLE || !v.isAttachedToWindow || v.height <= 0) return null
            v.getLocationInWindow(loc)
            // For example, an anchor at window y 300 with outer at window y 120 gives a top of
            // 180.
            return loc[1] - outerLoc[1]
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            // The fill is painted unclipped before any layer, so layers cover it.
            fill?.let { canvas.drawColor(it) }
            outer.getLocationInWindow(outerLoc)
            column.getLocationInWindow(colLoc)
            // For example, a column at window x 200 with width 600, and outer at x 40, gives
            // colLeft 160 and colRight 760.
            val colLeft = colLoc[0] - outerLoc[0]
            val colRight = colLeft + column.width
            for (layer in layers) {
                // withSave restores after each layer, so a clip never leaks into the next one;
                // return@withSave skips the layer but still restores.
                canvas.withSave {
                    layer.clipTo?.let {
                        if (!it.isAttachedToWindow) return@withSave  // 裁剪视图未 attach 时跳过该层
                        it.getLocationInWindow(loc)
                        val t = loc[1] - outerLoc[1]
                        // The clip limits the layer vertically only; it keeps the full width of
                        // the bounds.
                        clipRect(b.left, t, b.right, t + it.height)
                    }
                    when (layer) {
                    is Full -> topOf(layer.anchor)?.let {
                        // For example, a width of 1080 with aspect 1.5 gives a height of 720.
                        val h = if (layer.aspect > 0f) (b.width() / layer.aspect).roundToInt()
                                else layer.anchor.height
                        layer.d.setBounds(b.left, it, b.right, it + h)
                        layer.d.draw(this)
                    }
                    is Sides -> topOf(layer.anchor)?.let {
                        // The copy from constantState is mutated, so alpha and bounds changes here
                        // leave the anchor's own background alone; with no background or no
                        // constant state the layer draws nothing.
                        val src = layer.anchor.background?.constantState?.newDrawable(layer.anchor.resources)?.mutate() ?: return@let
                        // The alpha is clamped first, so anchor alpha 0.5 gives 127.5, which
                        // rounds to 128.
                        src.alpha = (layer.anchor.alpha.coerceIn(0f, 1f) * 255).roundToInt()
                        // The copy spans the anchor's own rows across the full width, so it lines
                        // up with the anchor even though only the side strips show.
                        src.setBounds(b.left, it, b.right, it + layer.anchor.height)
                        sides(canvas, b, colLeft, colRight) { src.draw(canvas) }
                    }
                    is Split -> topOf(layer.anchor)?.let { t ->
                        val bot = t + layer.anchor.height
                        // If colLeft is not right of b.left the clip is empty and that side paints
                        // nothing.
                        canvas.save(); canvas.clipRect(b.left, t, colLeft, bot); canvas.drawColor(layer.left); canvas.restore()
                        canvas.save(); canvas.clipRect(colRight, t, b.right, bot); canvas.drawColor(layer.right); canvas.restore()
                    }
                    }
                }
            }
        }

        /**
         * block runs twice, once per side, over the full bounds height; any vertical limit comes
         * from the layer clip already on the canvas.
         */
        private inline fun sides(c: Canvas, b: Rect, colL: Int, colR: Int, block: () -> Unit) {
            c.save(); c.clipRect(b.left, b.top, colL, b.bottom); block(); c.restore()
            c.save(); c.clipRect(colR, b.top, b.right, b.bottom); block(); c.restore()
        }

        /**
         * Alpha and colour filter set on this drawable do not change drawing; each layer carries
         * its own.
         */
        override fun setAlpha(a: Int) {}
        override fun setColorFilter(cf: ColorFilter?) {}
        /**
         * It reports opaque only when a fill is set, because the fill covers the whole canvas.
         */
        @Deprecated("Deprecated in Java") override fun getOpacity() = if (fill != null) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT
    }

    /** 把 [src] 按 host 与 outer 的窗口横向坐标差平移后画进本层 bounds，src 宽取 outer 宽。 */
    class WindowSlice(private val src: Drawable, private val host: View, private val outer: View) : Drawable() {
        private val hl = IntArray(2)
        private val ol = IntArray(2)
        override fun draw(canvas: Canvas) {
            val b = bounds
            host.getLocationInWindow(hl); outer.getLocationInWindow(ol)
            // For example, host at window x 300 and outer at x 40 give sx 260, so src starts 260
            // left of b.left.
            val sx = hl[0] - ol[0]   // host 窗口坐标 → outer 坐标的平移量
            canvas.save()
            canvas.clipRect(b)
            src.setBounds(b.left - sx, b.top, b.left - sx + outer.width, b.bottom)
            src.draw(canvas)
            canvas.restore()
        }
        /**
         * Intrinsic size, alpha and colour filter pass through to src.
         */
        override fun getIntrinsicWidth() = src.intrinsicWidth
        override fun getIntrinsicHeight() = src.intrinsicHeight
        override fun setAlpha(a: Int) { src.alpha = a }
        override fun setColorFilter(cf: ColorFilter?) { src.colorFilter = cf }
        @Deprecated("Deprecated in Java") override fun getOpacity() = PixelFormat.TRANSLUCENT
    }

}

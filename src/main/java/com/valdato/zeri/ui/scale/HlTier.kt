/*
 * Scales fixed sizes and text on the almanac page by one ratio k: the current tier's effective
 * font factor divided by the standard tier's, both under the same cap. The helpers turn dp,
 * dimension resources, view heights or boxes and text sizes into pixels times k. Two text fitters
 * measure after layout with post and step the size down until the text fits its width.
 */
package com.valdato.zeri.ui.scale

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.scale.UiScaleCore
import kotlin.math.roundToInt

/**
 * 黄历页的字号档位缩放：版式按标准档设计，其它档按 [k] 倍放大或缩小，各处以 cap 封顶。
 */
object HlTier {

    /** 相对标准档的倍数：fontEff(当前档, cap) / fontEff(标准档, cap) */
    @JvmStatic
    fun k(ctx: Context, cap: Float): Float =
        UiScaleCore.fontEff(UiScale.effTier(ctx), cap) / UiScaleCore.fontEff(UiScaleCore.TIER_STANDARD, cap)

    /**
     * For example, if k were 1.25, 16 dp at density 2 would give 16 × 2 × 1.25 = 40 px.
     */
    @JvmStatic
    fun dpPx(ctx: Context, dp: Number, cap: Float): Int =
        (dp.toFloat() * ctx.resources.displayMetrics.density * k(ctx, cap)).roundToInt()

    @JvmStatic
    fun px(ctx: Context, @DimenRes res: Int, cap: Float): Float = ctx.resources.getDimension(res) * k(ctx, cap)

    @JvmStatic
    fun pxInt(ctx: Context, @DimenRes res: Int, cap: Float): Int = px(ctx, res, cap).roundToInt()

    /** 字号 [sp]（按 dp 计，不随系统字号）× k */
    @JvmStatic
    fun capSp(tv: TextView, sp: Float, cap: Float) {
        // Setting the size in pixels means the system font scale is not applied again on top of k.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpPx(tv.context, sp, cap).toFloat())
    }

    /** 单行显示：从 [maxSp]×k 起缩小字号直到放得下 */
    @JvmStatic
    fun fitOneLine(tv: TextView, maxSp: Float) {
        tv.maxLines = 1
        tv.isSingleLine = true
        // Uses a fixed cap of 1.6 here, whatever the other calls pass.
        val max = dpPx(tv.context, maxSp, 1.6f).toFloat()
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, max)
        // Posting waits for layout so the width is known. The available width excludes horizontal
        // padding.
        tv.post { shrinkToWidth(tv, tv.width - tv.paddingLeft - tv.paddingRight, max) }
    }

    /** 固定高度按档放大 */
    @JvmStatic
    fun scaleHeight(v: View, cap: Float) {
        val lp = v.layoutParams ?: return
        // Only positive heights are scaled; match-parent, wrap-content and 0 stay as they are.
        if (lp.height > 0) { lp.height = (lp.height * k(v.context, cap)).roundToInt(); v.layoutParams = lp }
    }

    /** 固定宽高按档放大 */
    @JvmStatic
    fun scaleBox(v: View, cap: Float) {
        val lp = v.layoutParams ?: return
        val f = k(v.context, cap)
        if (lp.width > 0) lp.width = (lp.width * f).roundToInt()
        if (lp.height > 0) lp.height = (lp.height * f).roundToInt()
        v.layoutParams = lp
    }

    @JvmStatic
    fun scaleMinHeight(v: View, @DimenRes res: Int, cap: Float) {
        val h = pxInt(v.context, res, cap)
        // A TextView keeps its own min height, so both setters are needed for one to take effect.
        v.minimumHeight = h
        (v as? TextView)?.minHeight = h
    }

    /** 胶囊按钮：固定宽高改为按档放大后的最小宽高，内容更大时可撑开 */
    @JvmStatic
    fun scalePillMinBox(v: View, cap: Float) {
        val lp = v.layoutParams ?: return
        val f = k(v.context, cap)
        // A fixed size becomes a scaled minimum plus wrap-content, so longer text widens the pill
        // instead of clipping. Negative or zero sizes are left alone.
        if (lp.width > 0) { v.minimumWidth = (lp.width * f).roundToInt(); (v as? TextView)?.minWidth = v.minimumWidth; lp.width = ViewGroup.LayoutParams.WRAP_CONTENT }
        if (lp.height > 0) { v.minimumHeight = (lp.height * f).roundToInt(); (v as? TextView)?.minHeight = v.minimumHeight; lp.height = ViewGroup.LayoutParams.WRAP_CONTENT }
        v.layoutParams = lp
    }

    /**
     * [target] 文字右边不压到 [obstacle]：两者间至少留 [gapPx]，另留 [marginPx] 余量；
     * 放不下时从 [maxSp]×k 起缩小字号。
     */
    @JvmStatic
    fun avoidObstacle(target: TextView, obstacle: View, gapPx: Int, marginPx: Int, maxSp: Float) {
        target.post {
            // A hidden obstacle leaves the text as it is.
            if (obstacle.visibility != View.VISIBLE) return@post
            // left values are relative to the parent, so this subtraction only holds when both
            // views share one.
            val avail = obstacle.left - gapPx - marginPx - target.left - target.paddingLeft - target.paddingRight
            if (avail > 0) shrinkToWidth(target, avail, dpPx(target.context, maxSp, 1.6f).toFloat())
        }
    }

    private fun shrinkToWidth(tv: TextView, avail: Int, maxPx: Float) {
        if (avail <= 0) return
        val text = tv.text?.toString().orEmpty()
        var size = maxPx
        val min = 8f * tv.resources.displayMetrics.density
        tv.paint.textSize = size
        // Steps down 1 px at a time and stops at 8 dp. For example, text measuring 250 px at 40 px
        // with 200 px available ends at the first size where it fits, or at the floor if it never
        // does.
        while (size > min && tv.paint.measureText(text) > avail) {
            size -= 1f
            tv.paint.textSize = size
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}

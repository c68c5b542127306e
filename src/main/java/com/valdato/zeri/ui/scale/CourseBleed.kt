/*
 * Sets up the big-screen bleed for the daily-course page. It builds a list of SideBleed layers:
 * full-width for the hero card, side fills for the bars and horizontal scrollers. These are
 * installed on one outer view, which is redrawn whenever those views lay out or the content
 * scrolls, so the painted backgrounds follow them.
 */
package com.valdato.zeri.ui.scale

import android.app.Activity
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * 日课页大屏出血：标题栏、方法栏、底栏与各横向滚动栏的底色铺到内容列两侧，头图整宽铺开。
 */
object CourseBleed {

    /** 头图：以其背景从顶边起铺满整宽 */
    @JvmStatic
    fun applyHeader(activity: Activity, header: View) {
        // A header with no background has nothing to extend, so nothing is installed.
        val bg = header.background ?: return
        val outer = SideBleed.install(activity, listOf(SideBleed.Full(header, bg)), null) ?: return
        SideBleed.invalidateOnLayout(outer, header)
    }

    @JvmStatic
    fun install(
        activity: Activity,
        beforeHeader: List<View>,
        content: NestedScrollView,
        horizontalScrolls: List<View>,
        heroCard: () -> View?,
    ) {
        val hero = heroCard()
        val layers = ArrayList<SideBleed.Layer>()
        // The hero layer is added only when the card exists and has a background. It is clipped to
        // the scrolling content.
        hero?.background?.let { layers.add(SideBleed.Full(hero, it, clipTo = content)) }
        // Bars above the header get side fills with no clip; scroller fills are clipped to the
        // content.
        beforeHeader.forEach { layers.add(SideBleed.Sides(it)) }
        horizontalScrolls.forEach { layers.add(SideBleed.Sides(it, clipTo = content)) }
        val outer = SideBleed.install(activity, layers, null) ?: return
        // Every source view, the hero included when present, triggers a redraw on layout.
        SideBleed.invalidateOnLayout(outer, *(beforeHeader + horizontalScrolls + listOfNotNull(hero)).toTypedArray())
        // Scrolling moves the clipped views without a layout pass, so the outer view is
        // invalidated on each scroll change.
        content.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> outer.invalidate() })
    }

    /** 同上，参数名为 bars / nested / tabBars 的调用形式 */
    @JvmStatic
    @JvmName("installBars")
    fun install(
        activity: Activity,
        bars: List<View>,
        nested: NestedScrollView,
        tabBars: List<View>,
        heroCard: () -> View?,
        @Suppress("UNUSED_PARAMETER") byBars: Boolean = true,
    ) = install(activity, beforeHeader = bars, content = nested, horizontalScrolls = tabBars, heroCard = heroCard)
}

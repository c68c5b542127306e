/*
 * Kotlin extension helpers for views. They set a view's height to the status bar or navigation bar
 * height, and set compound drawables on a TextView with a dp padding. They also adapt ViewPager
 * and SeekBar listener interfaces to optional lambdas, and smoothly scroll a RecyclerView so an
 * item lands at the top. Each helper stands alone, and none of them keeps any state.
 */
@file:JvmName("ViewUtilsKt")

package com.example.baselibrary.utils

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.example.baselibrary.scale.UiScale

/**
 * use: 关于view的扩展函数
 */


/**
 * 设置状态栏高度作为view的高度
 *
 */
fun View.viewByToStatusBar() {
    // Writes straight into the existing params object without calling setLayoutParams, so
    // layoutParams must already be non-null.
    this.layoutParams.height = BarUtils.getStatusBarHeight()
}

/**
 * 设置导航栏高度作为view的高度
 *
 */
fun View.viewByToNavBar() {
    this.layoutParams.height = BarUtils.getNavBarHeight()
}

/**
 * 为TextView 添加 Icon
 *@param resStart 起始位置
 * @param resTop 顶部位置
 * @param resEnd 结束位置
 * @param resBottom 底部位置
 * @param drawablePadding 内边距 dp
 */
fun TextView.drawableIcon(
    @DrawableRes resStart: Int = 0,
    @DrawableRes resTop: Int = 0,
    @DrawableRes resEnd: Int = 0,
    @DrawableRes resBottom: Int = 0,
    drawablePadding: Float=0f
) {
    // A resource id of 0 leaves that side empty. The relative variant places start and end
    // according to layout direction.
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(resStart, resTop, resEnd, resBottom)
    // The padding is given in dp and converted to pixels through UiScale.
    this.compoundDrawablePadding=UiScale.dp2px(drawablePadding)
}

/**
 * ViewPager的addOnPageChangeListener
 * @param onPageScrolled
 * @param onPageSelected
 * @param onPageScrollStateChanged
 */
fun ViewPager.addOnPageChangeListener(
    onPageScrolled: (position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit = { _, _, _ -> },
    onPageScrollStateChanged: (state: Int) -> Unit = {},
    onPageSelected: (position: Int) -> Unit = {}
) =
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        // The lambda parameters run in the order scrolled, scroll-state-changed, selected, which
        // is not the interface's order. Callers passing lambdas by position must follow this
        // order.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            onPageScrollStateChanged(state)
        }

    })

/**
 * seekBar的setOnSeekBarChangeListener
 * @param onProgressChanged
 * @param onStartTrackingTouch
 * @param onStopTrackingTouch
 */
fun SeekBar.setOnSeekBarChangeListener(
    onStartTrackingTouch: ((seekBar: SeekBar?) -> Unit) = {},
    onStopTrackingTouch: ((seekBar: SeekBar?) -> Unit) ={},
    onProgressChanged: ((seekBar: SeekBar?, progress: Int, fromUser: Boolean) -> Unit) = { _, _, _ -> },

    ) {
    // Lambdas are declared in the order start, stop, progress, which differs from the KDoc order.
    // Unset callbacks default to doing nothing.
    this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            onProgressChanged(seekBar, progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            onStopTrackingTouch(seekBar)
        }
    })
}

/**
 * use: RecyclerView.layoutManagerScrollToPosition
 * 只管滚动到指定位置
 */
fun RecyclerView?.layoutManagerScrollToPosition(position: Int = 0) {
    // A null RecyclerView is ignored.
    this ?: return
    val smoothScroller = object : LinearSmoothScroller(this?.context) {
        override fun getVerticalSnapPreference(): Int {
            // Only the vertical snap is overridden, so the default horizontal snap still applies.
            return SNAP_TO_START // 将目标项对齐到列表顶部
        }
    }
    smoothScroller.targetPosition = position
    // Nothing happens when no layout manager is set. position is not checked against the item
    // count.
    this?.layoutManager?.startSmoothScroll(smoothScroller)
}

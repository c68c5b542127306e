/*
 * Throttles taps on views. onNormalClick and throttleClick keep the last accepted time in the tag
 * keyed by R.id.time_stamp and drop clicks within the wait. singleClick instead stores the time in
 * the view's plain tag on touch-down and consumes rejected downs, optionally mirroring acceptance
 * through isSelected.
 */
package com.valdato.zeri.utils

import android.view.MotionEvent
import android.view.View
import com.valdato.zeri.R

//防止重复点击事件 默认1秒内不可重复点击
inline fun View.onNormalClick(wait: Long = 1000, crossinline action: (View) -> Unit) {
    setOnClickListener {
        throttleClick(wait) {
            action(it)
        }
    }
}

fun View.throttleClick(wait: Long = 1000, block: (View) -> Unit) {
    val currentTime = System.currentTimeMillis()
    // With no stored time the difference is huge, so the first click passes. For example, with
    // wait 1000 and a last click at 5000, a click at 5800 (difference 800) is dropped, while one
    // at 6100 is accepted.
    val lastClickTime = getTag(R.id.time_stamp) as? Long ?: 0
    if (currentTime - lastClickTime > wait) {
        setTag(R.id.time_stamp, currentTime)
        block(this)
    }
}


//带表现的防抖设计
fun View?.singleClick(
    mills: Long = 1000,
    isEnabledSelected: Boolean = true,
    callBack: (Boolean) -> Unit = {}
): View? {
    if (this != null) {
        setOnTouchListener { _, event ->
            var isClick = false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val currentTimeMills = System.currentTimeMillis()
                    // This uses the untagged view tag, so it replaces any other object kept there
                    // and reads a non-numeric tag as 0.
                    val lastTimesTag = tag?.toString()?.toLongOrNull() ?: 0
                    isClick = (currentTimeMills - lastTimesTag) > mills
                    if (isClick) {
                        //设置上次点击时间
                        tag = System.currentTimeMillis()
                    }
                    if (isEnabledSelected) {
                        //外部显示其状态变化
                        isSelected = isClick
                    }
                    //状态后处理
                    callBack.invoke(isClick)
                    // Returning true on a rejected down consumes the gesture, so no click listener
                    // fires; an accepted down returns false and normal handling continues.
                    return@setOnTouchListener !isClick
                }
            }
            false
        }
    }
    return this
}

package com.example.baselibrary.utils

import android.view.MotionEvent
import android.view.View

/**
 * 添加点击间隔防抖；实现单击事件防抖
 * SingleClick 单击事件扩展方法
 * @param mills Long 时间间隔，默认1000ms
 * @param isEnabledSelected Boolean 是否同步设置 selected 状态
 * @param callBack Function1<Boolean, Unit> 无返回值;（超过间隔为true,间隔内 false）
 */
fun <T : View> T?.singleClick(
    mills: Long = 1000,
    isEnabledSelected: Boolean = true,
    callBack: (Boolean) -> Unit = {}
) = this?.apply {
    // The view's tag holds the last accepted press time, so any other use of the tag on this view
    // breaks the interval check.
    this.setOnTouchListener { _, motionEvent ->
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            // A missing or non-numeric tag counts as 0, so the first press is always accepted.
            val valInt = (System.currentTimeMillis() - (this.tag.toString().toLongOrNull() ?: 0L) > mills)
            if (valInt) {
                this.tag = System.currentTimeMillis()
            }
            if (isEnabledSelected) {
                this.isSelected = valInt
            }
            callBack.invoke(valInt);
            // Returning true consumes the touch, so a press inside the interval never reaches the
            // click listener.
            !valInt
        } else {
            false
        }

    }
}

/*
 * dp↔px conversions for Int, Double, Float and Long, all delegating to UiScale. Double is narrowed
 * to Float first.
 */
package com.example.baselibrary.utils

import com.example.baselibrary.scale.UiScale

//dp => px
fun Int.dp2Px():Int{
    return UiScale.dp2px(this)
}
fun Double.dp2Px():Int{
    return UiScale.dp2px(this.toFloat())
}

fun Float.dp2Px():Int{
    return UiScale.dp2px(this)
}

fun Long.dp2Px(): Int {
    return UiScale.dp2px(this)
}

//px => dp
fun Int.px2Dp():Int{
    return UiScale.px2dp(this)
}
fun Double.px2Dp():Int{
    return UiScale.px2dp(this.toFloat())
}

fun Float.px2Dp():Int{
    return UiScale.px2dp(this)
}

fun Long.px2Dp(): Int {
    return UiScale.px2dp(this)
}

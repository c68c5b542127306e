/*
 * Groups two YiXiJiXing lists, a li string and three string lists, all nullable.
 */
package com.zg.daycourse.core

data class YiXiRes(
    val jixing: List<YiXiJiXing>?,
    val xiongxing: List<YiXiJiXing>?,
    val li: String?,
    val jishen: List<String>?,
    val xiongshen: List<String>?,
    val keshan: List<String>?
)

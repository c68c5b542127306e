/*
 * Turns raw expiry strings into Chinese-style display dates.
 */
package com.valdato.zeri.v4

import kotlin.text.Regex

private val ZR_YMD = Regex("^\\d{4}-\\d{2}-\\d{2}$")

/** 以 yyyy-MM-dd 开头的字符串格式化为「yyyy年M月d日」，否则返回去除首尾空白后的原文。 */
fun zrExpireText(raw: String?): String {
    val x = raw?.trim().orEmpty()
    if (x.length < 10) return x
    val ymd = x.substring(0, 10)
    if (!ZR_YMD.matches(ymd)) return x
    val y = ymd.substring(0, 4)
    // toInt drops leading zeros, so 2024-03-05 gives 2024年3月5日, and any text after the tenth
    // character is discarded.
    val m = ymd.substring(5, 7).toInt()
    val d = ymd.substring(8, 10).toInt()
    return "${y}年${m}月${d}日"
}

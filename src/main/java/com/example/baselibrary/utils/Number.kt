/*
 * Extension helpers that format values through DecimalFormat and trim trailing zeros from decimal
 * strings.
 */
package com.example.baselibrary.utils

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * @param [pattern] 格式 规则同样的#后几个就保留几位小数
 * @param isOpenRounding 是否开启舍入
 * @param [roundingMode] 舍入规则默认向下取整
 */

fun <T> T.formatNumber(
    pattern: String = "#.##",
    isOpenRounding: Boolean = false,
    roundingMode: RoundingMode = RoundingMode.FLOOR
): String {
    val decimalFormat = DecimalFormat(pattern)
    if (isOpenRounding){
        // Without this, DecimalFormat keeps its default HALF_EVEN mode. With FLOOR, 1.239 and
        // "#.##" give "1.23".
        decimalFormat.roundingMode = roundingMode
    }
    return decimalFormat.format(this)
}

//格式化去掉后面的0 去掉小数点"."
fun String?.formatLastZeroDot():String{
    //判断是否有 "."
    if (this?.indexOf(".")?:0>0){
        // Drops all trailing zeros, then a trailing dot: "1.500" becomes "1.5" and "2.0" becomes
        // "2". Strings without a dot, such as "100", and strings starting with one, such as ".50",
        // are returned unchanged.
        return this?.replace(Regex("0+?$"),"")?.replace(Regex("[.]$"),"")?:""
    }else{
        return this?:""
    }
}

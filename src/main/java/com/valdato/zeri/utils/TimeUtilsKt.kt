/*
 * Reads the receiver as a count of seconds, with null or non-numeric text counting as 0, and
 * replaces HH, mm and ss in pattern, ignoring case.
 */
package com.valdato.zeri.utils

/**
 * 秒转时间
 */
fun String?.formatSecondsTime(pattern: String):String?{
    val excessHour = pattern.contains("HH",true)
    var mss = this?.toLongOrNull()?:0L
    var s:String
    var temp = mss % 60
    s = if (temp < 10) {
        "0$temp"
    } else {
        "$temp"
    }
    var minutes = (mss - temp)/60
    // 不含小时时，分钟为总分钟数
    val totalMinutes = if (minutes < 10) {
        "0$minutes"
    } else {
        "$minutes"
    }
    temp = minutes / 60
    val h = if (temp < 10) {
        "0$temp"
    } else {
        "$temp"
    }

    temp = minutes % 60
    // Without HH in the pattern, minutes are not wrapped at 60: 3725 seconds gives "01:02:05" for
    // "HH:mm:ss" but "62:05" for "mm:ss".
    val m = if (excessHour) {
        if(temp < 10){
            "0$temp"
        }else{
            "$temp"
        }
    }else{
        totalMinutes
    }
    return pattern
        .replace("HH",h,true)
        .replace("mm",m,true)
        .replace("ss",s,true)
        ?: this
}

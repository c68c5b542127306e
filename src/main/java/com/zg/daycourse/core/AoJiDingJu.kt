/*
 * Immutable value grouping strings, integers and one optional nested record, all defaulted so any
 * subset can be supplied.
 */
package com.zg.daycourse.core

/**
 * An omitted Int field reads as 0, so callers cannot tell it from an explicit zero.
 */
data class AoJiDingJu(
        val shan: String = "",
        val hexagram: String = "",      // 卦象
        val startBranch: String = "",   // 起局地支
        val yearBranch: String = "",    // 年支
        val taiSuiLine: Int = 0,
        val stopLine: Int = 0,
        val lineGanzhi: String = "",
        val lineBranch: String = "",
        val siling: AoJiSiLing? = null,
        val cave: String = "",
        val riJing: String = "",
        val riJingNature: String = "",
        val yueHua: String = "",
        val yueHuaNature: String = "",
        val lunarDay: Int = 0,          // 农历日
)

/*
 * Builds a space-separated four-pillar string from GanZhi's year, month, day and hour fields and
 * formats kun and qian strings as labelled lines; isFull counts any inner space as the full form,
 * which pillars yields only when all four parts exist.
 */
package com.valdato.zeri.zeri

import com.zg.daycourse.core.GanZhi

/**
 * 乾命/坤命四柱的拼接与展示。
 */
object QianKunPillars {

    /** 四柱 → 空格分隔字符串；年柱缺失返回空串，其余任一缺失只返回年柱。 */
    fun pillars(g: GanZhi?): String {
        val year = g?.ganzhi_year?.trim().orEmpty()
        if (year.isEmpty()) return ""
        val rest = listOf(g?.ganzhi_month, g?.ganzhi_day, g?.ganzhi_hour)
            .map { it?.trim().orEmpty() }
        // A year-only result has no space, so isFull reports false for it.
        if (rest.any { it.isEmpty() }) return year
        return (listOf(year) + rest).joinToString(" ")
    }

    /** 是否已是四柱紧凑格式（含空格） */
    fun isFull(s: String?): Boolean = s?.trim()?.contains(' ') == true

    /** 两行展示：坤命 / 乾命，任一缺失则只显示有的那行。 */
    fun twoLines(kun: String?, qian: String?): String {
        val kunLine = kun?.trim()?.takeIf { it.isNotEmpty() }?.let { "坤命：$it" }
        val qianLine = qian?.trim()?.takeIf { it.isNotEmpty() }?.let { "乾命：$it" }
        return listOfNotNull(kunLine, qianLine).joinToString("\n")
    }
}

/*
 * Reduces birth input to a four-digit year and builds a fixed mid-year timestamp, a display string
 * and migrated form values from it.
 */
package com.valdato.zeri.zeri

import kotlin.text.Regex

/** 只收录出生年份；需要完整时间时以 XX-06-06 12:00:00 占位 */
object BirthYear {
    private val RE_YEAR = Regex("""^\s*(\d{4})""")
    fun toTime(yearOrDate: String?): String {
        // For example, "1990-03-05 08:00" becomes "1990-06-06 12:00:00", while input with no valid
        // year gives "".
        val y = yearOf(yearOrDate)
        return if (y.isEmpty()) "" else "$y-06-06 12:00:00"
    }
    /**
     * The year must open the string after optional whitespace and fall in 1900..2100. "1990-03"
     * gives "1990", while "1899" and "abc1990" give "".
     */
    fun yearOf(s: String?): String = s?.let { v -> RE_YEAR.find(v)?.groupValues?.get(1)?.takeIf { it.toInt() in 1900..2100 } }.orEmpty()
    fun display(year: String?, ganzhiYear: String?): String =
        listOfNotNull(yearOf(year).ifEmpty { null }?.let { "${it}年" }, ganzhiYear?.trim()?.ifEmpty { null }).joinToString(" ")
    // 表单迁移：旧格式（第 1 项为公历/农历）只保留第 0、2、4 项，其中第 2、4 项取年份；否则把第 1、2 项转为年份
    fun migrateXiuChuForm(values: List<String>): List<String> =
        if (values.size >= 5 && values[1].trim() in setOf("公历", "农历")) listOf(values[0], yearOf(values[2]), yearOf(values[4]))
        else values.mapIndexed { i, v -> if (i == 1 || i == 2) yearOf(v) else v }
}

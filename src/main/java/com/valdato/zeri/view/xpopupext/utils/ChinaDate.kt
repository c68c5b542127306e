/*
 * Turns LunarCalendar numbers into Chinese month and day labels, and forwards leap-month and
 * month-length queries to it. The month list for a year places the leap month straight after its
 * plain month. This is the index order the lunar picker decodes.
 */
package com.valdato.zeri.view.xpopupext.utils

/**
 * 农历年、月、日的显示文字，数据来自 [LunarCalendar]。
 */
object ChinaDate {

    private val MONTH_NAMES = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val DAY_TENS = arrayOf("初", "十", "廿", "三")
    private val DIGITS = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /**
     * A return of 0 means the year has no leap month, as the lunar picker checks.
     */
    fun leapMonth(y: Int): Int = LunarCalendar.leapMonth(y)

    fun leapDays(y: Int): Int = LunarCalendar.leapDays(y)

    /** 农历 y 年 m 月（1 起，非闰）的天数 */
    fun monthDays(y: Int, m: Int): Int = LunarCalendar.monthDays(y, m)

    /** 初一…三十 */
    fun getChinaDate(day: Int): String = when (day) {
        // Ten, twenty and thirty have fixed forms. Other days take a tens prefix plus a units
        // digit: 21 gives 廿 + 一 and 5 gives 初 + 五.
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> DAY_TENS[day / 10] + DIGITS[day % 10 - 1]
    }

    /** [start, end) 各年的文字，如 "2024年" */
    fun getYears(start: Int, end: Int): List<String> = (start until end).map { "${it}年" }

    /** 该年的月份文字，闰月排在本月之后，如 …"四月", "闰四月", "五月"… */
    fun getMonths(year: Int): List<String> {
        val leap = leapMonth(year)
        val list = ArrayList<String>()
        // A year with a leap month yields 13 labels; otherwise it yields 12.
        for (m in 1..12) {
            list.add(MONTH_NAMES[m - 1] + "月")
            // The leap month is inserted right after its plain month, so every later month shifts
            // one index.
            if (m == leap) list.add("闰" + MONTH_NAMES[m - 1] + "月")
        }
        return list
    }

    /** 1…n 日的文字 */
    fun getLunarDays(n: Int): List<String> = (1..n).map { getChinaDate(it) }
}

/*
 * Converts between Gregorian and lunar dates by counting days from 1900-01-31, the first day of
 * lunar year 1900. solarToLunar subtracts whole lunar years and then months from the day offset.
 * lunarToSolar sums them and adds the total to the epoch on a UTC GregorianCalendar. Every length
 * comes from LUNAR_INFO through info, which rejects years outside the table.
 */
package com.valdato.zeri.view.xpopupext.utils

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * 农历 ↔ 公历（1900–2100 查表）。
 * 每年一项：低 4 位为闰月（0 为无），第 5–16 位为 1–12 月大小（1 为 30 天），第 17 位为闰月大小。
 */
object LunarCalendar {

    /**
     * Indexed by lunar year minus BASE_YEAR, so its size sets the last supported year. The code
     * reads it only through the masks 0xf, 0x10000 and 0x10000 shr m.
     */
    private val LUNAR_INFO = intArrayOf(
        0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
        0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
        0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
        0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
        0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
        0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
        0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
        0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
        0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
        0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
        0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
        0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
        0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
        0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
        0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
        0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
        0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
        0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
        0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
        0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
        0x0d520
    )

    /** 1900-01-31 是农历 1900 年正月初一。 */
    private const val BASE_YEAR = 1900
    private val BASE_DAY = dayNumber(BASE_YEAR, 1, 31)

    private fun info(y: Int): Int {
        // Guards every table read, so BASE_YEAR - 1 throws IllegalArgumentException instead of
        // indexing out of bounds.
        require(y in BASE_YEAR until BASE_YEAR + LUNAR_INFO.size) { "lunar year out of range: $y" }
        return LUNAR_INFO[y - BASE_YEAR]
    }

    /** 该农历年的闰月，无闰月为 0。 */
    fun leapMonth(y: Int): Int = info(y) and 0xf

    /** 闰月天数，无闰月为 0。 */
    fun leapDays(y: Int): Int = if (leapMonth(y) == 0) 0 else if (info(y) and 0x10000 != 0) 30 else 29

    /** 农历 y 年 m 月（非闰）的天数。 */
    fun monthDays(y: Int, m: Int): Int = if (info(y) and (0x10000 shr m) != 0) 30 else 29

    /** 农历 y 年全年天数。 */
    fun yearDays(y: Int): Int = (1..12).sumOf { monthDays(y, it) } + leapDays(y)

    /** 公历 → 农历：[年, 月, 日, 是否闰月(1/0)]。 */
    fun solarToLunar(year: Int, month: Int, day: Int): IntArray {
        var offset = (dayNumber(year, month, day) - BASE_DAY).toInt()
        // Only the lower bound is checked here. A date past the table's last year makes the year
        // loop call info with a year out of range, which throws.
        require(offset >= 0) { "date before 1900-01-31" }
        var y = BASE_YEAR
        while (offset >= yearDays(y)) {
            offset -= yearDays(y)
            y++
        }
        val leap = leapMonth(y)
        var m = 1
        var isLeap = false
        while (true) {
            val days = if (isLeap) leapDays(y) else monthDays(y, m)
            if (offset < days) break
            offset -= days
            // The leap month follows the ordinary month of the same number. With leap 4 the order
            // is 4, leap 4, 5. So after ordinary 4 only the flag flips, and after leap 4 the flag
            // clears and m advances.
            if (leap == m && !isLeap) isLeap = true else { isLeap = false; m++ }
        }
        // offset + 1 turns the zero-based remainder into a day of month.
        return intArrayOf(y, m, offset + 1, if (isLeap) 1 else 0)
    }

    /** 农历 → 公历：[年, 月, 日]；isLeap 仅在该月确为闰月时有效，否则抛出。 */
    fun lunarToSolar(year: Int, month: Int, day: Int, isLeap: Boolean): IntArray {
        require(month in 1..12) { "lunar month out of range: $month" }
        require(!isLeap || leapMonth(year) == month) { "no leap month $month in $year" }
        var offset = 0
        for (y in BASE_YEAR until year) offset += yearDays(y)
        val leap = leapMonth(year)
        for (m in 1 until month) {
            offset += monthDays(year, m)
            // The leap copy of month m follows m, so its days count once m is passed.
            if (m == leap) offset += leapDays(year)
        }
        // A leap target sits after its ordinary month, so that whole month is already passed.
        if (isLeap) offset += monthDays(year, month)
        val max = if (isLeap) leapDays(year) else monthDays(year, month)
        require(day in 1..max) { "lunar day out of range: $day" }
        val cal = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(BASE_YEAR, Calendar.JANUARY, 31)
            // Lunar 1900, month 1, day 1, not leap adds 0 days and gives 1900-01-31. UTC plus
            // clear() leaves no time of day or daylight-saving jump to shift the date.
            add(Calendar.DAY_OF_MONTH, offset + day - 1)
        }
        return intArrayOf(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
    }

    private fun dayNumber(y: Int, m: Int, d: Int): Long {
        val cal = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply { clear(); set(y, m - 1, d) }
        // clear() leaves midnight UTC, so the millis are an exact multiple of a day. The division
        // is therefore exact, also for the negative values before 1970.
        return cal.timeInMillis / 86_400_000L
    }
}

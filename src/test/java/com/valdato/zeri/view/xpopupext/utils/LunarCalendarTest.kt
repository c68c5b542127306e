/*
 * Checks lunar and solar conversion on fixed dates in both directions. solarToLunar returns year,
 * month, day and a leap flag of 1 or 0, and lunarToSolar takes that flag as a boolean. leapMonth
 * gives a year's leap month number. ChinaDate and TimeUtils turn these numbers into Chinese day
 * and month labels, including a leap month in a year's month list.
 */
package com.valdato.zeri.view.xpopupext.utils

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class LunarCalendarTest {
    @Test
    fun convertsKnownDatesBothWays() {
        // 春节 2024-02-10 = 甲辰年正月初一；2023 年闰二月，2023-03-22 = 闰二月初一；1987 年闰六月
        assertArrayEquals(intArrayOf(2024, 1, 1, 0), LunarCalendar.solarToLunar(2024, 2, 10))
        assertArrayEquals(intArrayOf(2023, 2, 1, 1), LunarCalendar.solarToLunar(2023, 3, 22))
        assertArrayEquals(intArrayOf(2023, 12, 30, 0), LunarCalendar.solarToLunar(2024, 2, 9))
        assertEquals(6, LunarCalendar.leapMonth(1987))
        assertArrayEquals(intArrayOf(2023, 3, 22), LunarCalendar.lunarToSolar(2023, 2, 1, true))
        assertArrayEquals(intArrayOf(2000, 2, 5), LunarCalendar.lunarToSolar(2000, 1, 1, false))
        assertEquals("廿三", ChinaDate.getChinaDate(23))
        assertEquals(listOf("正月", "二月", "闰二月", "三月"), ChinaDate.getMonths(2023).take(4))
        // a birth date in a leap month that is longer than the month after it: 2017 闰六月三十
        assertEquals(listOf("2017年", "闰六月", "三十"), com.valdato.zeri.utils.TimeUtils.getLunar("2017-08-21"))
    }
}

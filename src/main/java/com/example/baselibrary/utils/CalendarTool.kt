package com.example.baselibrary.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates here are formatted and parsed with Locale.CHINA.
 */
object CalendarTool {

    /** The 24 solar terms in calendar order, from 小寒. */
    val solarTerms = listOf(
        "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
        "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"
    )

    /** [month, day] on which each of [solarTerms] usually falls. */
    val solarTermsDays = listOf(
        intArrayOf(1, 6), intArrayOf(1, 20), intArrayOf(2, 4), intArrayOf(2, 19), intArrayOf(3, 6),
        intArrayOf(3, 21), intArrayOf(4, 5), intArrayOf(4, 20), intArrayOf(5, 6), intArrayOf(5, 21),
        intArrayOf(6, 6), intArrayOf(6, 21), intArrayOf(7, 7), intArrayOf(7, 23), intArrayOf(8, 8),
        intArrayOf(8, 23), intArrayOf(9, 8), intArrayOf(9, 23), intArrayOf(10, 8), intArrayOf(10, 23),
        intArrayOf(11, 7), intArrayOf(11, 22), intArrayOf(12, 7), intArrayOf(12, 22)
    )

    private const val DAY_MS = 24 * 60 * 60 * 1000L

    /**
     * A new formatter on every call; SimpleDateFormat holds mutable state and must not be shared
     * across threads.
     */
    fun getCurrentDate(format: String): String = SimpleDateFormat(format, Locale.CHINA).format(Date())

    /** Null when time does not match format. */
    fun getStringToDate(time: String, format: String): Date? = try {
        // Text after a matching start is ignored. An invalid pattern throws
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat(format, Locale.CHINA).parse(time)
    } catch (e: ParseException) {
        null
    }

    /** time, read with format, written with dayFormat; "" when time does not match format. */
    fun getStringByFormat(time: String, format: String = "yyyy-MM-dd HH:mm:ss", dayFormat: String = "yyyy-MM-dd"): String =
        getStringToDate(time, format)?.let { SimpleDateFormat(dayFormat, Locale.CHINA).format(it) } ?: ""

    /** Whole days from start to end; 0 when either is missing. */
    fun getOffectDay(start: Date?, end: Date?): Int {
        if (start == null || end == null) return 0
        // Integer division drops the remainder toward zero. Example: 47 hours gives 1, and -36
        // hours gives -1.
        return ((end.time - start.time) / DAY_MS).toInt()
    }
}

/*
 * Converts Gregorian dates to lunar dates, builds year labels from stem, branch and zodiac lists,
 * and formats dates and durations. String input is parsed with the utilcode string2Date helper.
 * The Calendar fields it yields are passed to LunarCalendar.solarToLunar and ChinaDate to get
 * values and labels. calYear(String) relies on getLunar2 for long timestamps, and calLunr writes
 * its results straight into a SelectTimeView. No function keeps state; the three lists below are
 * only read.
 */
package com.valdato.zeri.utils

import android.annotation.SuppressLint
import com.valdato.zeri.view.SelectTimeView
import com.valdato.zeri.view.xpopupext.utils.ChinaDate
import com.valdato.zeri.view.xpopupext.utils.LunarCalendar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {

    /**
     * calYear indexes these lists with a year offset taken modulo 10 or 12, so their order decides
     * which labels come out.
     */
    private val tianganSort = arrayListOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    private val dizhiSort = arrayListOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
    private val shengxiaoSort = arrayListOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")

    /**
     * 按格式解析时间字符串，返回指定日历字段的值，解析失败返回 0
     * @param calendarType
     * 1当前年
     * 2当前月份
     */
    @SuppressLint("SimpleDateFormat")
    fun getYmd(strTime: String, calendarType: Int, pattern: String = "yyyy年MM月dd日"): Int {
        val calendar = Calendar.getInstance()
        var i = 0
        val da = com.blankj.utilcode.util.TimeUtils.string2Date(strTime, pattern)
        if (null != da) {
            calendar.time = da
            // calendarType is a Calendar field constant (1 is YEAR, 2 is MONTH). MONTH counts from
            // zero, so a January date returns 0, the same value as a failed parse.
            i = calendar[calendarType]
        }
        return i
    }

    /**
     * 计算生肖
     * 判断时间
     */
    fun calYear(year: String, pattern: String = "yyyy-MM-dd HH:mm"): String {
        if (year.isEmpty()) {
            return ""
        }
        var year2: Int? = null
        // Strings longer than 10 characters are read as full timestamps and converted to a lunar
        // year, so a date before the lunar new year gets the previous year's label; shorter
        // strings use their first four characters as the Gregorian year.
        if (year.length > 10) {
            year2 = getLunar2(year, pattern).getOrNull(0)
        } else {
            year2 = year.substring(0, 4).toIntOrNull()
        }
        if (year2 != null) {
            calYear(year2)?.let { return it }
        }
        // A year that cannot be read yields four spaces, unlike the empty result for empty input
        // or years before 1900.
        return "    "
    }

    /**
     * 计算生肖
     */
    fun calYear(year: Int?): String? {
        // Offsets from 1900 index the 12-entry lists and offsets from 1894 the 10-entry list. For
        // 1990, 90 % 12 = 6 and 96 % 10 = 6, giving "庚午马". A null year or one before 1900 returns
        // an empty string.
        var sxIndex = (year ?: 0) - 1900
        if (sxIndex < 0) return ""
        sxIndex %= 12
        val dzIndex = (year ?: 0) - 1900
        val tgIndex = (year ?: 0) - 1894
        val SX = shengxiaoSort[sxIndex]
        val DZ = dizhiSort[dzIndex % 12]
        val TG = tianganSort[tgIndex % 10]
        return "$TG$DZ$SX"
    }

    /**
     * 根据出生日期 计算农历
     */
    fun calLunr(date: Date, timeView: SelectTimeView?, monthStr: String) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val nStartY = calendar[Calendar.YEAR]
        // Calendar months count from zero, hence the +1 before solarToLunar and in the Gregorian
        // text.
        val nStartM = calendar[Calendar.MONTH] // month
        val nStartD = calendar[Calendar.DAY_OF_MONTH] // days
        val nStartH = calendar[Calendar.HOUR_OF_DAY]
        val nStartF = calendar[Calendar.MINUTE]
        val lunarCalendar = LunarCalendar.solarToLunar(nStartY, nStartM + 1, nStartD)
        timeView?.setLunarCalendar(true)
        timeView?.setGregorianCalendarTime("${nStartY}年${nStartM + 1}月${nStartD}日 ${nStartH}时${nStartF}分")
        // The lunar month text is the caller's monthStr, and lunarCalendar[1] is not used. With a
        // null view the conversion still runs but nothing is shown.
        timeView?.setText("${lunarCalendar[0]}年$monthStr${ChinaDate.getChinaDate(lunarCalendar[2])}日 ${nStartH}时${nStartF}分")
    }

    /**
     * 根据出生日期 计算农历
     */
    @SuppressLint("SimpleDateFormat")
    fun getLunar(time: String, pattern: String = "yyyy-MM-dd"): ArrayList<String> {
        val calendar = Calendar.getInstance()
        // Holds the year, month and day labels in that order; it stays empty when time does not
        // match pattern.
        val sitLunarCalendar: ArrayList<String> = ArrayList()
        val da = com.blankj.utilcode.util.TimeUtils.string2Date(time, pattern)
        if (null != da) {
            calendar.time = da
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] // month
            val day = calendar[Calendar.DAY_OF_MONTH] // days
            val lunarCalendar = LunarCalendar.solarToLunar(year, month + 1, day)
            val sitLunarCalendarYear = lunarCalendar[0]
            var sitLunarCalendarMonth = lunarCalendar[1]
            val sitLunarCalendarMonthIndex = lunarCalendar[1] - 1
            val sitLunarCalendarDay = lunarCalendar[2]
            val sitLunarCalendarLeapflag = lunarCalendar[3]
            val sitYears = ChinaDate.getYears(sitLunarCalendarYear, sitLunarCalendarYear + 1)
            sitLunarCalendar.add(sitYears[0])

            // 月份是否有闰月
            val months = ChinaDate.getMonths(sitLunarCalendarYear)
            val monthsLeapMonth = ChinaDate.leapMonth(sitLunarCalendarYear)// 某年的闰月,0为无闰月
            // 无闰月，或在闰月之前且本月不是闰月时取月份下标，否则后移一位
            val beforeLeap = monthsLeapMonth == 0 || sitLunarCalendarMonthIndex <= monthsLeapMonth - 1 && sitLunarCalendarLeapflag != 1
            if (beforeLeap) {
                sitLunarCalendarMonth = sitLunarCalendarMonthIndex
            }
            // Indexes into months shift by one at and after the leap month. With leap month 4,
            // regular month 4 uses index 3, leap month 4 uses index 4, and month 6 uses index 6.
            sitLunarCalendar.add(months[sitLunarCalendarMonth])
            val days: ArrayList<String> = ArrayList()
            // 每月是否有闰月份
            if (beforeLeap) {
                days.addAll(ChinaDate.getLunarDays(ChinaDate.monthDays(sitLunarCalendarYear, sitLunarCalendarMonth + 1)))
            } else {
                // After the shift, an index equal to leapMonth means the leap month itself, so its
                // length comes from leapDays; later months pass their unshifted number to
                // monthDays.
                if (sitLunarCalendarMonth == ChinaDate.leapMonth(sitLunarCalendarYear)) {
                    days.addAll(ChinaDate.getLunarDays(ChinaDate.leapDays(sitLunarCalendarYear)))
                } else {
                    days.addAll(ChinaDate.getLunarDays(ChinaDate.monthDays(sitLunarCalendarYear, sitLunarCalendarMonth)))
                }
            }
            // Day labels are built for the month's real length and picked by the 1-based lunar
            // day.
            sitLunarCalendar.add(days[sitLunarCalendarDay - 1])
        }
        return sitLunarCalendar
    }

    /**
     * 根据出生日期 计算农历
     */
    @SuppressLint("SimpleDateFormat")
    fun getLunar2(time: String, pattern: String = "yyyy-MM-dd"): ArrayList<Int> {
        val calendar = Calendar.getInstance()
        // Holds the numeric lunar year, month and day without the leap flag, or nothing on a parse
        // failure.
        val sitLunarCalendar: ArrayList<Int> = ArrayList()
        val da = com.blankj.utilcode.util.TimeUtils.string2Date(time, pattern)
        if (null != da) {
            calendar.time = da
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] // month
            val day = calendar[Calendar.DAY_OF_MONTH] // days
            val lunarCalendar = LunarCalendar.solarToLunar(year, month + 1, day)
            val sitLunarCalendarYear = lunarCalendar[0]
            val sitLunarCalendarMonth = lunarCalendar[1]
            val sitLunarCalendarDay = lunarCalendar[2]
            sitLunarCalendar.add(sitLunarCalendarYear)
            sitLunarCalendar.add(sitLunarCalendarMonth)
            sitLunarCalendar.add(sitLunarCalendarDay)
        }
        return sitLunarCalendar
    }

    /**
     * 在日期上添加天数
     */
    @SuppressLint("SimpleDateFormat")
    fun addTimeToData(addTime: Int, date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // A lenient Calendar rolls overflowing days into the next month, and a negative addTime
        // moves backwards; for example, day 30 of a 31-day month plus 5 becomes day 4 of the next
        // month.
        calendar[Calendar.DAY_OF_MONTH] = (calendar[Calendar.DAY_OF_MONTH] + addTime)
        return calendar.time
    }

    /**
     * 格式化字符串时间
     */
    fun formatting(time: String, pattern: String = "yyyy-MM-dd"): String {
        val sdf = SimpleDateFormat(pattern, Locale.CHINESE)
        // Parsing uses pattern too, and parse throws on text it cannot read.
        val date = sdf.parse(time)
        // Parsing and formatting with the same pattern normalizes the text, for example by adding
        // zero padding.
        return if (null != date) {
            sdf.format(date)
        } else {
            ""
        }
    }

    /**
     * 时间戳格式化
     */
    fun msToSecond(ms: Long): String {
        // For 3,725,000 ms this gives 3725 seconds, remainder 5, 62 minutes, hour 1 and minute 2,
        // so "01时02分05秒"; below one hour the hour part is left out.
        var second = ms / 1000
        var ms1 = second % 60
        var minute = second / 60
        var hour = minute / 60
        minute %= 60
        return if (hour == 0L) String.format(
            "%02d分%02d秒",
            minute, ms1
        ) else String.format(
            "%02d时%02d分%02d秒",
            hour, minute, ms1
        )
    }

}

package com.valdato.zeri.utils

import com.example.baselibrary.utils.CalendarTool
import java.util.Calendar
import java.util.TimeZone

/**
 * 节气日期查询——节气表来自 [CalendarTool]，本 object 仅做调用驻点。
 *
 * CalendarTool 的节气表是(month,day)对，无年份/时分；本驻点负责把它还原成"绝对时刻"：
 *  - 年份由第一参 [year] 注入；
 *  - 对外返回 [Calendar] 时把时间固定到 GMT+8 的 00:00。
 */
object SolarTerms {
    /** 立春 */   const val LI_CHUN = 0
    /** 惊蛰 */   const val JING_ZHE = 1
    /** 立夏 */   const val LI_XIA   = 3
    /** 立秋 */   const val LI_QIU   = 6
    /** 立冬 */   const val LI_DONG  = 9
    /** 大雪 */   const val DA_XUE   = 10

    private val termName = mapOf(
        LI_CHUN  to "立春",
        JING_ZHE to "惊蛰",
        LI_XIA   to "立夏",
        LI_QIU   to "立秋",
        LI_DONG  to "立冬",
        DA_XUE   to "大雪"
    )

    /**
     * 查并构造节气当天 00:00 GMT+8 的绝对时刻。
     *
     * @param year 完整年份。Calendar 的月份从 0 起，所以 (month-1)。
     * @param term 上方常量之一
     * @throws IllegalArgumentException term 未登记，或 CalendarTool 表里找不到该节气
     */
    fun dateOf(year: Int, term: Int): Calendar {
        // Only the six registered terms resolve to a name; any other index fails here before the
        // table is consulted.
        val name = termName[term]
            ?: throw IllegalArgumentException("未登记的 term: $term，可选 ${termName.keys}")
        // The lookup is by name, so the constants above do not need to match positions in
        // CalendarTool.solarTerms.
        val idx = CalendarTool.solarTerms.indexOf(name)
        require(idx >= 0) { "CalendarTool.solarTerms 里找不到 $name" }
        val md = CalendarTool.solarTermsDays[idx]   // [month, day]

        // 固定用 GMT+8 时区构造，不依赖设备默认时区。
        val gmt8 = TimeZone.getTimeZone("GMT+8")
        return Calendar.getInstance(gmt8).apply {
            // Clearing first drops the current time fields, so every field not set below is zero.
            clear()
            set(year, md[0] - 1, md[1], 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
}

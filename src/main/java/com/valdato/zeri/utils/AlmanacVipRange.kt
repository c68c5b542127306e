/*
 * Turns a VipBean's minimum and maximum almanac search dates into a Range that gates the day,
 * month and year pickers. of parses both ends, converting them to lunar dates when asked. If
 * either end is missing or malformed, it returns an unlimited Range. Range stores dates as
 * integers, so every check is a plain integer range test.
 */
package com.valdato.zeri.utils

import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.view.xpopupext.utils.LunarCalendar

/**
 * 黄历查询的 VIP 可查日期段:[minAlmanacSearchDate, maxAlmanacSearchDate],两端闭区间。
 * 字段缺失或解析失败时视为不限制。
 */
object AlmanacVipRange {

    private const val UNLIMITED = -1

    /** VIP 段。日期内部编码(年×10000+月×100+日)用来比较,月只看年+月。 */
    class Range private constructor(
        private val minYmd: Int,
        private val maxYmd: Int,
        private val minY: Int, private val minM: Int,
        private val maxY: Int, private val maxM: Int,
    ) {
        /**
         * Only the unlimited() factory puts the sentinel into minYmd.
         */
        val unlimited: Boolean get() = minYmd == UNLIMITED

        /** true=该日可用 */
        fun dayUnlocked(y: Int, m: Int, d: Int): Boolean {
            if (unlimited) return true
            // For example, 2024-03-05 encodes as 20240305. Ordering holds because month and day
            // are each below 100.
            val ymd = y * 10000 + m * 100 + d
            return ymd in minYmd..maxYmd
        }

        fun yearUnlocked(y: Int): Boolean = unlimited || y in minY..maxY

        /** @param monthLabel 月条目原文,容忍带「月」字("11月")与补零("01") */
        fun monthUnlocked(y: Int, monthLabel: String): Boolean {
            if (unlimited) return true
            // "11月" gives 11 and "01" gives 1. A label with no digits gives null, so the month is
            // reported as locked.
            val m = monthLabel.replace(Regex("[^\\d]"), "").toIntOrNull() ?: return false
            // Days are ignored here, so a minimum of 2024-03-20 still unlocks all of March: 202403
            // falls within the range.
            return y * 100 + m in (minY * 100 + minM)..(maxY * 100 + maxM)
        }

        companion object {
            fun unlimited() = Range(UNLIMITED, UNLIMITED, 0, 0, 0, 0)

            /**
             * Expects arrays of at least three elements in the order year, month, day, as parse
             * returns them.
             */
            fun of(min: IntArray, max: IntArray) = Range(
                min[0] * 10000 + min[1] * 100 + min[2],
                max[0] * 10000 + max[1] * 100 + max[2],
                min[0], min[1], max[0], max[1],
            )
        }
    }

    /** lunar=该段按农历口径校验;false=公历。解析失败→不限制。 */
    fun of(vip: VipBean?, lunar: Boolean = false): Range {
        val min = parse(vip?.minAlmanacSearchDate, lunar) ?: return Range.unlimited()
        val max = parse(vip?.maxAlmanacSearchDate, lunar) ?: return Range.unlimited()
        return Range.of(min, max)
    }

    /** "yyyy-MM-dd" → (y,m,d)；lunar 时转为农历。 */
    private fun parse(raw: String?, lunar: Boolean): IntArray? {
        val p = (raw ?: return null).split("-")
        // Parts after the third are ignored. A third part with trailing text, such as "05T10",
        // fails toIntOrNull and makes the whole range unlimited.
        if (p.size < 3) return null
        val y = p[0].toIntOrNull() ?: return null
        val m = p[1].toIntOrNull() ?: return null
        val d = p[2].toIntOrNull() ?: return null
        if (!lunar) return intArrayOf(y, m, d)
        // Any exception during lunar conversion yields null, which makes the whole range
        // unlimited.
        return try {
            val l = LunarCalendar.solarToLunar(y, m, d)
            intArrayOf(l[0], l[1], l[2])
        } catch (e: Exception) { null }
    }
}

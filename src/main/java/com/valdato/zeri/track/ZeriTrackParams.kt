/*
 * Builds string-only parameter maps for date-selection tracking events. Dates are normalized to
 * zero-padded year-month-day by ymd. Matter names come from DayCourseDisplayName.label unless the
 * backend supplies one. The maps are LinkedHashMaps, so keys keep insertion order.
 */
package com.valdato.zeri.track

import com.valdato.zeri.zeri.DayCourseDisplayName

/**
 * 择日埋点入参构造：`matter` 归一、日期 `YYYY-MM-DD` 拼装。
 */
internal object ZeriTrackParams {

    /**
     * Anchored at the start after optional whitespace: four digits, then non-digit separators
     * before month and day, so slash-separated input followed by a time still matches and the
     * trailing text is ignored.
     */
    private val YMD = Regex("^\\s*(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})")

    /**
     * 把日期（"2026-06-15"/"2026-6-5"/带时间且以日期开头）归一为 "YYYY-MM-DD"；
     * 无法识别则返回 ""。只校验月 1..12、日 1..31，不做真实日历校验。
     */
    fun ymd(raw: String?): String {
        val m = YMD.find(raw ?: return "") ?: return ""
        val (y, mo, d) = m.destructured
        // A one-digit month 6 and day 5 become "06" and "05". Month 13 or day 0 yields an empty
        // string, while day 31 passes for any month.
        return if (mo.toInt() in 1..12 && d.toInt() in 1..31) {
            "%s-%02d-%02d".format(y, mo.toInt(), d.toInt())
        } else ""
    }

    /**
     * `zeri_query` 入参：matter、ok（"1"/"0"）及归一后的 date_from/date_to（无法识别时为空串）。
     */
    fun zeriQuery(matter: String, ok: Boolean, from: String?, to: String?): Map<String, String> =
        linkedMapOf<String, String>().apply {
            put("matter", matter)
            put("ok", if (ok) "1" else "0")
            put("date_from", ymd(from))
            put("date_to", ymd(to))
        }

    /**
     * `zeri_case_create` 入参：`matter` 为去除首尾空白后的 caseType 经 [DayCourseDisplayName] 映射的中文名。
     */
    fun caseCreate(caseType: String?): Map<String, String> =
        linkedMapOf<String, String>().apply {
            put("matter", DayCourseDisplayName.label(caseType?.trim()))
        }

    /**
     * `zeri_share` 入参：单日分享 → `date_from == date_to == day`；`to` 固定为 `wechat`。
     */
    fun zeriShare(matter: String, day: String?): Map<String, String> {
        // Normalized once so both bounds share one value, which is empty when the day is
        // unrecognized.
        val d = ymd(day)
        return linkedMapOf<String, String>().apply {
            put("matter", matter)
            put("date_from", d)
            put("date_to", d)
            put("to", "wechat")
        }
    }

    /**
     * 本次查询的 `matter`：
     * - `isNone` 时用后端子命名 [serverSubName]（null → ""）；
     * - 其余以枚举名 [enumValue] 经 [DayCourseDisplayName] 映射中文名。
     */
    fun matterOf(enumValue: String?, isNone: Boolean, serverSubName: String?): String =
        if (isNone) (serverSubName ?: "") else DayCourseDisplayName.label(enumValue)
}

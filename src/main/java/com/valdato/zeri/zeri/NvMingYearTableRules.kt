/*
 * Turns a NvMingYearTable into display strings and builds request parameters from entered dates.
 * params() checks its dates through isoDate(). The display helpers build on each other: useOf()
 * maps use to a Use level, mark() and useText() show it, cellText() joins yue with kind2(), and
 * selectedItems() and selectedLine() join range_months into one line.
 */
package com.valdato.zeri.zeri

/** 嫁娶利月卡的展示规则。 */
object NvMingYearTableRules {
    const val SELECTED_LABEL = "所选"

    enum class Use {
        OK,
        MID,
        BAD,
        NONE,
    }

    /**
     * Trims before matching, so " 可用 " gives OK; null, blank or any other text gives NONE.
     */
    fun useOf(use: String?): Use = when (use?.trim()) {
        "可用" -> Use.OK
        "权用" -> Use.MID
        "勿用" -> Use.BAD
        else -> Use.NONE
    }

    /**
     * 主事时间为空或起、止日期任一无效时返回 null，否则拼成请求参数。
     */
    fun params(zhushiTime: String?, startTime: String?, endTime: String?): Map<String, Any>? {
        // A blank or whitespace-only zhushiTime is rejected the same way as null.
        val zhushi = zhushiTime?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // The start date gets a fixed noon time, e.g. "2024/3/5" becomes "2024-03-05 12:00:00",
        // while the end stays a bare date.
        val start = isoDate(startTime)?.let { "$it 12:00:00" } ?: return null
        val end = isoDate(endTime) ?: return null
        return mutableMapOf(
            "zhushi_time" to zhushi,
            "rike_time" to start,
            "range_end" to end,
        )
    }

    /** 单月 use 的可读展示，为空或空白时显示破折号。 */
    fun useText(use: String?): String = use?.trim()?.takeIf { it.isNotEmpty() } ?: "—"

    /**
     * 一年 12 个月齐全时才可渲染。
     */
    fun renderable(t: NvMingYearTable?): Boolean = t?.months?.size == 12

    /** 标题：女命 · 嫁娶利月。 */
    fun title(t: NvMingYearTable): String = "${t.nvming.orEmpty()} · 嫁娶利月"

    /**
     * 表头的年份与年干支。
     */
    fun yearLabel(t: NvMingYearTable): String =
        "${t.year.orEmpty()} ${t.year_ganzhi.orEmpty()}年".trim()

    /** kind 只取前两个字。 */
    fun kind2(kind: String?): String = kind?.trim().orEmpty().take(2)

    /** 单元格文字：月 + kind 前两字。 */
    fun cellText(m: NvMingMonth): String = m.yue?.trim().orEmpty() + kind2(m.kind)

    /**
     * kind 为空时不打标；否则按 use 标出可/权/忌，未知 use 不打标。
     */
    fun mark(m: NvMingMonth): String? {
        // A month without kind gets no mark even when use is 可用.
        if (kind2(m.kind).isEmpty()) return null
        return when (useOf(m.use)) {
            Use.OK -> "可"
            Use.MID -> "权"
            Use.BAD -> "忌"
            Use.NONE -> null
        }
    }

    /** 所选区间的月份拼成一行，以「所选」开头。 */
    fun selectedLine(t: NvMingYearTable): String? =
        selectedItems(t)?.let { (listOf(SELECTED_LABEL) + it).joinToString("　") }

    /** 所选区间每月一条「年+月+kind·use」，年份与表年份相同时省略；没有月份时返回 null。 */
    fun selectedItems(t: NvMingYearTable): List<String>? {
        // The year prefix shows only when the month's trimmed year differs from the table year:
        // table "2024" and month "2025" give "2025年" before the cell text, while equal or blank
        // years give none.
        val items = t.range_months.orEmpty().map { m ->
            val year = m.year?.trim()?.takeIf { it.isNotEmpty() }?.let { "${it}年".takeIf { s -> s != (t.year?.trim().orEmpty() + "年") }.orEmpty() }.orEmpty()
            "${year}${cellText(m)}·${useText(m.use)}"
        }
        return items.ifEmpty { null }
    }

    /** 取字符串开头的年月日并规整为 yyyy-MM-dd，无法解析或月、日越界时返回 null。 */
    fun isoDate(s: String?): String? {
        // Only the start is anchored: four digits, one non-digit separator, then one or two digits
        // twice; trailing text such as a time is ignored.
        val m = Regex("""^\s*(\d{4})\D(\d{1,2})\D(\d{1,2})""").find(s ?: return null)
            ?: return null
        val y = m.groupValues[1]
        val mo = m.groupValues[2].toInt()
        val d = m.groupValues[3].toInt()
        // Out-of-range parts return null, e.g. "2024-13-01"; otherwise month and day are
        // zero-padded, so "2024.3.5" gives "2024-03-05".
        if (mo !in 1..12 || d !in 1..31) return null
        return "%s-%02d-%02d".format(y, mo, d)
    }
}

/*
 * Works out, from a list of ContentChildLiYue rows and a State holding the user's choice to ignore
 * year-level and/or month-level buli, which rows drop out and what text the UI shows. gate decides
 * whether the ignore prompt applies, and hint, buttonText and dialogBody build its wording. Once a
 * State is chosen, effLi and monthsToDelete pick the rows to remove, while headerLines,
 * bannerText, dayTag, remark and emptyText describe what was ignored. Nothing is stored between
 * calls, since every function reads only its arguments.
 */
package com.valdato.zeri.zeri

import com.zg.daycourse.core.ContentChildLiYue

/**
 * 年家、月家不利忽略的纯逻辑。
 */
object LiYueIgnore {

    /** 年家不利的范围值 */
    const val SCOPE_YEAR = "year"
    /** 月家不利的范围值 */
    const val SCOPE_MONTH = "month"

    /**
     * Compared against month_li to decide whether a year-scoped row also counts as month buli, so
     * changing it shifts isMonthBuli, buttonText and everything built on them together.
     */
    const val BULI = ""

    /**
     * NONE means no ignore prompt, and ALL means at least one year or month buli row exists while
     * nothing is ignored yet.
     */
    enum class Gate { NONE, ALL }

    /** 是否为年家不利 */
    fun isYearBuli(m: ContentChildLiYue): Boolean = m.buli_scope == SCOPE_YEAR

    /** 是否为月家不利（含月历为空的年家不利行） */
    fun isMonthBuli(m: ContentChildLiYue): Boolean =
        m.buli_scope == SCOPE_MONTH || (m.buli_scope == SCOPE_YEAR && m.month_li == BULI)

    /** 某天在指定状态下的"有效历"（被忽略则 ""） */
    fun effLi(m: ContentChildLiYue, s: State): String =
        when {
            // ignoreMonth is checked first, so with both flags set every row gets the same result
            // here and monthsToDelete collects the label of every row that has one.
            s.ignoreMonth -> ""
            // An ignored year row falls back to its month_li, and a null month_li is treated the
            // same as an ignored row.
            s.ignoreYear && isYearBuli(m) -> m.month_li ?: ""
            else -> m.li
        }

    /** 指定状态下有效历为空的行的 label 集合 */
    fun monthsToDelete(list: List<ContentChildLiYue>, s: State): Set<String> =
        list.filter { effLi(it, s) == "" }.mapNotNull { it.label }.toSet()

    /** 未忽略任何不利且存在年/月家不利行时返回 ALL */
    fun gate(list: List<ContentChildLiYue>, s: State): Gate {
        // Once either flag is set the prompt is not offered again, whatever the rows contain.
        if (s.any) return Gate.NONE
        return if (list.any { isYearBuli(it) || isMonthBuli(it) }) Gate.ALL else Gate.NONE
    }

    /**
     * 抬头：去重收集各行非空的 buli_str；忽略年家时再并入年家不利行非空的 month_buli_str。
     */
    fun headerLines(list: List<ContentChildLiYue>, s: State): List<String> {
        // LinkedHashSet drops repeats but keeps first-seen order, so three rows sharing one
        // buli_str yield one header line in the position of the first.
        val out = LinkedHashSet<String>()
        for (m in list) {
            m.buli_str?.takeIf { it.isNotEmpty() }?.let { out.add(it) }
            // The month text of a year row is only shown when the year level is ignored, matching
            // effLi's fallback to month_li.
            if (s.ignoreYear && isYearBuli(m)) m.month_buli_str?.takeIf { it.isNotEmpty() }?.let { out.add(it) }
        }
        return out.toList()
    }

    fun hint(gate: Gate): String = when (gate) {
        Gate.ALL -> "忽略以上年家、月家不利（含三煞、岁破等），继续列出本范围内的日子"
        Gate.NONE -> ""
    }

    /**
     * 按钮文案：去重收集年/月家不利行的非空 buli_sha，月历为空的年家行再并入从 month_buli_str 解析出的口。
     * 空则返回空串。
     */
    fun buttonText(list: List<ContentChildLiYue>): String {
        val out = LinkedHashSet<String>()
        for (m in list) {
            when (m.buli_scope) {
                SCOPE_YEAR -> {
                    // Year rows contribute their own sha names first and then, when their month_li
                    // equals BULI, the names parsed from month_buli_str.
                    out.addAll(m.buli_sha.orEmpty().filter { it.isNotEmpty() })
                    if (m.month_li == BULI) out.addAll(parseSha(m.month_buli_str))
                }
                SCOPE_MONTH -> out.addAll(m.buli_sha.orEmpty().filter { it.isNotEmpty() })
            }
        }
        return if (out.isEmpty()) "" else out.joinToString("")
    }

    /** 取逗号前部分中分隔字符之后的内容，拆分为去空白的非空口 */
    internal fun parseSha(buliStr: String?): List<String> {
        if (buliStr.isNullOrEmpty()) return emptyList()
        val part = buliStr.substringBefore(",").let { s ->
            val i = s.indexOfAny(charArrayOf())
            if (i >= 0) s.substring(i + 1) else return emptyList()
        }
        return part.split("").map { it.trim() }.filter { it.isNotEmpty() }
    }

    /** 弹窗正文：年家不利与月家不利的非空说明去重合并；NONE 返回 "" */
    fun dialogBody(list: List<ContentChildLiYue>, gate: Gate): String {
        if (gate == Gate.NONE) return ""
        val out = LinkedHashSet<String>()
        // Year rows are added before month rows, and a year row that isMonthBuli also matches
        // contributes both its buli_str and its month_buli_str.
        list.filter { isYearBuli(it) }.mapNotNullTo(out) { m -> m.buli_str?.takeIf { it.isNotEmpty() } }
        list.filter { isMonthBuli(it) }.mapNotNullTo(out) { m ->
            (if (m.buli_scope == SCOPE_MONTH) m.buli_str else m.month_buli_str)?.takeIf { it.isNotEmpty() }
        }
        return out.joinToString("\n") + "\n仍要忽略以上不利，继续择日？"
    }

    /** 月家不利的干支标签（月家行用 buli_ganzhi，否则用 label） */
    private fun monthGanzhi(m: ContentChildLiYue): String? =
        (if (m.buli_scope == SCOPE_MONTH) m.buli_ganzhi else m.label)?.takeIf { it.isNotEmpty() }

    /**
     * 被忽略的年/月家不利的干支，按范围收集并去重（保持顺序）。
     */
    fun ignoredLabel(list: List<ContentChildLiYue>, s: State): String {
        val out = LinkedHashSet<String>()
        // Year rows use buli_ganzhi, while month rows go through monthGanzhi, so a year row
        // counted as month buli contributes its label instead.
        if (s.ignoreYear) list.filter { isYearBuli(it) }.mapNotNullTo(out) { it.buli_ganzhi?.takeIf { g -> g.isNotEmpty() } }
        if (s.ignoreMonth) list.filter { isMonthBuli(it) }.mapNotNullTo(out) { monthGanzhi(it) }
        return out.joinToString("")
    }

    /** 顶部横幅文案；没有被忽略的干支时返回 "" */
    fun bannerText(list: List<ContentChildLiYue>, s: State): String {
        val lbl = ignoredLabel(list, s)
        return if (lbl.isEmpty()) "" else "${lbl}」，以下日子仅供参考"
    }

    /**
     * 指定月份在忽略状态下的标签：该月有被忽略的年家或月家不利行时返回标签，否则返回 null。
     */
    fun dayTag(monthLabel: String?, list: List<ContentChildLiYue>, s: State): String? {
        // Returns null when nothing is ignored or the month has no label, so callers only tag days
        // in ignore mode.
        if (monthLabel.isNullOrEmpty() || !s.any) return null
        val rows = list.filter { it.label == monthLabel }
        if (rows.isEmpty()) return null
        val parts = ArrayList<String>(2)
        if (s.ignoreYear && rows.any { isYearBuli(it) }) parts.add("")
        if (s.ignoreMonth && rows.any { isMonthBuli(it) }) parts.add("")
        return if (parts.isEmpty()) null else parts.joinToString("")
    }

    /**
     * 备注：仅列被忽略的年/月家不利，去重；无详细说明时退化为仅干支。
     */
    fun remark(list: List<ContentChildLiYue>, s: State): String {
        val out = LinkedHashSet<String>()
        if (s.ignoreYear) {
            list.filter { isYearBuli(it) }.forEach { m ->
                val g = m.buli_ganzhi?.takeIf { it.isNotEmpty() } ?: return@forEach
                out.add("$g${detail(g, m.buli_sha, m.buli_str)}")
            }
        }
        if (s.ignoreMonth) {
            list.filter { isMonthBuli(it) }.forEach { m ->
                val g = monthGanzhi(m) ?: return@forEach
                // For a year row counted as month buli, the detail is the text before the first
                // comma of month_buli_str, e.g. "A,B" gives "A", or the ganzhi when that text is
                // missing.
                val d = if (m.buli_scope == SCOPE_MONTH) detail(g, m.buli_sha, m.buli_str) else m.month_buli_str?.substringBefore(",")?.takeIf { it.isNotEmpty() } ?: g
                out.add("$g$d")
            }
        }
        return if (out.isEmpty()) "" else out.joinToString("")
    }

    /** 有非空 sha 时拼在干支后；否则取 buliStr 逗号前的非空部分，再否则退化为干支 */
    private fun detail(ganzhi: String, sha: List<String>?, buliStr: String?): String {
        val s = sha?.filter { it.isNotEmpty() } ?: emptyList()
        if (s.isNotEmpty()) return ganzhi + "" + s.joinToString("")
        // With no non-empty sha, buliStr "A,B" yields "A", while a null buliStr yields the ganzhi
        // itself.
        return buliStr?.substringBefore(",")?.takeIf { it.isNotEmpty() } ?: ganzhi
    }

    /** 无日子时的空态文案，按是否忽略了不利区分 */
    fun emptyText(s: State): String =
        if (s.any) "本范围内没有可用日子，与年月不利无关" else "暂未查询到合适的日子哦~！"

    /**
     * Both flags default to false, and any is true when at least one is set, which several
     * functions use to tell ignore mode apart.
     */
    data class State(val ignoreYear: Boolean = false, val ignoreMonth: Boolean = false) {
        val any: Boolean get() = ignoreYear || ignoreMonth
    }
}

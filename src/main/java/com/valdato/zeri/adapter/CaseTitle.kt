/*
 * Normalises the text fields of a case title. name and remark treat blank or "--" input as absent,
 * and time rewrites a leading numeric date into month and day form.
 */
package com.valdato.zeri.adapter

import kotlin.text.Regex

/**
 * 案例标题文本的抽取工具。
 */
object CaseTitle {

    /**
     * The pattern is anchored at the start after optional whitespace. It captures month, day and
     * an optional hour and minute, separated from the date by a space or T; the four-digit year is
     * matched but not kept.
     */
    private val DT = Regex("""^\s*\d{4}-(\d{1,2})-(\d{1,2})(?:[ T](\d{1,2}):(\d{2}))?""")

    /**
     * 取名称：去首尾空白，空串或 "--" 时返回 null。
     */
    fun name(raw: String?): String? {
        val t = raw?.trim().orEmpty()
        return t.takeIf { it.isNotEmpty() && it != "--" }
    }

    /**
     * 取备注：去首尾空白，空串或 "--" 时返回 null。
     */
    fun remark(raw: String?): String? {
        val t = raw?.trim().orEmpty()
        return t.takeIf { it.isNotEmpty() && it != "--" }
    }

    /** 取时间：「yyyy-M-d[ H:mm]」→「MM月dd日[ HH:mm]」，不匹配时返回去首尾空白的原文 */
    fun time(raw: String?): String {
        val a = raw.orEmpty()
        val m = DT.find(a) ?: return a.trim()
        // When the time part is absent, hh and mm are empty strings.
        val (mo, day, hh, mm) = m.destructured
        val base = "${mo.padStart(2, '0')}月${day.padStart(2, '0')}日"
        // Month 3, day 5, hour 9 and minute 07 become 03月05日 09:07. Any text after the match is
        // dropped.
        return if (hh.isNotEmpty()) "$base ${hh.padStart(2, '0')}:$mm" else base
    }
}

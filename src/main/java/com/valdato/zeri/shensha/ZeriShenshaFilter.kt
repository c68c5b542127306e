/*
 * Filters an almanac's good-spirit, bad-spirit, minor-bad-spirit, yi and ji lists against
 * user-chosen name sets. applyOrPassThrough checks ZeriShenshaSpec.filterEnabled and then either
 * copies the raw strings or calls apply. apply splits each comma list, keeps spirits whose names
 * are in showOn, and removes yi/ji entries that come only from disabled detail items. It then
 * joins each result back into one comma string.
 */
package com.valdato.zeri.shensha

import com.valdato.zeri.entity.ZeriShenshaDetailItem

/**
 * 皇历「吉神/凶神/小凶神·宜/忌」按显示集合[showOn]、宜忌集合[yijiOn]过滤。
 */
object ZeriShenshaFilter {

    private fun norm(s: String): String = s.trim()

    /** CSV「a,b」或「a，b」→ List<String>（trim，去空项）；blank → emptyList */
    private fun split(s: String): List<String> {
        if (s.isBlank()) return emptyList()
        // Splits on both ASCII and full-width commas and drops empty items, so "a， b,,c" gives [a,
        // b, c].
        return s.split(',', '，').map { norm(it) }.filter { it.isNotEmpty() }
    }

    private fun join(l: List<String>): String = l.joinToString(",")

    data class FilteredAlmanac(
        val jishen: String,
        val xiongshen: String,
        val xiaoxiongshen: String,
        val yi: String,
        val ji: String,
    )

    /**
     * 原始皇历字段，jishen/xiongshen/xiaoxiongshen/yi/ji 全为 CSV。
     */
    data class RawAlmanac(
        val jishen: String,
        val xiongshen: String,
        val xiaoxiongshen: String,
        val yi: String,
        val ji: String,
    )

    /**
     * 规则：
     * 1) 吉神/凶神/小凶神：只保留在 showOn 中的项。
     * 2) detail 分区：名字同时在 showOn 与 yijiOn 中的为启用项，其余为未启用项。
     * 3) 宜/忌：剔除只由未启用项带来（不被启用项覆盖）的宜/忌；
     *    yijiAllOff 时宜/忌为空。
     */
    fun apply(
        raw: RawAlmanac,
        detail: List<ZeriShenshaDetailItem>,
        showOn: Set<String>,
        yijiOn: Set<String>,
        yijiAllOff: Boolean,
    ): FilteredAlmanac {
        // Set entries are trimmed so that padded names still match the trimmed CSV items.
        val sOn = showOn.map { norm(it) }.toSet()
        val yOn = yijiOn.map { norm(it) }.toSet()

        val filtSect = fun(s: String): List<String> = split(s).filter { it in sOn }
        val jishen = filtSect(raw.jishen)
        val xiongshen = filtSect(raw.xiongshen)
        val xiaoxiongshen = filtSect(raw.xiaoxiongshen)

        // An item is enabled only when its name is in both sets. A name that is in showOn but
        // missing from yijiOn goes to the disabled pool.
        val (onItems, poolItems) = detail.partition { norm(it.ssmc) in sOn && norm(it.ssmc) in yOn }

        // onY/onJ：启用项的宜忌；poolY/poolJ：未启用项独有的宜忌
        val onY = onItems.flatMap { it.yi ?: emptyList() }.toSet()
        val onJ = onItems.flatMap { it.ji ?: emptyList() }.toSet()
        // Subtracting onY keeps entries that an enabled item also gives. With onY={x} and pool yi
        // {x,y}, poolY={y}, so raw "x,y,z" becomes "x,z".
        val poolY = poolItems.flatMap { it.yi ?: emptyList() }.toSet() - onY
        val poolJ = poolItems.flatMap { it.ji ?: emptyList() }.toSet() - onJ

        val filterFull = fun(full: String, excl: Set<String>): List<String> =
            split(full).filter { it !in excl }

        // Entries that no detail item lists are never removed.
        val yi = if (yijiAllOff) emptyList() else filterFull(raw.yi, poolY)
        val ji = if (yijiAllOff) emptyList() else filterFull(raw.ji, poolJ)

        return FilteredAlmanac(
            jishen = join(jishen),
            xiongshen = join(xiongshen),
            xiaoxiongshen = join(xiaoxiongshen),
            yi = join(yi),
            ji = join(ji),
        )
    }

    /**
     * 入口按 [ZeriShenshaSpec.filterEnabled] 判，调用方不需再判；
     * 未启用时原样返回 RawAlmanac 的字段。
     */
    fun applyOrPassThrough(
        raw: RawAlmanac,
        detail: List<ZeriShenshaDetailItem>,
        showOn: Set<String>,
        yijiOn: Set<String>,
        yijiAllOff: Boolean,
        metaCount: Int,
    ): FilteredAlmanac =
        if (!ZeriShenshaSpec.filterEnabled(metaCount)) {
            // Fields are returned unsplit, so spacing and full-width commas stay as they were.
            FilteredAlmanac(raw.jishen, raw.xiongshen, raw.xiaoxiongshen, raw.yi, raw.ji)
        } else {
            apply(raw, detail, showOn, yijiOn, yijiAllOff)
        }
}

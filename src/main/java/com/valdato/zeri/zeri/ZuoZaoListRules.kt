/*
 * Pure helpers that build the list request and turn its response into display text. params reads
 * the chosen direction through xiangOf and splits dates into batches of MAX_DAYS. The day helpers
 * treat null or blank fields as absent. buliLabel, buttonText and hint all build their text on the
 * result of buliSha.
 */
package com.valdato.zeri.zeri

import com.zg.daycourse.core.ContentChildLiYue

/** 修厨作灶列表请求与展示的纯规则（可 JVM 测）。 */
object ZuoZaoListRules {
    const val MAX_DAYS = 80
    const val BUNDLE_ZAOXIANG = "zaoxiang"
    const val TAG_SHOUXUAN = "首选"
    const val TAG_SHENYONG = "慎用"

    /** 取灶向单字，如「东向」「东」→「东」；非法或未选为 ""。 */
    fun xiangOf(zaoXiang: String?): String {
        // Trimming happens before the suffix is removed. Anything that is not exactly one
        // character afterwards, such as an empty or two-character value, yields "".
        val x = zaoXiang?.trim()?.removeSuffix("向") ?: return ""
        return if (x.length == 1) x else ""
    }

    /** 按 MAX_DAYS 分批组装请求参数；xiang 非法或无有效日期时返回空列表。 */
    fun params(
        days: List<String>,
        zaoXiang: String?,
        kuizhuYear: String?,
        zhushiYear: String?,
    ): List<Map<String, Any?>> {
        val xiang = xiangOf(zaoXiang)
        // Dates for which isoDate returns null are dropped and repeats are removed, so a duplicate
        // input date is sent only once.
        val iso = days.mapNotNull { NvMingYearTableRules.isoDate(it) }.distinct()
        if (xiang.isEmpty() || iso.isEmpty()) return emptyList()
        val ky = BirthYear.yearOf(kuizhuYear)
        val zk = BirthYear.yearOf(zhushiYear)
        // Each chunk becomes one request map. For example, 170 valid dates give three maps of 80,
        // 80 and 10 comma-joined dates.
        return iso.chunked(MAX_DAYS).map { chunk ->
            mutableMapOf<String, Any?>(
                "days" to chunk.joinToString(","),
                "xiang" to xiang,
            ).apply {
                // Year keys are added only when yearOf returns a non-empty value, so a missing
                // year leaves the key out instead of sending an empty string.
                if (ky.isNotEmpty()) put("kuizhu_year", ky)
                if (zk.isNotEmpty()) put("zhushi_year", zk)
            }
        }
    }

    private val GAN = "甲乙丙丁戊己庚辛壬癸"
    private val ZHI = "子丑寅卯辰巳午未申酉戌亥"
    fun yearGanzhi(year: String?): String {
        val y = BirthYear.yearOf(year).toIntOrNull() ?: return ""
        // The offset of 4 aligns the year with the sixty-year cycle. For 2024, n = 2020, 2020 mod
        // 10 = 0 and 2020 mod 12 = 4, giving 甲辰. floorMod keeps the indices non-negative for years
        // below 4.
        val n = y - 4
        return GAN[Math.floorMod(n, 10)] + "" + ZHI[Math.floorMod(n, 12)] + ""
    }

    private fun gridPerson(year: String?): String {
        val y = BirthYear.yearOf(year)
        return if (y.isEmpty()) "—" else "$y ${yearGanzhi(y)}"
    }

    /** 求值区 2×2：作灶、向、馈主、主事（缺失填 `—`）。 */
    fun gridValues(
        zaoWei: String?,
        zaoXiang: String?,
        kuizhuYear: String?,
        zhushiYear: String?,
    ): List<String> {
        // Only the first character after trimming is kept; a blank value or 未 shows as the
        // placeholder.
        val wei = zaoWei?.trim()?.take(1)?.takeIf { it.isNotEmpty() && it != "未" } ?: "—"
        val xiang = xiangOf(zaoXiang)
        val xiangStr = if (xiang.isNotEmpty()) "${xiang}向" else "—"
        return listOf(wei, xiangStr, gridPerson(kuizhuYear), gridPerson(zhushiYear))
    }

    /** 行内赤眼芯片文案「赤眼·type」；type 为空返回 null（不展示）。 */
    fun chiyanText(d: ZuoZaoListDay?): String? {
        val t = d?.chiyan?.type?.trim().orEmpty()
        return if (t.isEmpty()) null else "赤眼·$t"
    }

    fun chiyanXiong(d: ZuoZaoListDay?): Boolean = d?.chiyan?.grade?.trim() == "凶"

    fun daoxiang(d: ZuoZaoListDay?): List<String> = (d?.daoxiang ?: emptyList()).filter { it.isNotBlank() }

    fun shenyong(d: ZuoZaoListDay?): List<String> = (d?.shenyong ?: emptyList()).filter { it.isNotBlank() }

    /**
     * 由后端 daoxiang 判「岁贵·命贵」同堂：daoxiang 同时含两项。
     */
    fun suiMingGuiDaoXiang(d: ZuoZaoListDay?): Boolean {
        val dx = daoxiang(d)
        return dx.contains("岁贵到向") && dx.contains("命贵到向")
    }

    /**
     * 日角标：`慎用` 优先，其次首选（默认宜或岁贵·命贵同堂）；否则 null 不显示。
     */
    fun cornerTag(d: ZuoZaoListDay?, isDefault: Boolean): String? {
        // Any non-blank shenyong entry wins over both isDefault and the daoxiang check.
        if (shenyong(d).isNotEmpty()) return TAG_SHENYONG
        if (isDefault || suiMingGuiDaoXiang(d)) return TAG_SHOUXUAN
        return null
    }

    /** 列表行文案：daoxiang 与 shenyong 以空格拼接。 */
    fun plainLine3(d: ZuoZaoListDay?): String {
        val parts = daoxiang(d) + shenyong(d)
        return parts.joinToString(" ")
    }

    /**
     * 汇总不利神煞（年、月两组，去重保序）：
     * - scope="year"：buli_sha 计入年；月家不利时 month_buli_str 解析结果计入月。
     * - scope="month"：buli_sha 计入月。
     */
    fun buliSha(list: List<ContentChildLiYue>): Pair<List<String>, List<String>> {
        val nianSet = mutableSetOf<String>()
        val yueSet = mutableSetOf<String>()
        // Items whose buli_scope is neither year nor month add nothing. Both sets keep first-seen
        // order and drop duplicates across items.
        list.forEach { item ->
            when (item.buli_scope) {
                "year" -> {
                    // 年家不利神煞
                    item.buli_sha?.filter { it.isNotEmpty() }?.let { nianSet.addAll(it) }
                    // 月家不利时，解析 month_buli_str
                    if (item.month_li == "不利") {
                        yueSet.addAll(LiYueIgnore.parseSha(item.month_buli_str))
                    }
                }
                "month" -> {
                    // 月家不利神煞
                    item.buli_sha?.filter { it.isNotEmpty() }?.let { yueSet.addAll(it) }
                }
            }
        }
        return nianSet.toList() to yueSet.toList()
    }

    /**
     * 不利忽略按钮/提示用：返回「年…」「月…」以「、」拼接的标签；无不利时为 ""。
     */
    fun buliLabel(list: List<ContentChildLiYue>): String {
        val (nianShas, yueShas) = buliSha(list)
        val nianStr = if (nianShas.isNotEmpty()) "年" + nianShas.joinToString("、") else null
        val yueStr = if (yueShas.isNotEmpty()) "月" + yueShas.joinToString("、") else null
        // Empty groups are dropped before joining. For example, year names [A, B] and month names
        // [C] give 年A、B、月C, and no names at all give an empty string.
        return listOfNotNull(nianStr, yueStr).joinToString("、")
    }

    /** 忽略不利按钮文案。 */
    fun buttonText(list: List<ContentChildLiYue>): String {
        val label = buliLabel(list)
        // An empty label falls back to the generic text, so no blank slot appears between 忽略 and
        // 不利.
        return if (label.isEmpty()) "忽略不利 ›" else "忽略${label}不利 ›"
    }

    fun hint(list: List<ContentChildLiYue>): String {
        val label = buliLabel(list)
        return if (label.isEmpty()) "忽略后，继续列出被年家、月家不利排除的日子" else "忽略后，继续列出被${label}排除的日子"
    }
}

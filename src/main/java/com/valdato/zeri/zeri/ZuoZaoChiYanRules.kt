/*
 * Pure rules for the ZuoZaoChiYan chart, with no IO. parse reads JSON through ZuoZaoChiYanHolder,
 * renderable decides whether a chart can be drawn, and the text helpers build the subtitle, cell
 * labels and interpretation lines from the same model. Date filtering runs in order: daysParams
 * builds the request range, datesToRemove turns the response into a set of dates, and shouldRemove
 * checks each candidate date against that set. Both sides pass through
 * NvMingYearTableRules.isoDate, so they compare in the same form.
 */
package com.valdato.zeri.zeri

import com.google.gson.Gson

/**
 * 作灶赤眼图判定纯函数。
 *
 * - parse：字符串→模型。解析失败 / 数据缺失 → null。
 * - renderable：能否画赤眼图（十二宫齐 + 有日支）。
 * - datesToRemove / shouldRemove：依 days 的 `day_red_eye_grade == "凶"` 日集合判定是否剔除日期。
 *   canyu != 1 → null；days 缺失 → 空集合。
 *
 * 纯函数，零 IO、零系统 API。
 */
object ZuoZaoChiYanRules {
    enum class Grade {
        SHANG_JI,
        CI_JI,
        XIONG
    }

    /**
     * The input is trimmed first, so " 凶 " maps to XIONG, while null or any other text gives null.
     */
    fun gradeOf(g: String?): Grade? {
        return when (g?.trim()) {
            "上吉" -> Grade.SHANG_JI
            "次吉" -> Grade.CI_JI
            "凶" -> Grade.XIONG
            else -> null
        }
    }

    /** 字符串→模型；空串 / null / 解析失败 → null。 */
    fun parse(json: String?): ZuoZaoChiYan? {
        return try {
            // A null holder, or a holder whose chiyan is missing, also yields null.
            if (json.isNullOrBlank()) null else Gson().fromJson(json, ZuoZaoChiYanHolder::class.java)?.chiyan
        } catch (_: Exception) {
            null
        }
    }

    /** 是否可画赤眼图（十二宫齐 + 有日支）。 */
    fun renderable(c: ZuoZaoChiYan?): Boolean {
        if (c == null) return false
        val ch = c.chart
        if (ch == null || ch.size != 12) return false
        return !c.day_branch.isNullOrBlank()
    }

    /** 副标题：月令 · X起赤眼。 */
    fun chartSubtitle(c: ZuoZaoChiYan): String {
        val monthGroup = c.month_group?.trim()?.takeIf { it.isNotEmpty() }
        val startBranch = c.start_branch?.trim()?.takeIf { it.isNotEmpty() }?.let { "${it}起赤眼" }
        return listOfNotNull(monthGroup, startBranch).joinToString(" · ")
    }

    /** 单宫文本：「地支 类型」。 */
    fun cellText(cell: ZuoZaoChiYanCell): String {
        return "${cell.branch?.trim().orEmpty()} ${cell.type?.trim() ?: ""}".trim()
    }

    /** 日支落宫索引；未命中 → -1。 */
    fun dayIndex(c: ZuoZaoChiYan): Int {
        // Branches are compared untrimmed. A null chart gives -1, and a null day_branch matches
        // the first cell whose branch is also null.
        return c.chart?.indexOfFirst { it.branch == c.day_branch } ?: -1
    }

    /** 时支落宫索引；hour_branch 缺 / 未命中 → -1。 */
    fun hourIndex(c: ZuoZaoChiYan): Int {
        val h = c.hour_branch
        if (h.isNullOrBlank()) return -1
        return c.chart?.indexOfFirst { it.branch == h } ?: -1
    }

    /** 解读行·日判："X日：类型，等级"。 */
    fun dayLine(c: ZuoZaoChiYan): String {
        return "${c.day_branch.orEmpty()}日：${c.day_red_eye_type.orEmpty()}，${c.day_red_eye_grade.orEmpty()}"
    }

    /** 解读行·时判："X时：类型，等级"；hour_branch 缺 → null。 */
    fun hourLine(c: ZuoZaoChiYan): String? {
        // Unlike dayLine, a missing or blank hour produces no line at all rather than an empty
        // label.
        val h = c.hour_branch?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return "${h}时：${c.hour_red_eye_type.orEmpty()}，${c.hour_red_eye_grade.orEmpty()}"
    }

    /** 解读行·综合：综合结论（combined_result）— 短结论（combined_text）；两者皆空 → null。 */
    fun combinedLine(c: ZuoZaoChiYan): String? {
        val r = c.combined_result?.trim().orEmpty()
        val t = c.combined_text?.trim().orEmpty()
        // For example, a result of "吉" with an empty text gives "吉", and when both are set they
        // are joined with " — ".
        return when {
            r.isEmpty() && t.isEmpty() -> null
            r.isEmpty() -> t
            t.isEmpty() -> r
            else -> "$r — $t"
        }
    }

    /** 查询日请求参数：起止时间仅取年月日；任一无法解析 → null。 */
    fun daysParams(startTime: String?, endTime: String?): Map<String, Any>? {
        val ts = NvMingYearTableRules.isoDate(startTime) ?: return null
        val te = NvMingYearTableRules.isoDate(endTime) ?: return null
        return mutableMapOf("time_start" to ts, "time_end" to te)
    }

    /**
     * 从 days 提取应剔除的年月日集合。
     * 凶日 ＝ day_red_eye_grade == "凶"。
     * r 为 null 或 canyu != 1 → 返回 null；days 缺失 → 空集合。
     */
    fun datesToRemove(r: ZuoZaoChiYanDaysResp?): Set<String>? {
        // Returning null here means no filtering applies, which is different from an empty set
        // meaning nothing needs removing.
        if (r == null || r.canyu != 1) return null
        val days = r.days ?: emptyList()
        return days.asSequence()
            .filter { it.day_red_eye_grade?.trim() == "凶" }
            .mapNotNull { NvMingYearTableRules.isoDate(it.date) }
            .toSet()
    }

    /** 年月日集合判定：进凶日集合且 remove 非空即删。 */
    fun shouldRemove(remove: Set<String>?, ymd: String?): Boolean {
        // A null or empty set keeps every date.
        if (remove.isNullOrEmpty()) return false
        val iso = NvMingYearTableRules.isoDate(ymd) ?: return false
        return remove.contains(iso)
    }

    const val TITLE = "作灶赤眼图"
    const val DAY_LABEL = "作灶日吉凶"
    const val HOUR_LABEL = "作灶时吉凶"
    const val COMBINED_LABEL = "日时综合"

    const val LIST_NOTE = "已按作灶赤眼图剔除日支凶日"
}

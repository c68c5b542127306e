/*
 * Normalizes lists of person entries: read and fromCaseValue both pass through compact, which
 * trims entries and drops nulls, blanks and the 未知 placeholder, and toCaseValue joins with commas
 * that fromCaseValue splits again.
 */
package com.valdato.zeri.zeri

/**
 * 多人列表：存储为 List<String>，以逗号拼接序列化。
 */
object PersonList {
    const val CASE_KEY_SHOUZHU = "寿星"
    const val MAX_ROWS = 5

    /** 去空、去「未知」占位 */
    fun compact(raw: List<String?>): ArrayList<String> =
        ArrayList(
            raw.mapNotNull { it?.trim() }
                .filter { it.isNotEmpty() && it != "未知" },
        )

    /** 优先多人列表，为空时退回单条值 */
    fun read(list: List<String>?, single: String?): ArrayList<String> {
        // A list that compacts to nothing, e.g. [" ", "未知"], falls through to the single value.
        val compacted = compact(list ?: emptyList())
        if (compacted.isNotEmpty()) return compacted
        return compact(listOf(single))
    }

    fun toCaseValue(list: List<String>): String = list.joinToString(",")

    fun fromCaseValue(value: String?): ArrayList<String> =
        compact(value?.split(",") ?: emptyList())

    /**
     * Treats 寿星 and 寿主 as the same key.
     */
    fun isShouzhuCaseKey(key: String?): Boolean =
        key == CASE_KEY_SHOUZHU || key == "寿主"

    /** 请求参数：逗号拼接（不加空格） */
    fun joinParam(list: List<String>): String = list.joinToString(",")

    /** 摘要：逐项经 ganzhi 转换后空格拼接；列表为空时返回 empty */
    fun summary(list: List<String>, empty: String, ganzhi: (String) -> String): String =
        if (list.isEmpty()) empty else list.joinToString(" ") { ganzhi(it) }
}

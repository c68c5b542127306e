/*
 * Holds fixed tables that rename day-course entries for the UI and the picker, map form titles to
 * case keys, and list stove-direction options.
 */
package com.valdato.zeri.zeri

/**
 * 日课显示名映射：内部名 → 用户看到的 App 文案，
 * 另含选择器中的隐藏项、替换项及灶向选项。
 */
object DayCourseDisplayName {
    const val ZAO_WEI = "灶位"
    const val ZAO_XIANG = "灶向"

    /**
     * This map has a single entry, so label returns every other name unchanged.
     */
    private val LABELS = mapOf(
        "修厨作灶方位" to "修厨作灶",
    )

    /** 选择器中不展示的条目 */
    private val HIDDEN_FROM_PICKER = setOf("修厨作灶坐向")

    /** 选择器中以另一条目代替的内部名 */
    private val PICKER_REPLACEMENT = mapOf(
        "修厨作灶坐向" to "修厨作灶方位",
    )

    /** 二十四山对应的灶向选项 */
    private val ZAO_XIANG_OPTIONS = listOf(
        "壬", "子", "癸", "丑", "艮", "寅", "甲", "卯", "乙", "辰", "巽", "巳",
        "丙", "午", "丁", "未", "坤", "申", "庚", "酉", "辛", "戌", "乾", "亥",
    ).map { "${it}向" }

    /** 选择器中可选的名称；无替换则原样返回。 */
    fun pickable(internal: String): String = PICKER_REPLACEMENT[internal] ?: internal

    /**
     * Returns 24 entries, each a mountain name with "向" appended, for example "壬向".
     */
    fun zaoXiangOptions(): List<String> = ZAO_XIANG_OPTIONS

    /** 表单字段标题 → 案例字段键 */
    fun caseFieldKey(title: String): String = when (title) {
        // The ZAO_WEI title "灶位" maps to the key "方位".
        ZAO_WEI -> "方位"
        "寿主" -> "寿星"
        else -> title
    }

    /** 供 UI 显示用；未命中映射则原样返回。null 返回空串。 */
    fun label(internal: String?): String =
        if (internal == null) "" else (LABELS[internal] ?: internal)

    /**
     * A null name gives false, because the set holds only non-null strings.
     */
    fun isHiddenFromPicker(internal: String?): Boolean = internal in HIDDEN_FROM_PICKER

    /** 去掉选择器中不展示的条目 */
    fun pickerItems(items: List<String>): List<String> =
        items.filter { !HIDDEN_FROM_PICKER.contains(it) }
}

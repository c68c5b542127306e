/*
 * Bundles parsed day-course inputs and derives single characters or character pairs from the sit
 * direction and fenjin by fixed positions; each derived value is recomputed on every read and
 * falls back to an empty string when its input is too short.
 */
package com.zg.daycourse.core

/**
 * 当天课（克择当天课）解析后的参数集合。
 *
 * 取值约定：
 * - 宫位名：[qianMing]、[kunMing]
 * - 坐向：[zuoxiang]，规范化后见 [sitLocation]
 * - 山字：取坐向第一个字，坐向为空时取 [fangwei] 第一个字
 * - 向字：取坐向第三个字
 * - 分金：[fenjin]，以 "正" 起始为正分金，否则取第二个字符为兼分金
 * - [zhushi]、[jizhu] 为列表
 */
data class DayCourseArgs(
    val qianMing: String = "",
    val kunMing: String = "",
    val zuoxiang: String = "",
    val fangwei: String = "",
    val xianming: String = "",
    val fenjin: String = "",
    val kuizhu: String = "",
    val shouxing: String = "",
    val zhushi: List<String> = emptyList(),
    val jizhu: List<String> = emptyList(),
) {
    /** 规范化后的坐向 */
    val sitLocation: String get() = normalizeSitLocation(zuoxiang)

    /** 山字：坐向第一个字，坐向为空时取方位第一个字 */
    val shanChar: String get() = sitLocation.ifEmpty { fangwei }.take(1)

    /** 向字：坐向第三个字（坐向不足 4 字时为空） */
    val xiangChar: String get() = if (sitLocation.length >= 4) sitLocation.substring(2, 3) else ""

    /** 单字分金：正分金取坐字，兼分金取第二字符 */
    val jianChar: String
        get() = if (fenjin.isEmpty()) ""
        else if (fenjin.startsWith("正")) shanCharOfSit()
        else fenjin.getOrNull(1)?.toString().orEmpty()

    /**
     * 分金对：正分金取第 3、4 个字，兼分金取第 4、5 个字；长度不足时为空。
     */
    val fenjinPair: String
        get() {
            if (fenjin.isEmpty()) return ""
            // Example: a five-character fenjin not starting with 正 gives substring(3, 5), its
            // fourth and fifth characters.
            val from = if (fenjin.startsWith("正")) 2 else 3
            val to = if (fenjin.startsWith("正")) 4 else 5
            // The length check returns empty instead of letting substring throw on short input.
            return if (fenjin.length >= to) fenjin.substring(from, to) else ""
        }

    /**
     * Unlike shanChar, this has no fangwei fallback, so an empty sitLocation gives an empty
     * jianChar.
     */
    private fun shanCharOfSit(): String = sitLocation.ifEmpty { null }?.take(1).orEmpty()

    /**
     * 坐字：规范化坐向满 4 字时取其第一个字，否则原坐向满 4 字时取其第一个字，都不满足时为空。
     */
    val shanForQ: String
        get() = when {
            sitLocation.length >= 4 -> sitLocation.substring(0, 1)
            // Used only when normalization leaves fewer than four characters.
            zuoxiang.length >= 4 -> zuoxiang.substring(0, 1)
            else -> ""
        }
}

/*
 * Appends a level name to a sentence and reports the character range that should be colored, which
 * starts at the inserted comma. colorHexOf returns one fixed color whatever level is passed.
 */
package com.zg.daycourse.core

/**
 * 将派别名内联拼入正文，并返回需要渲染颜色的区间。
 * 末尾结构：<句子> + ， + <level> + 。
 */
object LiuPaiText {

    data class Inlined(
        val text: String,
        val start: Int,
        val end: Int
    ) {
        /**
         * The range is empty when no level was given, so there is nothing to color.
         */
        val hasHighlight: Boolean get() = end > start
    }

    // 允许在末尾去除这些符号再拼
    private val TAIL_PUNCT = charArrayOf('。', '．', '.', '，', ',', '；', ';', '、', ' ', '\n', '\t')

    /** 统一配色，与派别无关 */
    fun colorHexOf(level: String): String = "#BF4842"

    /**
     * @param text 正文（有派别时尾标点会被自动去除）
     * @param levelText 派别名（可为空）
     * @return Inlined(text, start, end)
     */
    fun inline(text: String, levelText: String): Inlined {
        if (levelText.isEmpty()) {
            // level 为空：原文返回，无高亮
            return Inlined(text, text.length, text.length)
        }

        // 有派别：拼成  <text>，<level>。
        val base = text.trimEnd(*TAIL_PUNCT)
        val joined = buildString {
            append(base)
            append('，')
            append(levelText)
            append('。')
        }

        // 高亮区间从中文逗号开始直到末尾
        return Inlined(joined, base.length, joined.length)
    }

}

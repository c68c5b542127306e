/*
 * Treats an hour title as auspicious when its last non-whitespace character is in JI. Null or
 * blank titles give false.
 */
package com.valdato.zeri.adapter

/**
 * 时辰吉凶判断：标题去空白后末字属于 [JI] 即为吉。
 */
object HourColorRule {

    val JI = setOf('吉', '贵', '禄', '合', '进')
    fun isJi(title: String?): Boolean = title?.trim()?.lastOrNull()?.let { it in JI } ?: false
}

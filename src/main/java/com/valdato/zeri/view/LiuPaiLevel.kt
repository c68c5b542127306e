/*
 * Builds the text and colour for a result grade. inline joins the body text and the grade words.
 * color maps a grade string to one of three fixed colours by keyword.
 */
package com.valdato.zeri.view

import android.graphics.Color

/** 六派结果的等级：正文后接等级字样，等级按吉凶着色。 */
object LiuPaiLevel {
    private val JI = Color.parseColor("#2E7D32")
    private val XIONG = Color.parseColor("#BF4842")
    private val PING = Color.parseColor("#333333")

    /** 正文「，等级字样」；无等级字样时只返回正文 */
    @JvmStatic
    fun inline(text: String, level: String, levelText: String): String =
        if (levelText.isBlank()) text else "${text.trimEnd('。', '，', ' ')}，${levelText.trim()}"

    /** 凶（含不利、忌）为红，吉为绿，其余为正文色 */
    @JvmStatic
    fun color(level: String): Int {
        val l = level.trim().lowercase()
        return when {
            // The unfavourable keywords are tested first, so a grade holding both 吉 and 凶 is
            // coloured red. English keywords match because the string was lowercased first.
            l.contains("凶") || l.contains("不利") || l.contains("忌") || l.contains("xiong") -> XIONG
            l.contains("吉") || l == "ji" || l.contains("good") -> JI
            else -> PING
        }
    }
}

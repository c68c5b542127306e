/*
 * Immutable level, display text and integer score, defaulting to empty strings and zero.
 */
package com.zg.daycourse.core

data class AoJiJudgement(
        val level: String = "",
        val levelText: String = "",     // 展示字样
        val score: Int = 0
)

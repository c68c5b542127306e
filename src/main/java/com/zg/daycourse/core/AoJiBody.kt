/*
 * Immutable value holding one result's parts, each defaulting to empty or null.
 */
package com.zg.daycourse.core

/**
 * Null fields mark absent parts, so callers must null-check them.
 */
data class AoJiBody(
        val shan: String = "",
        val dingju: AoJiDingJu? = null,
        val header: List<AoJiRow> = emptyList(),
        val table: AoJiTable? = null,
        val sections: List<AoJiSection> = emptyList(),
        val judgement: AoJiJudgement? = null,
        val externalDisclaimer: String = ""
)

/*
 * Titled group of rows; visibleRows drops any row keyed as score.
 */
package com.zg.daycourse.core

data class AoJiSection(
    val title: String = "",
    val rows: List<AoJiRow> = emptyList()
)

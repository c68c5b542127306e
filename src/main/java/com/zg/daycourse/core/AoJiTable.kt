/*
 * Column headers and rows, plus a total with label, text, years and level.
 */
package com.zg.daycourse.core

data class AoJiTable(
    val columns: List<String> = emptyList(),
    val rows: List<AoJiTableRow> = emptyList(),
    val totalLabel: String = "",
    val totalText: String = "",
    val totalYears: Int = 0,
    val totalLevel: String = ""
)

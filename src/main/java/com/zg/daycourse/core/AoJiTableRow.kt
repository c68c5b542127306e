/*
 * One table row: a pillar label and its cells, empty by default.
 */
package com.zg.daycourse.core

data class AoJiTableRow(
    val pillar: String = "",
    val cells: List<AoJiCell> = emptyList()
)

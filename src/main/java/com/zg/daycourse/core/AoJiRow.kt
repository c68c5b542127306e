/*
 * A keyed text row with a level; all fields default empty.
 */
package com.zg.daycourse.core

data class AoJiRow(
    val key: String = "",
    val text: String = "",
    val level: String = "",
    val levelText: String = ""
)

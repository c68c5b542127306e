/*
 * Holds one keyed row of text with a level and its text, all defaulting to empty.
 */
package com.zg.daycourse.core

data class ZhengTiRow(
    val key: String = "",
    val text: String = "",
    val level: String = "",
    val levelText: String = "",
)

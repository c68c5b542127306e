/*
 * Plain holder of four strings, each defaulting to empty.
 */
package com.zg.daycourse.core

data class AoJiSiLing(
    val stem: String = "",
    val element: String = "",
    val label: String = "",
    val heavenQi: String = ""
)

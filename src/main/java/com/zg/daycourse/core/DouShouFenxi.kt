/*
 * Holds four optional DouShouZhu slots, year to hour, each null unless passed.
 */
package com.zg.daycourse.core

data class DouShouFenxi(
    val year: DouShouZhu? = null,
    val month: DouShouZhu? = null,
    val day: DouShouZhu? = null,
    val hour: DouShouZhu? = null
)

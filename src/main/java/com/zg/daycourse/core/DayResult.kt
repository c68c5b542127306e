/*
 * Holds a day's result entries in nullable lists; buli_rijia defaults to null.
 */
package com.zg.daycourse.core

data class DayResult(
    val buli: List<DayResultBean>?,
    val xiaoli: List<DayResultBean>?,
    val quanyong: List<DayResultBean>?,
    val dali: List<DayResultBean>?,
    val buli_rijia: List<DayResultBean>? = null
)

/*
 * Holds one time result in ten nullable fields, with nongli as an untyped list.
 */
package com.zg.daycourse.core

data class DayResultQTime(
    val str: String?,
    val stamp: Long?,
    val nongli: List<Any>?,
    val week_day: String?,
    val week_num: String?,
    val year_name: String?,
    val month_name: String?,
    val day_name: String?,
    val hour_name: String?,
    val day_cur_ershibaxiu: String?,
)

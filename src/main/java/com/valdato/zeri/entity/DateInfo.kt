/*
 * Holds a record's date parts as non-null strings; Serializable so it can travel inside a
 * serialized CaseBean.
 */
package com.valdato.zeri.entity

import java.io.Serializable

data class DateInfo(
    val day_name: String,
    val lunarDay: String,
    val lunarMonth: String,
    val month_name: String,
    val weekName: String,
    val yearFont: String,
    val year_name: String,
    val zhenlumagui: String
) : Serializable

/*
 * Holds one day's calendar details as plain strings: the date, lunar month and day, ganzhi and
 * nayin for year, month and day, and weekday.
 */
package com.valdato.zeri.entity

import java.io.Serializable

/**
 * Serializable lets instances go through Java serialization, so any added field must also be
 * serializable; every current field is a String.
 */
data class PickDayBean(
        val date: String,       //2019-08-29
        val yearFont: String,
        val lunarMonth: String,
        val lunarDay: String,
        val ganzhiYear: String,
        val ganzhiMonth: String,
        val ganzhiDay: String,
        val week: String,
        val nayinYear: String,
        val nayinMonth: String,
        val nayinDay: String
) : Serializable

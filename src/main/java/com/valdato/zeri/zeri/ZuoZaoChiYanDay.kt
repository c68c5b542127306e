/*
 * A per-date entry carrying lunar month, day branch, and the day's type and grade.
 */
package com.valdato.zeri.zeri

data class ZuoZaoChiYanDay(
    val date: String? = null,
    val lunar_month: String? = null,
    val day_branch: String? = null,
    val day_red_eye_type: String? = null,
    val day_red_eye_grade: String? = null
)

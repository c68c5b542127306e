/*
 * Value holder for one result: day and hour readings, a combined result and text, and an optional
 * chart of cells.
 */
package com.valdato.zeri.zeri

/**
 * Every property defaults to null, so any subset may be missing.
 */
data class ZuoZaoChiYan(
    val lunar_month: String? = null,
    val month_group: String? = null,
    val start_branch: String? = null,
    val day_branch: String? = null,
    val day_red_eye_type: String? = null,
    val day_red_eye_grade: String? = null,
    val hour_branch: String? = null,
    val hour_red_eye_type: String? = null,
    val hour_red_eye_grade: String? = null,
    val combined_result: String? = null,
    val combined_text: String? = null,
    val chart: List<ZuoZaoChiYanCell>? = null,
    val canyu: Int? = null
)

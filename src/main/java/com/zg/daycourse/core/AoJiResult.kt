/*
 * Carries a response's fields behind the IBaseResponse contract and filters the score row out of
 * sections.
 */
package com.zg.daycourse.core

const val AOJI_ROW_KEY_SCORE = "\u8bc4\u5206"

data class AoJiResult(
    val code: Int = 0,
    val success: Boolean = false,
    val message: String = "",
    val shan: String = "",
    val time_ganzhi: DouShouGanZhi? = null,
    val lunar_day: Int = 0,
    val jieqi: String = "",
    val xiu: String = "",
    val aoji: AoJiBody? = null
) : IBaseResponse<Nothing> {

    override fun code() = code

    override fun msg() = message

    /**
     * Judged by code alone: code 200 succeeds even when success is false, and the default 0 fails.
     */
    override fun isSuccess() = code == 200

    override fun content() = null
}

// Rows to display: everything except the score row.
fun AoJiSection.visibleRows(): List<AoJiRow> = rows.filter { it.key != AOJI_ROW_KEY_SCORE }

/*
 * Response holder whose fields are all nullable without defaults, so each must be passed, even as
 * null.
 */
package com.zg.daycourse.core

data class FengShuiRiJiaResult(
    val code: Int?,
    val success: Boolean?,
    val message: String?,
    val error: String?,
    val total: String?,
    val ganzhi: GanZhi?,
    val day_result: DayResult?
) : IBaseResponse<Void> {
    override fun code(): Int {
        // A null code is reported as 0 instead.
        return code ?: 0
    }

    override fun msg(): String? {
        return message
    }

    override fun isSuccess(): Boolean {
        return code == 200
    }

    override fun content(): Void? {
        return null
    }
}

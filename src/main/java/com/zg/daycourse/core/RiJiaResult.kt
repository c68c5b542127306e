/*
 * Response wrapper carrying the day's ganzhi and three lists of usable items.
 */
package com.zg.daycourse.core

data class RiJiaResult(
    val code: Int?,
    val success: Boolean?,
    val message: String?,
    val error: String?,
    val total: String?,
    val rike_ganzhi: GanZhi?,
    val keyong: List<String>?,
    val quanyong: List<String>?,
    val wuyong: List<String>?
) : IBaseResponse<Void> {
    /**
     * A null code is reported as 0.
     */
    override fun code(): Int = code ?: 0
    override fun msg(): String? = message
    /**
     * Success depends only on code being 200, not on the success field.
     */
    override fun isSuccess(): Boolean = code == 200
    override fun content(): Void? = null
}

/*
 * Carries a response code, message and optional result data, exposed through IBaseResponse with no
 * content.
 */
package com.zg.daycourse.core

data class ZhengTiResult(
    val code: Int = 0,
    val success: Boolean = false,
    val message: String = "",
    val shan: String = "",
    val xiang: String = "",
    val time_ganzhi: DouShouGanZhi? = null,
    val persons: List<ZhengTiPerson> = emptyList(),
    val zhengti: ZhengTiBody? = null,
) : IBaseResponse<Nothing> {
    override fun code() = code

    override fun msg() = message

    /**
     * Success depends only on code equaling 200; the separate success field is never consulted
     * here.
     */
    override fun isSuccess() = code == 200

    override fun content(): Nothing? = null
}

/*
 * Response carrying a list of days, exposed through IBaseResponse for shared response handling.
 */
package com.valdato.zeri.zeri

import com.zg.daycourse.core.IBaseResponse

data class ZuoZaoChiYanDaysResp(
    val code: Int = 0,
    val message: String? = null,
    val canyu: Int? = null,
    val days: List<ZuoZaoChiYanDay>? = null
) : IBaseResponse<String> {
    /**
     * Success means code is exactly 200, so the default 0 counts as failure.
     */
    override fun isSuccess(): Boolean = code == 200
    override fun msg(): String? = message
    override fun code(): Int = code
    /**
     * Always null, since the days list holds the payload.
     */
    override fun content(): String? = null
}

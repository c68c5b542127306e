/*
 * Response of the list request, exposed through IBaseResponse. Success means code 200, so the
 * default code 0 counts as failure.
 */
package com.valdato.zeri.zeri

import com.zg.daycourse.core.IBaseResponse

data class ZuoZaoListResp(
    val code: Int = 0,
    val message: String? = null,
    val kuizhu_ganzhi: String? = null,
    val zhushi_ganzhi: String? = null,
    val days: List<ZuoZaoListDay>? = null,
) : IBaseResponse<String> {
    override fun isSuccess(): Boolean = code == 200
    override fun msg(): String? = message
    override fun code(): Int = code
    override fun content(): String? = null
}

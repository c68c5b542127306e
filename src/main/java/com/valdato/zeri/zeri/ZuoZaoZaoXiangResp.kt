/*
 * Response holding a code, message, three strings and two item lists, read through IBaseResponse
 * accessors.
 */
package com.valdato.zeri.zeri

import com.zg.daycourse.core.IBaseResponse

data class ZuoZaoZaoXiangResp(
    val code: Int = 0,
    val message: String? = null,

    val xiang: String? = null,
    val kuizhu_ganzhi: String? = null,
    val zhushi_ganzhi: String? = null,
    val zhenlumagui: List<ZuoZaoZaoXiangItem>? = null,
    val shensha: List<ZuoZaoZaoXiangItem>? = null
) : IBaseResponse<String> {
    /**
     * Only code 200 succeeds; the default 0 fails.
     */
    override fun isSuccess() = code == 200
    override fun msg() = message
    /**
     * Always null here, whatever was received.
     */
    override fun content(): String? = null
    override fun code() = code
}

/*
 * Adapts a batch reply to IBaseResponse, exposing its code, message and returned strings.
 */
package com.valdato.zeri.api

import com.zg.daycourse.core.IBaseResponse

data class ZeriBatchResult(
    val code: Int?,
    val message: String?,
    val data: List<String>?,
) : IBaseResponse<List<String>?> {
    override fun code(): Int = code ?: 0
    override fun msg(): String? = message
    override fun content(): List<String>? = data
    /**
     * Only 200 succeeds; a null code reads as 0.
     */
    override fun isSuccess(): Boolean = code == 200
}

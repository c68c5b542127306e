/*
 * Holds the response that carries year_table; isSuccess() holds only for code 200, and content()
 * returns null.
 */
package com.valdato.zeri.zeri

import com.zg.daycourse.core.IBaseResponse

/**
 * 嫁娶利月卡的响应，year_table 为嫁娶利月表。
 */
data class NvMingLiYueTableResp(
    val code: Int = 0,
    val message: String? = null,
    val year_table: NvMingYearTable? = null,
) : IBaseResponse<String> {
    override fun isSuccess() = code == 200
    override fun msg() = message
    override fun code() = code
    override fun content(): String? = null
}

/*
 * Response whose string-keyed map content is returned as-is through IBaseResponse, with null
 * fields given defaults.
 */
package com.valdato.zeri.entity

import com.zg.daycourse.core.IBaseResponse

/**  ＠描述: 选择当日优选
 */
data class SelectDayPreferred(
    val code: Int?,
    val success: Boolean?,
    val message: String?,
    val content: Map<String, Any>?
) : IBaseResponse<Map<String, Any>> {
    override fun code(): Int {
        // A missing code becomes 0, which isSuccess treats as failure.
        return code ?: 0
    }

    override fun msg(): String? {
        return message
    }

    override fun content(): Map<String, Any>? {
        return content
    }

    override fun isSuccess(): Boolean {
        return code != null && code == 200
    }
}

/*
 * Carries one decoded response with nullable detail sections and exposes it through IBaseResponse.
 * Success is judged by the numeric code rather than the success field.
 */
package com.zg.daycourse.core

data class LiYueBean(
    val code: Int,
    val error: String,
    val message: String?,
    val success: Boolean,
    val total: String?,
    val yuejia_shuzao_12: LinkedHashMap<String, ContentLiYue?>?,
    val yuejia_xiufang_12: LinkedHashMap<String, ContentLiYue?>?,
    val xiongxing: XiongXingLiYue?,
    val jixing: XiongXingLiYue?,
    val zhushi_ganzhi: GanZhiLiYue?,
) : IBaseResponse<String> {
    override fun isSuccess(): Boolean {
        // Only 200 counts as success, so a response with success true but another code still
        // fails.
        return this.code == 200
    }

    override fun msg(): String? {
        return this.message
    }

    override fun code(): Int {
        return this.code
    }

    override fun content(): String? {
        // This response never carries a payload here.
        return null
    }
}

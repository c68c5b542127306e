/*
 * Carries a nullable result payload and adapts it to IBaseResponse: status and message come from
 * its own fields, and content is always null.
 */
package com.zg.daycourse.core

data class YixiResult(
    val code: Int?,
    val success: Boolean?,
    val message: String?,
    val error: String?,
    val total: String?,
    val shan: String?,
    val ganzhi: GanZhi?,
    val year_res: YiXiRes?,
    val month_res: YiXiRes?,
    val day_res: YiXiRes?,
    val hour_res: YiXiRes?,
    val zonghe_res: YiXiRes?,
    val duiliao: List<String>?,
    val xiongxing: Map<String, List<XiongXingBean>>?
) : IBaseResponse<Void> {

    override fun code(): Int {
        return code ?: 0
    }

    override fun msg(): String? {
        return message
    }

    override fun isSuccess(): Boolean {
        // Only code 200 counts; a null code fails, though code() reports it as 0.
        return code != null && code == 200
    }

    override fun content(): Void? {
        return null
    }

}

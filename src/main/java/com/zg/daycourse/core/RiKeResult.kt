/*
 * Carries a response whose fields may all be null and adapts it to IBaseResponse, which reports
 * status and message but never any content.
 */
package com.zg.daycourse.core

data class RiKeResult(
    val code: Int?,
    val success: Boolean?,
    val message: String?,
    val error: String?,
    val total: String?,
    val rike_ganzhi: GanZhi?,
    val zhushi_ganzhi: GanZhi?,
    val xianming_ganzhi: GanZhi?,
    val xiongxing: Map<String, List<XiongXingBean>>?,
    val jixing: Map<String, Any>?,
    var mingguidaoshan: List<DaoShanMgBean>?,
    var suiguidaoshan: Map<String, List<DaoShanMgBean>>?,
    val canjiarenjibi: Any?,
    val lunliushen: LunLiuShen?
) : IBaseResponse<Nothing> {
    /**
     * A missing code reads as 0, so it never counts as success.
     */
    override fun code(): Int {
        return code ?: 0
    }

    override fun msg(): String? {
        return message
    }

    /**
     * Success is judged by the code alone, and the success field is not consulted.
     */
    override fun isSuccess(): Boolean {
        return code==200
    }


    override fun content(): Nothing? {
        return null
    }
}

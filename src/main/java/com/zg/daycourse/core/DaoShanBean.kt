/*
 * Holds a response's status code, message, stem-branch values, star info and DaoShanMgBean lists,
 * reported through IBaseResponse where success means code 200.
 */
package com.zg.daycourse.core

data class DaoShanBean(
    var code: Int,
    var message: String?,
    val rike_ganzhi: GanZhi?,
    val zhushi_ganzhi: GanZhi?,
    val xianming_ganzhi: GanZhi?,
    val xiongxing: XiongXing?,
    val jixing: JiXing?,
    var mingguidaoshan: List<DaoShanMgBean>?,
    var suiguidaoshan: Map<String, List<DaoShanMgBean>>?
) : IBaseResponse<String> {

    override fun code() = code

    override fun msg() = message

    override fun isSuccess() = code == 200

    /**
     * No payload is given here, so callers read the typed properties directly.
     */
    override fun content(): String? = null


}

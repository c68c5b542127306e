/*
 * Response holder whose every field has a default, so absent values read as zero, false, empty
 * text or null.
 */
package com.zg.daycourse.core

data class DouShouResult(
    val code: Int = 0,
    val success: Boolean = false,
    val message: String = "",
    val time_ganzhi: DouShouGanZhi? = null,
    val zhushi_ganzhi: DouShouGanZhi? = null,
    val doushouwuxing: String = "",
    val fenxi: DouShouFenxi? = null,
    val zhonghefenxi: String = "",
    val fanyuanchen: String = ""
) : IBaseResponse<Void> {
    override fun code(): Int {
        return code
    }

    override fun msg(): String {
        return message
    }

    override fun isSuccess(): Boolean {
        // Success means the code equals 200 exactly; the success field plays no part.
        return code == 200
    }

    override fun content(): Void? {
        return null
    }
}

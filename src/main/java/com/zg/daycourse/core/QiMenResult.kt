/*
 * Carries a response's code, message, strings, optional QiMenSiZhu and palace and QiMenDuan lists,
 * exposing status through IBaseResponse.
 */
package com.zg.daycourse.core

data class QiMenResult(
    val code: Int = 0,
    val success: Boolean = false,
    val message: String = "",
    val qijufa: String = "",
    val ju: String = "",
    val sizhu: QiMenSiZhu? = null,
    val palaces: List<QiMenPalace> = emptyList(),
    val duanyu: List<QiMenDuan> = emptyList()
) : IBaseResponse<Void> {
    override fun code(): Int = code
    override fun msg(): String = message
    /**
     * Ignores the success field; only code 200 counts as success.
     */
    override fun isSuccess(): Boolean = code == 200
    override fun content(): Void? = null
}

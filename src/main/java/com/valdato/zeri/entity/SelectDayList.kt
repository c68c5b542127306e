/*
 * Response wrapping a SelectDayResult behind IBaseResponse, with success judged only by code 200.
 */
package com.valdato.zeri.entity

import com.zg.daycourse.core.IBaseResponse

data class SelectDayList(
        val code: Int,
        val content: SelectDayResult?,
        val error: String,
        val message: String,
        val success: Boolean?,
        val total: Int? = 0
) : IBaseResponse<String> {

    override fun code(): Int = code

    override fun isSuccess(): Boolean = code == 200

    override fun msg(): String? = message

    /**
     * Always null, so the day list is read from the content property.
     */
    override fun content(): String? = null

}

/*
 * Models a response whose payload sits in day_result, exposed through IBaseResponse with a Void
 * content type.
 */
package com.valdato.zeri.entity

import com.zg.daycourse.core.IBaseResponse

data class FengShuiRiJiaFw(
    val code: Int?,
    val success: Boolean?,
    val message: String?,
    val day_result: YuejiaShuzao12Bean?,
) : IBaseResponse<Void> {
    /**
     * A missing code is reported as 0.
     */
    override fun code(): Int {
        return code ?: 0
    }

    override fun msg(): String? {
        return message
    }

    /**
     * Success is judged only by code equalling 200; the success field plays no part.
     */
    override fun isSuccess(): Boolean {
        return code == 200
    }

    /**
     * Always returns null, since the payload is held in day_result.
     */
    override fun content(): Void? {
        return null
    }
}

/*
 * Response holding dialog click items, adapted to IBaseResponse so callers read code, message and
 * success through the interface methods.
 */
package com.valdato.zeri.entity

import com.zg.daycourse.core.IBaseResponse

/**
 * ＠描述: 选择当日点击的弹窗
 */
data class SelectDayDialogBean(
    val code: Int,
    val content: List<DialogClickBean>?,
    val error: String,
    val message: String?,
    val static: String?,
    val success: Boolean,
    val total: Int
) : IBaseResponse<String> {
    override fun code(): Int {
        return code

    }

    override fun isSuccess(): Boolean {
        return code == 200
    }

    override fun msg(): String? {
        return message
    }

    /**
     * Always null, so the click items are read from the content property instead.
     */
    override fun content(): String? {
        return null
    }
}

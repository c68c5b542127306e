/*
 * Wraps a server response whose success is decided by code 200 and whose message and payload may
 * arrive under either of two field names.
 */
package com.valdato.zeri.api

import com.zg.daycourse.core.IBaseResponse

class AppBaseResult<T>(
        private val code: Int,
        private val msg: String?,
        private val message: String?,
        private val static: String?,
        private val content: T?,
        val data: T?
) : IBaseResponse<T> {

    override fun isSuccess(): Boolean {
        return code == 200
    }

    override fun code(): Int {
        return code
    }

    override fun msg(): String? {
        // msg wins when both are present; the result is null only if both are.
        return msg ?: message
    }

    override fun content(): T? {
        return content ?: data
    }
}

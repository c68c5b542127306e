/*
 * Holds a response code, message and nullable payload; success means code exactly 200.
 */
package com.valdato.zeri.shop

data class ApiResult<T>(
    val code: Int = 0,
    val message: String = "",
    val data: T? = null
) {
    fun isSuccess() = code == 200
}

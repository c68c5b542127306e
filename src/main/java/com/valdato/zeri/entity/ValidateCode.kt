/*
 * Groups two token strings, a nested UserVO and a Long timestamp, all of them nullable.
 */
package com.valdato.zeri.entity

data class ValidateCode(
    val accessToken: String?,
    val refreshToken: String?,
    val userVO: UserVO?,
    val timeStamp: Long?
)

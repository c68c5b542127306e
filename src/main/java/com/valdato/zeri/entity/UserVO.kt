/*
 * An immutable value holder whose eleven fields are all nullable, so any of them may be absent;
 * equality compares every field.
 */
package com.valdato.zeri.entity

data class UserVO(
    val id: String?,
    val username: String?,
    val nickName: String?,
    val avatar: String?,
    val password: String?,
    val deleted: Int?,
    val invalid: Int?,
    val imToken:String?,
    val phone: String?,
    val unionid:String?,
    val openid:String?
)

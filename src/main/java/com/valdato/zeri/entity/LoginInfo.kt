/*
 * Mutable login record whose fields can be reassigned after construction; apart from id, every
 * field is nullable.
 */
package com.valdato.zeri.entity

data class LoginInfo(
    var id : Long=0L,
    var accessToken: String?,
    var refreshToken: String?,
    var timeStamp: Long?,
    var username: String?,
    var nickName: String?,
    var avatar: String?,
    var password: String?,
    var deleted: Int?,
    var invalid: Int?,
    var imToken: String?,
    var vipType: String?,
    var userId: String?,
    var unionid: String?,
    var openid: String?,
)

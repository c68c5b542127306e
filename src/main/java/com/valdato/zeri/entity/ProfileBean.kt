/*
 * Holds a user's profile; every field is nullable, so any may be absent.
 */
package com.valdato.zeri.entity

data class ProfileBean(
    val uid: String?,
    val nickname: String?,
    val avatar: String?,
    val phone: String?,
    val bio: String?
)

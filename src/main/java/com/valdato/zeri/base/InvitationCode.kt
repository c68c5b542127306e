/*
 * Single-constant enum: value is a property, while zn is not stored.
 */
package com.valdato.zeri.base

enum class InvitationCode(var value: String, zn: String){
    LOGIN("login","登录")
}

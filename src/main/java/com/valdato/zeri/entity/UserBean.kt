/*
 * Only id is non-null; the other seven fields, two integers included, accept null.
 */
package com.valdato.zeri.entity

data class UserBean(val id: String, val username: String?, val nickName: String?, val avatar: String?, val password: String?,
                    val deleted: Int?, val invalid: Int?, val imToken:String?)

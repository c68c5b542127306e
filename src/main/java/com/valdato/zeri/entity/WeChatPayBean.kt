/*
 * Holds payment parameters, all nullable; backticks let the keyword package be a field name.
 */
package com.valdato.zeri.entity

data class WeChatPayBean(
    val appid: String?,
    val noncestr: String?,
    val `package`: String?,
    val partnerid: String?,
    val prepayid: String?,
    val sign: String?,
    val timestamp: Int?,
    val zfbPayStr: String?
)

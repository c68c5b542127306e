/*
 * Immutable record of four optional strings; every field defaults to null.
 */
package com.valdato.zeri.zeri

data class ZuoZaoZaoXiangItem(
    val name: String? = null, val jx: String? = null,

    val normal: String? = null, val vip: String? = null
)

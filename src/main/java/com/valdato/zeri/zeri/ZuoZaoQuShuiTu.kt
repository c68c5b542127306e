/*
 * Immutable record of three optional strings, each defaulting to null.
 */
package com.valdato.zeri.zeri

data class ZuoZaoQuShuiTu(
    val name: String? = null,
    val fang: String? = null,
    val by: String? = null,
)

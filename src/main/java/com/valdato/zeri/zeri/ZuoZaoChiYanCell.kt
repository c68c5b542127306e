/*
 * One chart entry pairing a branch with its type and grade, each nullable.
 */
package com.valdato.zeri.zeri

data class ZuoZaoChiYanCell(
    val branch: String? = null,
    val type: String? = null,
    val grade: String? = null
)

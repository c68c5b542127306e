/*
 * Holds company, no and time as plain strings, each empty by default.
 */
package com.valdato.zeri.shop

data class MallLogistics(
    val company: String = "",
    val no: String = "",
    val time: String = "",
)

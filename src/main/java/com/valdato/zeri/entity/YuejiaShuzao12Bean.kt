/*
 * Holds two nullable mutable string lists; the second defaults to null when omitted.
 */
package com.valdato.zeri.entity

data class YuejiaShuzao12Bean(
    val buli: MutableList<String>?,
    val buli_rijia: MutableList<String>? = null
)

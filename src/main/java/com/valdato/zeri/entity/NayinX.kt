/*
 * Immutable record of three non-null strings, one each for year, month and day.
 */
package com.valdato.zeri.entity

data class NayinX(
    val day: String,
    val month: String,
    val year: String
)

/*
 * Holds one serializable form entry: a key, an optional value and h5Value.
 */
package com.valdato.zeri.entity

import java.io.Serializable

data class FormValue(
    val h5Value: String,
    val key: String,
    val value: String?,
) : Serializable

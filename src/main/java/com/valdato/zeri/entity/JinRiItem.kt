/*
 * Immutable record of a name, type and desc, any of which may be null.
 */
package com.valdato.zeri.entity

data class JinRiItem(
    val name: String?,
    val type: String?,
    val desc: String?,
)

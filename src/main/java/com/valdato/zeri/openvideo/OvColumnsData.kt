/*
 * Pairs a nullable root with its columns, which default to an empty list.
 */
package com.valdato.zeri.openvideo

data class OvColumnsData(
    val root: OvRoot?,
    val columns: List<OvColumn> = emptyList(),
)

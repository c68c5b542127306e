/*
 * Mutable holder whose every property has a default, allowing no-argument construction.
 */
package com.valdato.zeri.entity

data class SelectDayCacheDAO(
    var id: Long = 0L,
    var utility: String = "",
    var utilitySort: String = "",
    var value: String = "",
) {
}

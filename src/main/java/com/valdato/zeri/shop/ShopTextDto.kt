/*
 * A badge label and a list of service strings, defaulting to empty.
 */
package com.valdato.zeri.shop

data class ShopTextDto(
    val badge: String = "",
    val services: List<String> = emptyList(),
)

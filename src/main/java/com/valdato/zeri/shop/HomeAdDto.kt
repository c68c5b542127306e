/*
 * Home-page ad content with every value, prices included, held as text; all text defaults to empty
 * and enabled to false.
 */
package com.valdato.zeri.shop

data class HomeAdDto(
    val enabled: Boolean = false,
    val image: String = "",
    val kicker: String = "",
    val title: String = "",
    val spec: String = "",
    val price: String = "",
    val priceSuffix: String = "",
    val marketPrice: String = "",
    val url: String = ""
)

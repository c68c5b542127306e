/*
 * Ad tracking response holding only an accepted count, zero by default.
 */
package com.valdato.zeri.shop

data class HomeAdTrackDto(
    val accepted: Int = 0
)

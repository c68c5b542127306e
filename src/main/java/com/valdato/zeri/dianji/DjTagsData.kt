/*
 * Holds a list of DjTag entries, which is empty when none are given.
 */
package com.valdato.zeri.dianji

data class DjTagsData(
    val list: List<DjTag> = emptyList()
)

/*
 * Carries a list of reading positions, empty when the key is absent.
 */
package com.valdato.zeri.dianji

data class DjProgressListData(
    val list: List<DjProgress> = emptyList()
)

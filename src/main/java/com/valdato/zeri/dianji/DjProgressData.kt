/*
 * Picks the current reading position from a single entry, else the list's first, else null.
 */
package com.valdato.zeri.dianji

data class DjProgressData(
    private val progress: DjProgress? = null,
    private val list: List<DjProgress> = emptyList()
) {
    fun getCurrent(): DjProgress? = progress ?: list.firstOrNull()
}

/*
 * Holds a list of notes together with a total count.
 */
package com.valdato.zeri.dianji

data class DjNoteListData(
    val list: List<DjNote> = emptyList(),
    val total: Int = 0,
)

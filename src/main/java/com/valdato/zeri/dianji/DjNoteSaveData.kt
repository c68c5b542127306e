/*
 * Wraps a single note found under the JSON key note.
 */
package com.valdato.zeri.dianji

data class DjNoteSaveData(
    val note: DjNote = DjNote(),
)

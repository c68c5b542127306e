/*
 * Models one volume and its pieces; Gson fills pieceCount from the piece_count key.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

data class DjVolume(
    val id: Int = 0,
    val no: Int = 0,
    val title: String = "",
    val label: String = "",
    @SerializedName("piece_count") val pieceCount: Int = 0,
    val pieces: List<DjPiece> = emptyList()
) {
    /**
     * A blank label falls back, so no=3 with title "Intro" gives "卷3 · Intro", and a blank title
     * gives "卷3".
     */
    val displayLabel: String
        get() = label.ifBlank { listOf("卷$no", title).filter { it.isNotBlank() }.joinToString(" · ") }
}

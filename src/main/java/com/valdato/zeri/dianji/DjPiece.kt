/*
 * Summary row for one piece, with Gson mapping the snake_case page and note count keys.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

data class DjPiece(
    val id: Int = 0,
    val title: String = "",
    val sort: Int = 0,
    @SerializedName("page_no") val pageNo: Int = 0,
    @SerializedName("note_count") val noteCount: Int = 0
)

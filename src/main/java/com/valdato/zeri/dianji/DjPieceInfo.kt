/*
 * Header details of one piece: its book, volume and page position. Gson maps the snake_case keys
 * to these fields.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

data class DjPieceInfo(
    val id: Int = 0,
    @SerializedName("book_id") val bookId: Int = 0,
    @SerializedName("volume_id") val volumeId: Int = 0,
    val title: String = "",
    @SerializedName("volume_label") val volumeLabel: String = "",
    @SerializedName("page_no") val pageNo: Int = 0,
    @SerializedName("page_total") val pageTotal: Int = 0
)

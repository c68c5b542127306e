/*
 * Holds one reading position decoded by Gson: book, volume, piece and segment ids, an offset, page
 * numbers, titles and an update time. Keys absent from the JSON keep the zero or empty defaults.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

data class DjProgress(
    @SerializedName("book_id") val bookId: Int = 0,
    @SerializedName("volume_id") val volumeId: Int = 0,
    @SerializedName(value = "piece_id", alternate = ["chapter_id"]) val pieceId: Int = 0,
    @SerializedName("seg_id") val segId: String = "",
    @SerializedName(value = "seg_offset", alternate = ["char_start"]) val segOffset: Int = 0,
    val percent: Int = 0,
    @SerializedName("page_no") val pageNo: Int = 0,
    @SerializedName("page_total") val pageTotal: Int = 0,
    @SerializedName("volume_label") val volumeLabel: String = "",
    @SerializedName("piece_title") val pieceTitle: String = "",
    @SerializedName("book_title") val bookTitle: String = "",
    @SerializedName(value = "updated_at", alternate = ["update_time"]) val updatedAt: Long = 0L
)

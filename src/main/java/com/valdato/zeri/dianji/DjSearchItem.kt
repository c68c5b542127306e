package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

/** 典籍搜索的一条命中。 */
data class DjSearchItem(
    @SerializedName("seg_id")     val segId: String = "",
    @SerializedName("volume_id")  val volumeId: Int = 0,
    @SerializedName("piece_id")   val pieceId: Int = 0,
    @SerializedName("volume_label") val volumeLabel: String = "",
    @SerializedName(value = "piece_title", alternate = ["chapter_title"]) val pieceTitle: String = "",
    val snippet: String = "",
    @SerializedName("page_no")    val pageNo: Int = 0,
    @SerializedName("has_image")  val hasImage: Boolean = false,
    @SerializedName("note_count") val noteCount: Int = 0,
    @SerializedName("hit_in")     val hitIn: String = "text", // 命中位置，默认 text=正文
) {
    /** 出处标签：优先 volume_label，没有则 piece_title。 */
    val whereLabel: String get() = volumeLabel.ifEmpty { pieceTitle }
}

package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

/** 标记项：高亮（type=highlight）/收藏（type=fav） */
data class DjMark(
    val id: Int = 0,
    val type: String = "", // highlight | fav
    @SerializedName("book_id") val bookId: Int = 0,
    @SerializedName("volume_id") val volumeId: Int = 0,
    // 字段名 piece_id；也接受 chapter_id
    @SerializedName("piece_id", alternate = ["chapter_id"]) val pieceId: Int = 0,
    @SerializedName("seg_id") val segId: String = "",
    // 字段名 start/end；也接受 char_start/char_end
    @SerializedName("start", alternate = ["char_start"]) val start: Int = 0,
    @SerializedName("end", alternate = ["char_end"]) val end: Int = 0,
    val quote: String = "",
    @SerializedName("source_label") val sourceLabel: String = "",
    @SerializedName("created_at", alternate = ["create_time"]) val createdAt: Long = 0
)

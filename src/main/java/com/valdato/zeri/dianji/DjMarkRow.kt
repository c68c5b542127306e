package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

/**
 * 标记的一行，笔记与高亮共用。
 * - 笔记行：body 非空，带 tags
 * - 高亮行：body 为空，type=2 或 highlight
 */
data class DjMarkRow(
    val id: Int = 0,
    val type: String = "",
    @SerializedName("book_id") val bookId: Int = 0,
    @SerializedName("volume_id") val volumeId: Int = 0,
    @SerializedName("chapter_id", alternate = ["piece_id"]) val pieceId: Int = 0,
    @SerializedName("seg_id") val segId: String = "",
    @SerializedName("char_start", alternate = ["start"]) val start: Int = 0,
    @SerializedName("char_end", alternate = ["end"]) val end: Int = 0,
    val quote: String = "",
    @SerializedName("body", alternate = ["text"]) val body: String = "",
    val tags: String = "",
    @SerializedName("source_label") val sourceLabel: String = "",
    @SerializedName("create_time", alternate = ["created_at"]) val createTime: Long = 0,
    @SerializedName("update_time", alternate = ["updated_at"]) val updateTime: Long = 0
) {
    /** 是笔记行（body 非空白）。 */
    val isNote: Boolean get() = body.isNotBlank()
    /** 是高亮行：非笔记且 type 为 2 或 highlight。 */
    val isHighlight: Boolean get() = !isNote && (type == "2" || type == "highlight")

    /** 转成 [DjNote]（标签逗号串→列表）。 */
    fun toNote(): DjNote = DjNote(
        id, bookId, volumeId, pieceId, segId, start, end, quote, body,
        sourceLabel = sourceLabel, createdAt = createTime, updatedAt = updateTime
    ).withTags(tags.split(",", "，").map { it.trim() }.filter { it.isNotBlank() })

    /** 转成 [DjMark]。 */
    fun toMark(): DjMark = DjMark(
        id, type, bookId, volumeId, pieceId, segId, start, end, quote, sourceLabel, createTime
    )
}

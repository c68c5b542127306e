/*
 * Holds a note tied to the character range start to end of segment segId within a book, volume and
 * piece, read by Gson, which also accepts alternate keys such as chapter_id, char_start, body or
 * create_time. Tags are kept raw and exposed as a trimmed list with blank entries dropped, and
 * withTags makes a copy carrying a new list.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key keeps it; the tags getter splits a string on
 * ASCII or full-width commas, so "a, b，" yields [a, b].
 */
data class DjNote(
    val id: Int = 0,
    @SerializedName("book_id") val bookId: Int = 0,
    @SerializedName("volume_id") val volumeId: Int = 0,
    @SerializedName(value = "piece_id", alternate = ["chapter_id"]) val pieceId: Int = 0,
    @SerializedName("seg_id") val segId: String = "",
    @SerializedName(value = "start", alternate = ["char_start"]) val start: Int = 0,
    @SerializedName(value = "end", alternate = ["char_end"]) val end: Int = 0,
    val quote: String = "",
    @SerializedName(value = "text", alternate = ["body"]) val text: String = "",
    @SerializedName("tags") private val tagsRaw: Any? = null,
    @SerializedName("source_label") val sourceLabel: String = "",
    @SerializedName(value = "created_at", alternate = ["create_time"]) val createdAt: Long = 0,
    @SerializedName(value = "updated_at", alternate = ["update_time"]) val updatedAt: Long = 0,
) {
    /** 兼容 tags 为字符串或数组两种形态，统一成列表 */
    val tags: List<String>
        get() = when (val raw = tagsRaw) {
            is String -> raw.split(",", "，").map { it.trim() }.filter { it.isNotBlank() }
            is List<*> -> raw.filterIsInstance<String>().map { it.trim() }.filter { it.isNotBlank() }
            else -> emptyList()
        }

    /** 复制一份并换成给定的标签列表（原对象不动） */
    fun withTags(list: List<String>) = copy(tagsRaw = list)
}

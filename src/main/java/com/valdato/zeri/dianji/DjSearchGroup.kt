/*
 * Holds one book's search hits, read from either the items or the hits key.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

data class DjSearchGroup(
    @SerializedName("book_id") val bookId: Int = 0,
    @SerializedName("book_title") val bookTitle: String = "",
    @SerializedName("hit_count") private val hitCountRaw: Int = 0,
    @SerializedName("hit_range") val hitRange: String = "",
    @SerializedName(value = "items", alternate = ["hits"]) val items: List<DjSearchItem> = emptyList()
) {
    /**
     * Uses the parsed hit_count when positive; otherwise counts items, so 0 with three items gives
     * 3.
     */
    val hitCount: Int get() = if (hitCountRaw > 0) hitCountRaw else items.size
}

/*
 * Top-level search result: hit total, book count and hits grouped per book.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

data class DjSearchData(
    val total: Int = 0,
    @SerializedName("book_count") val bookCount: Int = 0,
    val groups: List<DjSearchGroup> = emptyList()
)

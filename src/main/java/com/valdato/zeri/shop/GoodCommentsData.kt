package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

// === 评价 DTO ===

data class GoodCommentsData(
    val summary: GoodCommentsSummary = GoodCommentsSummary(),
    val list: List<GoodComment> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    @SerializedName("page_size") val pageSize: Int = 10
)

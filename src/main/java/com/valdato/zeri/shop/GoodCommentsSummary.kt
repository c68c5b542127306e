/*
 * Review summary: total count, good-review count and average star, read from snake_case JSON keys,
 * each defaulting to zero.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

data class GoodCommentsSummary(
    val count: Int = 0,
    @SerializedName("good_count") val goodCount: Int = 0,
    @SerializedName("avg_star") val avgStar: Float = 0f
)

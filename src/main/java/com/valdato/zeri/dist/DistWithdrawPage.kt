/*
 * Gson page of withdrawal records with a nullable list.
 */
package com.valdato.zeri.dist

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class DistWithdrawPage(
    val list: List<DistWithdrawItem>? = null,
    @SerializedName("has_more") val hasMore: JsonElement? = null,
) {
    /**
     * Converts the raw has_more element through DistCore.flag.
     */
    val more: Boolean get() = DistCore.flag(hasMore)
}

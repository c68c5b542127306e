/*
 * Holds book metadata parsed by Gson; every field has a default, so absent JSON keys give zero,
 * false or empty, and snake_case keys map through SerializedName.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

/** 典籍书元数据。
 *
 * [subtitle] `朝代 · 卷数`，缺字段自动跳过：「唐 · 20 卷」/「20 卷」；
 * 两者皆空时回退为作者。
 */
data class DjBook(
    val id: Int = 0,
    val title: String = "",
    val author: String = "",
    val dynasty: String = "",
    val cover: String = "",
    val intro: String = "",
    @SerializedName("volume_count") val volumeCount: Int = 0,
    @SerializedName("piece_count") val pieceCount: Int = 0,
    @SerializedName("page_count") val pageCount: Int = 0,
    @SerializedName("has_image") val hasImage: Boolean = false,
    @SerializedName("explain_volume_count") val explainVolumeCount: Int = 0,
    val click: Int = 0,
    @SerializedName("is_fav") val isFav: Boolean = false,
    val preface: String = "",
) {
    /**
     * Has no backing field, so it is rebuilt on each read and is left out of equals and copy.
     */
    val subtitle: String
        get() = buildString {
            if (dynasty.isNotBlank()) append(dynasty)
            if (volumeCount > 0) {
                // The separator only follows a dynasty: a blank dynasty with 20 volumes gives 「20
                // 卷」.
                if (isNotEmpty()) append(" · ")
                append("$volumeCount 卷")
            }
        }.ifBlank { author }
}

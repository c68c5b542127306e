package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

/** 详情页响应 data 段。 */
data class DjDetailData(
    val book: DjBook = DjBook(),
    val volumes: List<DjVolume> = emptyList(),
    val progress: DjProgress? = null,
    @SerializedName("is_fav") val isFav: Boolean = false,
)

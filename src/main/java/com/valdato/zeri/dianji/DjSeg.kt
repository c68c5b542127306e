package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

/** 正文一段：段 id、原文、页码与释义。 */
data class DjSeg(
    @SerializedName("seg_id") val segId: String = "",
    val text: String = "",
    @SerializedName("page_no") val pageNo: Int = 0,
    val explain: String = "",
)

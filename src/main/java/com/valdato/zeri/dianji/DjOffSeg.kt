package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

/** 离线包中的一段（字段同 [DjSeg]）。 */
data class DjOffSeg(
    @SerializedName("seg_id") val segId: String = "",
    val text: String = "",
    @SerializedName("page_no") val pageNo: Int = 0,
    val explain: String = "",
)

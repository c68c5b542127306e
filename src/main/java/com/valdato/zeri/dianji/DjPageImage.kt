package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

/** 逐页原图：图片地址、尺寸与上下页号。 */
data class DjPageImage(
    @SerializedName("page_no") val pageNo: Int = 0,
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0,
    @SerializedName("prev_page") val prevPage: Int = 0,
    @SerializedName("next_page") val nextPage: Int = 0,
)

package com.valdato.zeri.api

import com.google.gson.annotations.SerializedName

/** 分批 POST body：`{ "items": [ ... ] }` */
data class ZeriBatchReq(
    @SerializedName("items") val items: List<ZeriBatchItem>,
)

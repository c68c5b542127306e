package com.valdato.zeri.api

import com.google.gson.annotations.SerializedName

/** v2 batch 单条请求：ep + params。 */
data class ZeriBatchItem(
    @SerializedName("ep") val ep: String,
    @SerializedName("params") val params: Map<String, Any?>
)

/*
 * Models one item line of an order as Gson parses it: its model, unit price as a Double, and
 * quantity.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

data class MallOrderItem(
    val hid: Int = 0,
    @SerializedName("model_id") val modelId: Int = 0,
    val title: String = "",
    val thumbnail: String = "",
    @SerializedName("model_name") val modelName: String = "",
    val unit: String = "",
    val price: Double = 0.0,
    val num: Int = 0
)

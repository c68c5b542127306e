/*
 * One cart line mapped by Gson, where snake_case JSON keys fill camelCase fields; prices are
 * Doubles, while subtotal stays a String.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

/**
 * Defaults are zero numbers, empty strings and a subtotal of "0".
 */
data class MallCartItem(
    @SerializedName("cart_id") val cartId: Int = 0,
    val hid: Int = 0,
    @SerializedName("model_id") val modelId: Int = 0,
    @SerializedName("model_name") val modelName: String = "",
    val title: String = "",
    val thumbnail: String = "",
    val price: Double = 0.0,
    @SerializedName("market_price") val marketPrice: Double = 0.0,
    val unit: String = "",
    val num: Int = 0,
    val stock: Int = 0,
    val freight: Double = 0.0,
    val subtotal: String = "0"
)

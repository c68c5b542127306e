/*
 * Holds one shop order as Gson reads it from JSON, with snake_case keys mapped to camelCase
 * properties. Prices stay as strings, and items holds the line entries that getTotalNum adds up.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and any key missing
 * from the JSON keeps the value given here.
 */
data class MallOrder(
    @SerializedName("order_id")   val orderId: Int      = 0,
    val no: String                                     = "",
    @SerializedName("pay_urls")   val payUrls: MallPayUrls? = null,
    val statu: Int                                     = 0,
    @SerializedName("statu_text") val statuText: String = "",
    val shipped: Boolean                               = false,
    @SerializedName("pay_statu")  val payStatu: Int    = 0,
    @SerializedName("total_price") val totalPrice: String = "0",
    @SerializedName("pay_price")  val payPrice: String = "0",
    @SerializedName("order_time") val orderTime: Long  = 0L,
    @SerializedName("can_comment") val canComment: Boolean = false,
    val commented: Boolean                             = false,
    val items: List<MallOrderItem>                     = emptyList()
) {
    /**
     * Adds up num across items, so nums of 2 and 3 give 5 and an empty list gives 0.
     */
    fun getTotalNum(): Int = items.sumOf { it.num }
}

package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

/**
 * 可开票订单项
 */
data class MallInvoiceOrder(
    @SerializedName("order_id")
    val orderId: Int = 0,
    val no: String = "",
    val title: String = "",
    @SerializedName("pay_price")
    val payPrice: String = "",
    @SerializedName("order_time")
    val orderTime: Long = 0L,
)

/*
 * Models one shop order's detail as Gson reads it from JSON: amounts, status and refund flags, and
 * nested payment, address, logistics and comment objects plus item lines.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor that Gson can use, and
 * keys absent from the JSON keep these values. Amounts stay strings defaulting to "0", while
 * nested objects default to null.
 */
data class MallOrderDetail(
    @SerializedName("order_id") val orderId: Int = 0,
    val no: String = "",
    val freight: String = "0",
    @SerializedName("pay_urls") val payUrls: MallPayUrls? = null,
    val statu: Int = 0,
    @SerializedName("statu_text") val statuText: String = "",
    val shipped: Boolean = false,
    @SerializedName("pay_statu") val payStatu: Int = 0,
    @SerializedName("total_price") val totalPrice: String = "0",
    @SerializedName("pay_price") val payPrice: String = "0",
    @SerializedName("order_time") val orderTime: Long = 0L,
    @SerializedName("order_note") val orderNote: String = "",
    @SerializedName("coupon_deduct") val couponDeduct: String = "0",
    @SerializedName("refund_address") val refundAddress: String = "",
    @SerializedName("refund_reject_reason") val refundRejectReason: String = "",
    @SerializedName("return_logistics") val returnLogistics: MallLogistics? = null,
    @SerializedName("can_cancel_refund") val canCancelRefund: Boolean = false,
    @SerializedName("can_return_ship") val canReturnShip: Boolean = false,
    @SerializedName("can_comment") val canComment: Boolean = false,
    val commented: Boolean = false,
    val comment: MallComment? = null,
    val address: MallAddress? = null,
    val logistics: MallLogistics? = null,
    val items: List<MallOrderItem> = emptyList()
)

/*
 * Holds the reply to creating an order: its id and number, the price breakdown and, when needPay
 * is set, the payment data.
 */
package com.valdato.zeri.shop

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Money amounts arrive as strings, but the two deduction fields are Doubles. payParams stays a raw
 * JsonElement, so its shape is read later, and payUrls reuses the same MallPayUrls type as
 * MallOrder.
 */
data class MallOrderCreateResp(
    @SerializedName("order_id")     val orderId: Int        = 0,
    val no: String                                           = "",
    val freight: String                                      = "0",
    @SerializedName("total_price")  val totalPrice: String   = "0",
    @SerializedName("coupon_deduct") val couponDeduct: String= "0",
    @SerializedName("deduction_free") val deductionFree: Double     = 0.0,
    @SerializedName("deduction_integral") val deductionIntegral: Double = 0.0,
    @SerializedName("pay_price")    val payPrice: String     = "0",
    @SerializedName("need_pay")     val needPay: Boolean     = false,
    @SerializedName("pay_params")   val payParams: JsonElement? = null,
    @SerializedName("pay_urls")     val payUrls: MallPayUrls? = null
)

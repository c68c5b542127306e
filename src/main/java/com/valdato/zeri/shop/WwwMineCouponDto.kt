package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

/** Coupon/mine 返回的列表项 */
data class WwwMineCouponDto(
    @SerializedName("couponId") val couponId: Long = 0,
    val type: String = "",
    val scope: String = "",
    @SerializedName("scopeLabel") val scopeLabel: String = "",
    val name: String = "",
    val discount: Double = 1.0,
    val status: String = "available",
    @SerializedName("validTo") val validTo: String = "",
    @SerializedName("createdAt") val createdAt: String = "",
)

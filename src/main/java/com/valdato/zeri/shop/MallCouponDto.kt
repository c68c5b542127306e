/*
 * Coupon record whose fields all have defaults; discount defaults to 1.0 and scope to "mall".
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

data class MallCouponDto(
    @SerializedName("couponId") val couponId: Long = 0,
    val discount: Double = 1.0,
    val name: String = "",
    val scope: String = "mall",
    val validTo: String = ""
)

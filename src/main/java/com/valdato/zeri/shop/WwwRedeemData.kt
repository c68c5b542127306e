package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

/** Coupon/redeem 的 data */
data class WwwRedeemData(
    @SerializedName("reward_type") val rewardType: String = "",
    val level: String = "",
    val days: Int = 0,
    val expire: String = "",
    val app: String = "",
    @SerializedName("app_label") val appLabel: String = "",
    @SerializedName("coupon_name") val couponName: String = "",
    @SerializedName("coupon_valid_to") val couponValidTo: String = "",
)

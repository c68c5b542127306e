package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

/** 后端返回的微信 App 支付参数（wxPayParams）。 */
data class WxPayParams(
    val appId: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    @SerializedName("packageValue") val packageValue: String = "Sign=WXPay",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = ""
)

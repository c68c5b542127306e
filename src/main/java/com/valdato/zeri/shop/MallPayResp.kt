/*
 * Parses the pay reply; payParams stays null when pay_params is absent, so callers must check it.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

data class MallPayResp(
    @SerializedName("order_id") val orderId: Int = 0,
    val no: String = "",
    val channel: String = "alipay",
    @SerializedName("amount_fen") val amountFen: Int = 0,
    @SerializedName("pay_params") val payParams: VipPayParams? = null,
)

package com.valdato.zeri.sancai

import com.valdato.zeri.shop.VipPayParams

/** 建单返回。 */
data class LpOrderResp(
    val orderId: String = "",
    val channel: String = "",
    val amountFen: Int = 0,
    val payParams: VipPayParams? = null,
)

package com.valdato.zeri.sancai

/** 查单返回。 */
data class LpOrderStatus(
    val orderId: String = "",
    val status: String = "",
)

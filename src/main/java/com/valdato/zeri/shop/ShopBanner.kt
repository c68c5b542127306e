package com.valdato.zeri.shop

/** 轮播位数据。 */
data class ShopBanner(
    val id: Int = 0,
    val img: String = "",
    val url: String = "",
    val title: String = ""
)

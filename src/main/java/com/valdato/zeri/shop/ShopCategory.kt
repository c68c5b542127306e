package com.valdato.zeri.shop

/** 商品栏目。 */
data class ShopCategory(
    val id: Int = 0,
    val name: String = "",
    val icon: String = ""
)

package com.valdato.zeri.shop

/** 首页聚合数据 */
data class ShopHomeData(val banners: List<ShopBanner> = emptyList(), val categories: List<ShopCategory> = emptyList(), val featured: List<ShopProductCard> = emptyList())

/*
 * Holds one page of category products and subcategories with paging counts; page_size and
 * total_page map from snake_case JSON keys.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

data class ShopCategoryData(
    val list: List<ShopProductCard> = emptyList(),
    val subs: List<ShopSub> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    @SerializedName("page_size") val pageSize: Int = 20,
    @SerializedName("total_page") val totalPage: Int = 1
)

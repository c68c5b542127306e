/*
 * Holds one page of MallOrder items with a total count, the page number and the page size.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

data class MallOrderListData(
    val list: List<MallOrder> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    @SerializedName("page_size") val pageSize: Int = 10
)

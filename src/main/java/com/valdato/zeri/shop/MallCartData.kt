/*
 * Cart item list plus a Gson-mapped total_num count, defaulting to empty and zero.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

data class MallCartData(
    val list: List<MallCartItem> = emptyList(),
    @SerializedName("total_num") val totalNum: Int = 0
)

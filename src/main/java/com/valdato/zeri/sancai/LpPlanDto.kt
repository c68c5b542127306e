package com.valdato.zeri.sancai

import com.google.gson.annotations.SerializedName

/** 一档拉会员。 */
data class LpPlanDto(
    val sku: String = "",
    val level: String = "",
    val name: String = "",
    val apps: List<String>? = null,
    val priceFen: Int = 0,              // 售价（分）
    val priceIosFen: Int = 0,           // iOS 售价（分）
    val durationDays: Int = 0,
    @SerializedName("recommended") val recommended: Boolean = false,
)

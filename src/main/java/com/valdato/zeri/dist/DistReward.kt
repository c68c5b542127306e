package com.valdato.zeri.dist

import com.google.gson.annotations.SerializedName

/** 一笔奖励流水 */
data class DistReward(
    val id: Long = 0, val buyer: String = "", val bucket: String = "", val ios: Boolean = false,
    @SerializedName("pay_cent") val payCent: Long = 0, @SerializedName("base_cent") val baseCent: Long = 0,
    @SerializedName("rate_pct") val ratePct: Double = 0.0, val kind: String = "points",
    val amount: Long = 0, val reversed: Long = 0, val status: String = "",
    @SerializedName("paid_at") val paidAt: Long = 0, @SerializedName("frozen_until") val frozenUntil: Long = 0,
)

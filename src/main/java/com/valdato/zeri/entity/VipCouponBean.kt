/*
 * Holds one VIP coupon; defaults let it construct from partial data.
 */
package com.valdato.zeri.entity

data class VipCouponBean(
    val couponId: Int = 0,
    val discount: Double = 1.0,
    val scope: String = "",
    val scopeLabel: String = "",
    val name: String = "",
    val validTo: String = ""
)

/*
 * Holds a list of coupons, which is empty by default.
 */
package com.valdato.zeri.shop

data class MallCouponsData(
    val coupons: List<MallCouponDto> = emptyList(),
)

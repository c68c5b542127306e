/*
 * A plain holder of five strings for a coupon grant, compared by value.
 */
package com.valdato.zeri.shop

data class CouponGrantData(
    val title: String,
    val body: String,
    val btn: String,
    val couponName: String,
    val validTo: String,
)

/*
 * Wraps a list of VipCouponBean entries, defaulting to an empty list.
 */
package com.valdato.zeri.entity

data class VipCouponsData(
    val list: List<VipCouponBean> = emptyList()
)

/*
 * Shares the current coupon grant as observable Compose state, initially null.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.mutableStateOf

/**
 * 优惠券发放数据的全局状态
 */
object CouponGrantCtx {
    val data = mutableStateOf<CouponGrantData?>(null)
}

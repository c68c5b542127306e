/*
 * Prices a VIP coupon in yuan and formats its discount in tenths.
 */
package com.valdato.zeri.pay

import java.math.BigDecimal
import java.math.RoundingMode

fun vipCouponPayYuan(amountYuan: String?, discount: Double): String {
    // Null, blank or unparsable amounts count as zero.
    val base = amountYuan?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    // Only a discount in (0, 1] is applied; anything else means full price
    val factor = if (!(discount <= 0.0) && !(discount > 1.0)) BigDecimal.valueOf(discount) else BigDecimal.ONE
    // E.g. "99.9" with 0.85 gives 84.915, rounded HALF_UP to 84.92.
    return base.multiply(factor).setScale(2, RoundingMode.HALF_UP).toPlainString()
}

 fun vipCouponZhe(discount: Double): String {
    // 0.8 shows as "8"; 0.85 has a fraction and shows as "8.5".
    val z = discount * 10
    return if (z % 1.0 == 0.0) z.toInt().toString() else String.format("%.1f", z)
}

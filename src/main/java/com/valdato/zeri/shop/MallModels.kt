/*
 * Computes cart totals for the selected rows in whole cents, then formats cents as yuan with only
 * as many decimals as needed.
 */
package com.valdato.zeri.shop

import kotlin.math.roundToLong

/**
 * 多选商品运费取选中行运费的最大值，单位分。
 */
fun cartSelectedFreightCents(items: List<MallCartItem>, selected: Set<Int>): Long {
    val sel = items.filter { it.cartId in selected }
    // With no matching rows, maxOfOrNull returns null, so the freight is 0. For example, freights
    // 8.0 and 12.5 give 1250.
    return sel.maxOfOrNull { (it.freight * 100).roundToLong() } ?: 0L
}

/** 选中行 subtotal 之和，单位分 */
fun cartSelectedTotalCents(items: List<MallCartItem>, selected: Set<Int>): Long {
    // A subtotal that does not parse counts as zero. For example, "12.50" becomes 1250 cents.
    return items.filter { it.cartId in selected }.sumOf { ((it.subtotal.toDoubleOrNull() ?: 0.0) * 100).roundToLong() }
}

/**
 * For example, 1200 gives "12", 1250 gives "12.5" and 1234 gives "12.34".
 */
fun centsToYuan(cents: Long): String =
    if (cents % 100 == 0L) {
        (cents / 100).toString()
    } else if (cents % 10 == 0L) {
        // String.format uses the default locale, so the decimal separator may differ between
        // devices.
        String.format("%.1f", cents / 100.0)
    } else {
        String.format("%.2f", cents / 100.0)
    }

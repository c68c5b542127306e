/*
 * Picks SKUs by price or by stock and limits how many units a user may buy.
 */
package com.valdato.zeri.shop

import kotlin.math.max

fun minPriceSku(skus: List<ShopSku>): ShopSku? = skus.minByOrNull { it.price }

fun defaultSkuIndex(skus: List<ShopSku>): Int = when {
    skus.isEmpty() -> -1
    skus.indexOfFirst { it.stock > 0 }.let { it >= 0 } -> skus.indexOfFirst { it.stock > 0 }
    else -> 0
}

/**
 * For example, stock 5 with limit 3 gives 3, limit 0 gives 5, and negative stock gives 0.
 */
fun skuMaxNum(stock: Int, userOnceNum: Int): Int =
    max(if (userOnceNum > 0) minOf(stock, userOnceNum) else stock, 0)

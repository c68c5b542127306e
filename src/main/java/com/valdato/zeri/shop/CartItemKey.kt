/*
 * Turns a per-item key function into a lookup by list index over items.
 */
package com.valdato.zeri.shop

class CartItemKey(
    private val key: (MallCartItem) -> Any,
    private val items: List<MallCartItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

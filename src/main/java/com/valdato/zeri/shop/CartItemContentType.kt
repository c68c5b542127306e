/*
 * Turns a per-item content-type function into a lookup by list index over items.
 */
package com.valdato.zeri.shop

class CartItemContentType(
    private val contentType: (MallCartItem) -> Any?,
    private val items: List<MallCartItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

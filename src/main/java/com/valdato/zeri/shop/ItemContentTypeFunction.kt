/*
 * Adapts a per-item content-type lambda into a lookup by list index.
 */
package com.valdato.zeri.shop

class ItemContentTypeFunction(private val contentType: (Any?) -> Any?, private val items: List<ShopProductCard>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

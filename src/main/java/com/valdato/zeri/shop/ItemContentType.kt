/*
 * Turns a content-type selector that takes an item into one that takes an index into items.
 */
package com.valdato.zeri.shop

class ItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

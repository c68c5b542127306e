/*
 * Turns an item-based key selector into an index-based lookup over items. An index outside items
 * throws.
 */
package com.valdato.zeri.shop

class ItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}

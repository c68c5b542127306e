/*
 * Turns a list index into the key that key computes for that item.
 */
package com.valdato.zeri.shop

class InvoiceItemsKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}

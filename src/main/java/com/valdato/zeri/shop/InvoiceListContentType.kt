/*
 * Turns a list index into the content type that contentType gives for the item at that index.
 */
package com.valdato.zeri.shop

class InvoiceListContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

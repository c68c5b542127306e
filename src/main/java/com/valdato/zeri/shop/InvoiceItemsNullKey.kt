/*
 * Key function that ignores its argument and always returns null.
 */
package com.valdato.zeri.shop

object InvoiceItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}

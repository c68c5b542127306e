package com.valdato.zeri.shop

/**
 * Turns a list index into a key by applying key to items[index]; an index out of range throws.
 */
public class InvoiceListKey(private val key: (Any?) -> Any, private val items: List<Any?>) : Function1<Int, Any?> {
    public override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}

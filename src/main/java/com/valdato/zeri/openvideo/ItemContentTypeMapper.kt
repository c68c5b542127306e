/*
 * Turns an item-based contentType lambda into an index lookup, and the index must be within items.
 */
package com.valdato.zeri.openvideo

/** 按下标取对应 item 的 contentType. */
class ItemContentTypeMapper(private val contentType: (Any) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

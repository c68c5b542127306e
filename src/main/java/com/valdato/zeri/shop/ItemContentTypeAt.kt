/*
 * Adapts a per-item content-type function to lookup by list index.
 */
package com.valdato.zeri.shop

class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}

/*
 * Wraps a per-item content type function so it can be called with a list index.
 */
package com.valdato.zeri.shop

/** 按下标取出 item，并交给 contentType 计算它的类型。 */
@Suppress("unused")
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}

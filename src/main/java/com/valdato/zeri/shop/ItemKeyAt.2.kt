/*
 * Turns a per-item key function into one called with a list index.
 */
package com.valdato.zeri.shop

/** 按下标取出 item，并交给 key 计算它的键。 */
@Suppress("unused")
class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}

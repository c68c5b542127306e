/*
 * Turns a per-item key function into an index-based key lookup.
 */
package com.valdato.zeri.shop

class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key.invoke(items[i])
}

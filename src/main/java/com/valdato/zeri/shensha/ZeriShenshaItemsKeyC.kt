/*
 * Adapts an index-and-name key function to index-only form by reading items[index].
 */
package com.valdato.zeri.shensha

internal class ZeriShenshaItemsKeyC(
    private val key: (Int, String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val items = items
        return key(index, items[index])
    }
}

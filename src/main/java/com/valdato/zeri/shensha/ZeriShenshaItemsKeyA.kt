/*
 * Wraps a key function over index and meta into the index-only form, reading items[index].
 */
package com.valdato.zeri.shensha

internal class ZeriShenshaItemsKeyA(
    private val key: (Int, ZeriShenshaMeta) -> Any,
    private val items: List<ZeriShenshaMeta>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val items = items
        return key(index, items[index])
    }
}

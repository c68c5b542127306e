/*
 * Builds each row's lazy-list key from the index and its item name.
 */
package com.valdato.zeri.shensha

private class ShenshaItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(i, items[i])
}

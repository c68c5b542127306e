/*
 * Adapts a key function that takes an index and an item into the index-only lookup a lazy list
 * expects.
 */
package com.valdato.zeri.dist

class DistWithdrawsItemKey(
    private val key: (Int, DistWithdrawItem) -> Any,
    private val items: List<DistWithdrawItem>
) : (Int) -> Any {

    override operator fun invoke(index: Int): Any = key(index, items[index])
}

/*
 * Maps a list index to the key computed for that product card.
 */
package com.valdato.zeri.shop

class ItemKeyFunction(private val key: (Any) -> Any, private val items: List<ShopProductCard>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

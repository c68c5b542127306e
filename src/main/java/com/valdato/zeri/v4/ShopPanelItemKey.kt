/*
 * Supplies lazy-list item keys by passing the index and its element to the caller's function.
 */
package com.valdato.zeri.v4

/** 商品列表项的 key：把下标与对应元素交给调用方提供的 key 函数。 */
class ShopPanelItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any>,
) {
    operator fun invoke(index: Int): Any = key(index, items[index])
}

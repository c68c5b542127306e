package com.valdato.zeri.shensha

/**
 * LazyRow 用 [items] key：以下标及对应项调用 [key]。
 */
class TabItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException if index is outside items; the list must match the LazyRow
     * count.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}

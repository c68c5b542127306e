/*
 * Index-to-key adapter over items, where an out-of-range index throws.
 */
package com.valdato.zeri.openvideo

/** 按下标取对应 item 的 key. */
class ItemKeyMapper(private val key: (Any) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}

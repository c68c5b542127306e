/*
 * Key function that ignores its argument and always returns null.
 */
package com.valdato.zeri.shop

object RegionPickerNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}

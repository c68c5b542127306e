/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.valdato.zeri.shop

object RegionPickerNullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}

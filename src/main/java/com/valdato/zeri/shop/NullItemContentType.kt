/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.valdato.zeri.shop

object NullItemContentType : (Any?) -> Nothing? {
override fun invoke(it: Any?): Nothing? = null
}

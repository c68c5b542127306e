/*
 * A content-type function that ignores its argument and always returns null.
 */
package com.valdato.zeri.shop

object CartNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

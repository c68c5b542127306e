/*
 * A content-type function for city rows that ignores its input and always returns null.
 */
package com.valdato.zeri.shop

object CityNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.valdato.zeri.shop

private object ShopNullItemContentType : (Any?) -> Any? {
    override fun invoke(type: Any?): Any? = null
}

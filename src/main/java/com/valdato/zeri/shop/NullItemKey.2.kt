/*
 * Key function that ignores its argument and always returns null.
 */
package com.valdato.zeri.shop

private object NullShopItemKey : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}

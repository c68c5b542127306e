package com.valdato.zeri.shop

/** items 默认的 contentType：始终返回 null。 */
@Suppress("unused")
object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores the item, so every row gets the same null type.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") item: Any?): Any? = null
}

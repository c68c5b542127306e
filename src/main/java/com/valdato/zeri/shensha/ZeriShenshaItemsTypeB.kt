package com.valdato.zeri.shensha

/**
 * Content-type lookup that always returns null, while still checking the index.
 */
internal class ZeriShenshaItemsTypeB(
    private val items: List<String>,
) : (Int) -> Any? {
    // No content type is used; the item is still looked up by index.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

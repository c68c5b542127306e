package com.valdato.zeri.shensha

/**
 * Always returns null as the content type, but the index is still checked.
 */
internal class ZeriShenshaItemsTypeC(
    private val items: List<String>,
) : (Int) -> Any? {
    // No content type is used; the item is still looked up by index.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

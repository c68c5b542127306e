package com.valdato.zeri.shensha

/**
 * Content-type lookup that always returns null, so every row shares one type.
 */
internal class ZeriShenshaItemsTypeA(
    private val items: List<ZeriShenshaMeta>,
) : (Int) -> Any? {
    // No content type is used; the item is still looked up by index.
    override fun invoke(index: Int): Any? {
        // Still throws for an out-of-range index, like the key lookup does.
        items[index]
        return null
    }
}

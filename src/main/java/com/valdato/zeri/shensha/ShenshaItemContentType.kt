/*
 * Gives every row a null content type; items[i] still throws when out of range.
 */
package com.valdato.zeri.shensha

private class ShenshaItemContentType(
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}

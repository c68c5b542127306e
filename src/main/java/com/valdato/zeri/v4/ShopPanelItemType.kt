/*
 * Gives every product row one null content type, and items[index] still throws when the index is
 * out of range.
 */
package com.valdato.zeri.v4

/** 商品列表项的 contentType：不区分类型，恒为 null。 */
class ShopPanelItemType(
    private val items: List<Any>,
) {
    operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

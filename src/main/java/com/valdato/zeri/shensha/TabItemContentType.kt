/*
 * Returns a null content type for every tab after an index-checking lookup.
 */
package com.valdato.zeri.shensha

/** 不区分 contentType：取出对应项后返回 null。 */
class TabItemContentType(
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

/*
 * Acts as an (Int) -> Any? function, so it can be passed where a lazy list takes a contentType
 * lambda.
 */
package com.valdato.zeri.dist

/** 列表项 contentType：不区分类型，始终为 null。 */
internal class DistTeamItemContentType(
    private val items: List<DistTeamItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

/*
 * Adapts a two-argument key function to the single-index form a lazy list takes. An index outside
 * items throws.
 */
package com.valdato.zeri.dist

/** 列表项 key：把下标与对应条目交给调用方给出的 key 函数。 */
internal class DistTeamItemKey(
    private val key: (Int, DistTeamItem) -> Any,
    private val items: List<DistTeamItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}

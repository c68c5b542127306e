/*
 * Maps a lazy-list index to the item key of the province at that position.
 */
package com.valdato.zeri.shop

class RegionPickerFirstKeyLambda(
    private val key: (RegionData.Province) -> Any,
    private val items: List<RegionData.Province>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}

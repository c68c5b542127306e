/*
 * Maps a lazy-list index to the item key of the city at that position.
 */
package com.valdato.zeri.shop

class RegionPickerSecondKeyLambda(
    private val key: (RegionData.City) -> Any,
    private val items: List<RegionData.City>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}

/*
 * Maps a lazy-list index to the content type of the city at that position.
 */
package com.valdato.zeri.shop

class RegionPickerSecondContentTypeLambda(
    private val contentType: (RegionData.City) -> Any?,
    private val items: List<RegionData.City>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}

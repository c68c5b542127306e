/*
 * Maps a lazy-list index to the content type of the province at that position.
 */
package com.valdato.zeri.shop

class RegionPickerFirstContentTypeLambda(
    private val contentType: (RegionData.Province) -> Any?,
    private val items: List<RegionData.Province>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}

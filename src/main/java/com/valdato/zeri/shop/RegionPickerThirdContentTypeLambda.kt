/*
 * Maps a lazy-list index to the content type of the area name there.
 */
package com.valdato.zeri.shop

class RegionPickerThirdContentTypeLambda(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}

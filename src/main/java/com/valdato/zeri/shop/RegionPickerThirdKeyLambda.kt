/*
 * Maps a lazy-list index to the item key of that area name.
 */
package com.valdato.zeri.shop

class RegionPickerThirdKeyLambda(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}

/*
 * Maps a lazy-list index to the content type of the address at that position.
 */
package com.valdato.zeri.shop

class AddressListContentTypeLambda(
    private val contentType: (MallAddress) -> Any?,
    private val items: List<MallAddress>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}

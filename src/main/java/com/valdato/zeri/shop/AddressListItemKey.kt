package com.valdato.zeri.shop

// Maps a list index to the key of the address at that position.
private class AddressListItemKey(
    private val key: (MallAddress) -> Any,
    private val items: List<MallAddress>,
) : (Int) -> Any {
    /**
     * Throws when the index is outside the items list.
     */
    override fun invoke(i: Int): Any = key(items[i])
}

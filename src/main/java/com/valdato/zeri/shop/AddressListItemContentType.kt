package com.valdato.zeri.shop

// Address list items use no content type.
private object AddressListItemContentType : (Any?) -> Nothing? {
    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(it: Any?): Nothing? = null
}

package com.valdato.zeri.dist

class DistWithdrawsItemContentType(
    private val items: List<DistWithdrawItem>,
) : (Int) -> Any? {

    // The item is read but carries no content type.
    override operator fun invoke(index: Int): Any? {
        // An index outside the list still throws here.
        items[index]
        return null
    }
}

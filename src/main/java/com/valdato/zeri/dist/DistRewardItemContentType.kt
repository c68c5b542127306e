package com.valdato.zeri.dist

// Every reward row uses the default (null) content type.
internal class DistRewardItemContentType(private val items: List<DistReward>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup result is discarded, but it still throws for an index outside items.
        items[index]
        return null
    }
}

/*
 * Suspend callback that reports a shop banner click to the repository and swallows any failure, so
 * the caller never sees an exception.
 */
package com.valdato.zeri.shop

import kotlinx.coroutines.CoroutineScope

internal class HomeAdTrack(private val repo: com.valdato.zeri.shop.MallRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        runCatching { repo.homeAdTrack("shop_banner", "click") }
    }
}

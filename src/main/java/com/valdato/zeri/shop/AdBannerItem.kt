/*
 * Shows one ad banner in the shop home list. A tap logs a click in the background, then routes by
 * the ad's URL.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AdBannerItem(
    private val a: HomeAdDto,
    private val scope: CoroutineScope,
    private val adRepo: MallRepository,
    private val nav: V4Nav,
    private val dataState: MutableState<ShopHomeData>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ShopAdBannerCard(a) {
            scope.launch {
                // A failed tracking request is swallowed here, and navigation below does not wait
                // for it.
                runCatching { adRepo.homeAdTrack("shop_banner", "click") }
            }
            val url = a.url
            // The product prefix is tested before the plain mall prefix, which it also matches.
            // URLs matching no branch are only tracked.
            when {
                url.startsWith("luopan://mall/product/") -> {
                    // A URL ending in /42 opens product 42. A non-numeric tail leaves the click
                    // handler without navigating.
                    val pid = url.substringAfterLast('/').toIntOrNull() ?: return@ShopAdBannerCard
                    if (pid > 0) openProduct(nav, dataState, pid)
                }
                url.startsWith("luopan://member") -> {
                    if (nav.loggedIn) nav.push(V4Route.MEMBER_CENTER) else nav.requestLogin()
                }
                url.startsWith("luopan://mall") -> nav.push(V4Route.GOODS_LIST)
            }
        }
    }
}

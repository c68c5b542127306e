/*
 * Draws one ad banner item in a lazy list, placed after a 10 dp spacer, and handles its click. A
 * click first launches a tracking call whose failure is ignored. It then picks a route from the
 * prefix of the ad url, and product links also fill ShopCtx before navigating.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShopAdBannerItem(
    private val ad: HomeAdDto,
    private val scope: CoroutineScope,
    private val repo: com.valdato.zeri.shop.MallRepository,
    private val nav: V4Nav,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Spacer(Modifier.height(10.dp))
        // Remember the click handler until one of its captured values changes, so the click
        // handler never uses a stale ad, scope, repo or nav.
        val onClick = remember(scope, repo, ad, nav) { { onAdClick(scope, ad, nav, repo) } }
        ShopAdBannerCard(ad, onClick)
    }

    private fun onAdClick(
        scope2: CoroutineScope,
        ad2: HomeAdDto,
        nav2: V4Nav,
        repo2: com.valdato.zeri.shop.MallRepository,
    ) {
        // Tracking runs in its own coroutine, so the navigation below does not wait for it.
        scope2.launch { runCatching { repo2.homeAdTrack("shop_banner", "click") } }
        val url = ad2.url
        if (url.startsWith("luopan://mall/product/")) {
            val pid = url.substringAfterLast('/').toIntOrNull()
            if (pid != null && pid > 0) {
                ShopCtx.productId = pid
                // Cleared so that no brief from an earlier selection stays next to the new
                // productId.
                ShopCtx.productBrief = null
                nav2.push(V4Route.SHOP_PRODUCT)
            }
        } else if (url.startsWith("luopan://coupon")) {
            nav2.push(V4Route.MY_COUPONS)
        } else if (url.startsWith("luopan://member")) {
            nav2.push(V4Route.MEMBER_CENTER)
        } else {
            // Any other url, including one with an unknown scheme, falls back to the goods list.
            nav2.push(V4Route.GOODS_LIST)
        }
    }
}

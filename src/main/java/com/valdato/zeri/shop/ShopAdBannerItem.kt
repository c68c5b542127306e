package com.valdato.zeri.shop

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Bit 0x10 means a parameter changed and bit 0x01 means the value is unstable. The body is
        // skipped only when neither is set and the composer is skipping.
        if ((changed and 0x0011).xor(0x0010) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(479363340, changed, -1, "com.valdato.zeri.shop.MyOrdersScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MyOrdersScreen.kt:93)")
            }
            Spacer(Modifier.height(10.dp), composer, 6)
            // Remember the click handler until one of its captured values changes
            composer.startReplaceGroup(1120781759)
            // The lambda is rebuilt whenever any captured value changes, so the click handler
            // never uses a stale ad, scope, repo or nav.
            val invalid = composer.changedInstance(scope) or composer.changedInstance(repo) or
                composer.changed(ad) or composer.changed(nav)
            var remembered = composer.rememberedValue()
            if (invalid || remembered == Composer.Empty) {
                remembered = { onAdClick(scope, ad, nav, repo) }
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            ShopAdBannerCard(ad, onClick, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun onAdClick(
        scope2: CoroutineScope,
        ad2: HomeAdDto,
        nav2: V4Nav,
        repo2: com.valdato.zeri.shop.MallRepository,
    ) {
        // Tracking is fire-and-forget and its errors are swallowed, so navigation below proceeds
        // even if tracking fails.
        scope2.launch { runCatching { repo2.homeAdTrack("shop_banner", "click") } }
        val url = ad2.url
        if (url.startsWith("luopan://mall/product/")) {
            val pid = url.substringAfterLast('/').toIntOrNull()
            if (pid != null && pid > 0) {
                ShopCtx.productId = pid
                // The brief is cleared so the product screen doesn't show a stale brief for the
                // new id.
                ShopCtx.productBrief = null
                nav2.push(V4Route.SHOP_PRODUCT)
            }
        } else if (url.startsWith("luopan://coupon")) {
            nav2.push(V4Route.MY_COUPONS)
        } else if (url.startsWith("luopan://member")) {
            nav2.push(V4Route.MEMBER_CENTER)
        } else {
            nav2.push(V4Route.GOODS_LIST)
        }
    }
}

/*
 * Shows the coupon ad banner in the shop home list. A tap logs a click in the background, then
 * picks a destination from the current coupon state.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CouponBannerItem(
    private val a: HomeAdDto?,
    private val scope: CoroutineScope,
    private val adRepo: MallRepository,
    private val nav: V4Nav,
    private val couponPid: Int,
    private val hasCouponState: MutableState<Boolean>,
    private val dataState: MutableState<ShopHomeData>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ShopAdBannerCard(a!!) {
            scope.launch {
                runCatching { adRepo.homeAdTrack("shop_banner", "click") }
            }
            // The flag is read at tap time. When it is set, the user goes to their coupons or to
            // login. Otherwise a positive product id opens that product, and anything else opens
            // the goods list.
            if (hasCouponState.value) {
                if (nav.loggedIn) nav.push(V4Route.MY_COUPONS) else nav.requestLogin()
            } else if (couponPid > 0) {
                openProduct(nav, dataState, couponPid)
            } else {
                nav.push(V4Route.GOODS_LIST)
            }
        }
    }
}

/*
 * Shows the first featured product as a banner in the shop list and opens that product on tap. The
 * list must be non-empty, since first() throws otherwise.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valdato.zeri.v4.V4Nav

internal class FeaturedBannerItem(
    private val featured: List<ShopProductCard>,
    private val nav: V4Nav,
    private val dataState: MutableState<ShopHomeData>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ShopBannerCard(featured.first()) {
            openProduct(nav, dataState, featured.first().id)
        }
    }
}

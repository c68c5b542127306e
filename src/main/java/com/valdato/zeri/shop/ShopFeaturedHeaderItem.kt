/*
 * Shows the featured shop header as a lazy-list item whose click callback opens all products
 * through nav.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.valdato.zeri.v4.V4Nav

class ShopFeaturedHeaderItem(private val nav: V4Nav) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ShopFeaturedHeader({ openAllProducts(nav) })
    }
}

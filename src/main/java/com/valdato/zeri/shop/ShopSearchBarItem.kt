/*
 * Puts the shop search bar into one lazy list item and hands it the navigator.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.valdato.zeri.v4.V4Nav

internal class ShopSearchBarItem(private val nav: V4Nav) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ShopSearchBar(nav)
    }
}

/*
 * Shows the shop's category row in the lazy list and opens the tapped category through the shared
 * navigator.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.valdato.zeri.v4.V4Nav

internal class CategoryRowItem(
    private val cats: List<ShopCategory>,
    private val nav: V4Nav,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ShopCategoryRow(cats) { openCategory(nav, it) }
    }
}

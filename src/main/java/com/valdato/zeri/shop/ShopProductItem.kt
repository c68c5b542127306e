/*
 * Renders one product row of a lazy list by index, with a remembered open action for that card.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valdato.zeri.v4.V4Nav

class ShopProductItem(private val items: List<ShopProductCard>, private val nav: V4Nav, private val itemsState: SnapshotStateList<ShopProductCard>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val p = items[index]
        // Keyed on nav and the card, so the action is rebuilt only when either changes.
        val onOpenProduct = remember(nav, p) { OpenProductAction(p, itemsState, nav) }
        ShopRow(p, onOpenProduct)
    }
}

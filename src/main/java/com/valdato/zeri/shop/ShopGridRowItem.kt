/*
 * Lays out one lazy-list row of product cards, chosen by index from precomputed rows. Each card
 * has equal width and opens its product when clicked.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valdato.zeri.v4.V4Nav

class ShopGridRowItem(
    private val rows: List<List<ShopProductCard>>,
    private val nav: V4Nav,
    private val state: MutableState<ShopHomeData>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each card gets weight 1f, so the cards split the row's width evenly. The index must
            // fall within rows.
            rows[index].forEach { card ->
                Box(modifier = Modifier.weight(1f)) {
                    ShopGridCard(card, { openProduct(nav, state, card.id) })
                }
            }
            // Without this spacer, a single card would fill the whole row. The weighted spacer
            // keeps that card at half the width.
            if (rows[index].size == 1) Spacer(modifier = Modifier.weight(1f))
        }
    }
}

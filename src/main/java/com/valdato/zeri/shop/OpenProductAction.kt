/*
 * Click handler that calls openProduct with the shared list, the navigator and only this card's
 * id.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valdato.zeri.v4.V4Nav

internal class OpenProductAction(private val product: ShopProductCard, private val items: SnapshotStateList<ShopProductCard>, private val nav: V4Nav) : () -> Unit {
    override fun invoke() = openProduct(items, nav, product.id)
}

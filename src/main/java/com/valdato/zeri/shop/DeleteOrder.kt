/*
 * Deletes an order through mallOrderDelete in two ways. One takes the order and, on code 200,
 * removes it from the shared list without reloading. The other deletes ShopCtx.orderId and pops
 * navigation.
 */
package com.valdato.zeri.shop

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valdato.zeri.v4.V4Nav

private suspend fun deleteOrder(repository: MallRepository, order: MallOrder, shopOrders: SnapshotStateList<MallOrder>, context: Context) {
    val r = repository.mallOrderDelete(order.orderId)
    if (r.code == 200) { shopOrders.remove(order); toast(context, "已删除") }
    else toast(context, r.message.ifBlank { "删除失败" })
}

/** Deletes the order on the server and pops back on success. */
suspend fun deleteOrder(repo: MallRepository, ctx: android.content.Context, nav: V4Nav) {
    val r = repo.mallOrderDelete(ShopCtx.orderId)
    // Unlike the list-based overload, a failure here ignores the server message and always shows
    // the fixed text.
    if (r.code == 200) { toast(ctx, "已删除"); nav.pop() } else toast(ctx, "删除失败")
}

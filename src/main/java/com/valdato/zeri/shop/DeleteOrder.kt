package com.valdato.zeri.shop

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateList

private suspend fun deleteOrder(repository: MallRepository, order: MallOrder, shopOrders: SnapshotStateList<MallOrder>, context: Context) {
    val r = repository.mallOrderDelete(order.orderId)
    // Only code 200 counts as success; the order is removed locally instead of reloading the whole
    // list.
    if (r.code == 200) { shopOrders.remove(order); toast(context, "已删除") }
    else toast(context, r.message.ifBlank { "删除失败" })
}

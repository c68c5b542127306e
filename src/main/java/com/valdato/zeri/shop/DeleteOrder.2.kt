package com.valdato.zeri.shop

import com.valdato.zeri.v4.V4Nav

/** Deletes the order on the server and pops back on success. */
suspend fun deleteOrder(repo: MallRepository, ctx: android.content.Context, nav: V4Nav) {
    val r = repo.mallOrderDelete(ShopCtx.orderId)
    // Unlike the other actions, failure ignores the server message and always shows the same text.
    if (r.code == 200) { toast(ctx, "已删除"); nav.pop() } else toast(ctx, "删除失败")
}

/*
 * Deletes the address being edited by its id; only a response code of exactly 200 shows the
 * success toast and pops the navigator.
 */
package com.valdato.zeri.shop

import android.content.Context
import com.valdato.zeri.v4.V4Nav

internal suspend fun addressEditDelete(
    repository: MallRepository,
    edit: MallAddress,
    context: Context,
    nav: V4Nav,
) {
    val resp = repository.mallAddressDelete(edit.id)
    if (resp.code == 200) {
        toast(context, "已删除")
        nav.pop()
    } else toast(context, "删除失败")
}

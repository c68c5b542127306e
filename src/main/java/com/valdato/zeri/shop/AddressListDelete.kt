/*
 * Deletes one address from the list screen by id; a 200 response shows the success toast and then
 * reloads the list with the caller's scope and state holders.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

internal suspend fun addressListDelete(
    repository: MallRepository,
    address: MallAddress,
    context: Context,
    scope: CoroutineScope,
    list: SnapshotStateList<MallAddress>,
    loading: MutableState<Boolean>,
    error: MutableState<Boolean>,
) {
    val resp = repository.mallAddressDelete(address.id)
    if (resp.code == 200) {
        toast(context, "已删除")
        reload(scope, repository, list, loading, error)
    } else {
        // Any other code only shows the failure toast, and the list is not reloaded.
        toast(context, "删除失败")
    }
}

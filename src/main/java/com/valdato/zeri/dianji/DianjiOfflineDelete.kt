/*
 * Deletes a book's offline package, in two forms: one writes the reloaded offline list and toast
 * text straight into Compose state, the other hands both steps to the caller's callbacks.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.MutableState

suspend fun deleteOfflineAndRefresh(
    repository: DianjiRepository,
    m: DjOfflineMeta,
    offlineListState: MutableState<List<DjOfflineMeta>>,
    toastState: MutableState<String?>,
) {
    repository.deleteOffline(m.bookId)
    offlineListState.value = DianjiOffline.all()
    toastState.value = "已删除离线"
}

/** 离线典籍页的删除：删本地包后回调刷新列表与提示。 */
internal suspend fun deleteOfflineMeta(
    repository: DianjiRepository,
    m: DjOfflineMeta,
    onDeleted: () -> Unit,
    toast: (String) -> Unit,
) {
    repository.deleteOffline(m.bookId)
    // The callback runs only after deleteOffline returns, so a reload done there no longer sees
    // the deleted book.
    onDeleted()
    toast("已删除离线")
}

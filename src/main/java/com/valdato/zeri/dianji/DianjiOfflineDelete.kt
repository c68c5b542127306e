package com.valdato.zeri.dianji

import androidx.compose.runtime.MutableState

suspend fun deleteOfflineAndRefresh(
    repository: DianjiRepository,
    m: DjOfflineMeta,
    offlineListState: MutableState<List<DjOfflineMeta>>,
    toastState: MutableState<String?>,
) {
    repository.deleteOffline(m.bookId)
    // The list is re-read from DianjiOffline after deletion rather than filtered locally.
    offlineListState.value = DianjiOffline.all()
    toastState.value = "已删除离线"
}

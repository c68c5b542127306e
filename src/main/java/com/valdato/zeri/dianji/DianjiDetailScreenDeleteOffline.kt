/*
 * Deletes a book's offline copy through the repository, then clears the held offline metadata and
 * posts a confirmation toast.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.MutableState

internal suspend fun deleteOfflineAndNotify(
    repository: DianjiRepository,
    bookId: Int,
    offMeta: MutableState<DjOfflineMeta?>,
    toast: MutableState<String?>,
) {
    repository.deleteOffline(bookId)
    offMeta.value = null
    toast.value = "已删除离线"
}

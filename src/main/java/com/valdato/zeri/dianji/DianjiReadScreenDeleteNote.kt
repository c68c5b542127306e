/*
 * Deletes a note on the server and drops its pending local copy only on success, then shows a
 * toast and reloads the current piece's marks.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdato.zeri.shop.ApiResult

/** 删除批注；成功时从 DianjiPendingMarks 移除，随后刷新批注。 */
internal suspend fun deleteNote(
    repository: DianjiRepository,
    id: Int,
    bookId: Int,
    pieceIdState: MutableIntState,
    toastState: MutableState<String>,
    marksState: MutableState<DjPageMarksData?>
) {
    val result: ApiResult<*> = repository.noteDelete(id)
    // Success is checked twice on the same result, so the toast always matches whether the pending
    // entry was removed.
    if (result.isSuccess()) {
        DianjiPendingMarks.removeNote(
            bookId = bookId,
            pieceId = pieceIdState.intValue,
            id = id
        )
    }
    toastState.value = if (result.isSuccess()) "已删除批注" else result.message
    // Reloads even after a failed delete, so the shown marks still come from the server plus the
    // remaining pending entries.
    loadMarks(repository, bookId, pieceIdState, marksState)
}

/*
 * reloadMarks only forwards to loadMarks. loadMarks fetches a piece's remote marks and merges in
 * locally pending notes, favourites and highlights.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** 重新加载当前章节的批注/高亮。 */
internal suspend fun reloadMarks(
    repository: DianjiRepository,
    bookId: Int,
    pieceIdState: MutableIntState,
    marksState: MutableState<DjPageMarksData?>
) {
    loadMarks(repository, bookId, pieceIdState, marksState)
}

/** 拉取本篇批注/高亮/收藏并并入本地待同步条目；请求失败时沿用已显示的标注。 */
internal suspend fun loadMarks(
    repository: DianjiRepository,
    bookId: Int,
    pieceIdState: MutableIntState,
    marksState: MutableState<DjPageMarksData?>
) {
    // The piece id is read once, so the fetch and the pending lookups below all use the same
    // piece.
    val pieceId = pieceIdState.intValue
    val r = repository.pageMarks(bookId, pieceId)
    // The fallback order is successful non-null data, then the marks already shown, then an empty
    // DjPageMarksData, so a failed request never blanks the screen.
    val remote = r.data.takeIf { r.isSuccess() } ?: marksState.value ?: DjPageMarksData()
    marksState.value = remote.plusLocal(
        DianjiPendingMarks.notes(bookId, pieceId),
        DianjiPendingMarks.marks(DjMarkType.FAV, bookId, pieceId),
        DianjiPendingMarks.marks(DjMarkType.HIGHLIGHT, bookId, pieceId),
    )
}

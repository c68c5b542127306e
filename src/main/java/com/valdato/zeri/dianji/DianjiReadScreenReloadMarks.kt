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
    // Thin wrapper so callers need not reach loadMarks directly; it uses the piece id current in
    // state.
    loadMarks(repository, bookId, pieceIdState, marksState)
}

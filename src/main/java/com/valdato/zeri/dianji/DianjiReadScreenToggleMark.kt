/*
 * Toggles a mark of the given type on the selected span of a segment through the repository and
 * clears the selection. On success it shows a toast with the new state and reloads marks; on
 * failure it shows the error message.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdato.zeri.shop.ApiResult

/** 切换选区高亮，清除选区，提示结果并刷新批注。 */
internal suspend fun toggleMarkFromSelection(
    repository: DianjiRepository,
    type: DjMarkType,
    bookId: Int,
    seg: DjSeg,
    sel: DjSel,
    quote: String,
    source: String,
    dataState: MutableState<DjPieceData>,
    pieceIdState: MutableIntState,
    selState: MutableState<DjSel?>,
    toastState: MutableState<String>,
    marksState: MutableState<DjPageMarksData?>
) {
    val result: ApiResult<DjMarkToggleData> = repository.markToggle(
        type = type,
        m = DjMark(
            bookId = bookId,
            volumeId = dataState.value.piece.volumeId,
            pieceId = pieceIdState.intValue,
            segId = seg.segId,
            start = sel.start,
            end = sel.end,
            quote = quote,
            sourceLabel = source
        )
    )
    // The selection is cleared before the result is checked, so a failed toggle also drops it.
    selState.value = null
    if (result.isSuccess()) {
        // When the response came from fixture data, the toggle is recorded in DianjiPendingMarks
        // and its return value gives the new state. Otherwise the server's marked flag is used.
        val marked: Boolean = if (repository.lastFromFixture) {
            DianjiPendingMarks.toggleMark(
                type = type,
                m = DjMark(
                    bookId = bookId,
                    volumeId = dataState.value.piece.volumeId,
                    pieceId = pieceIdState.intValue,
                    segId = seg.segId,
                    start = sel.start,
                    end = sel.end,
                    quote = quote,
                    sourceLabel = source
                )
            )
        } else {
            val data: DjMarkToggleData? = result.data
            if (data != null) {
                data.marked
            } else {
                // A successful response without data counts as marked.
                true
            }
        }
        toastState.value = if (marked) "已高亮" else "已取消高亮"
        // Marks are reloaded only after a successful toggle, so the merged view picks up any new
        // pending entry.
        loadMarks(repository, bookId, pieceIdState, marksState)
    } else {
        toastState.value = result.message
    }
}

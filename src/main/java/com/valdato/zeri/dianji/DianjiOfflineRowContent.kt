/*
 * Renders one saved offline book as a list row: a tap opens its detail page, and a long press
 * stages it in confirmDelState for a delete confirmation.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.Composable

import com.valdato.zeri.v4.V4Nav

class DianjiOfflineRowContent(
    private val nav: V4Nav,
    private val confirmDelState: androidx.compose.runtime.MutableState<DjOfflineMeta?>,
) {
    @Composable
    operator fun invoke(m: DjOfflineMeta) {
        DjListRow(
            title = m.title.ifBlank { "典籍" },
            sub = listOf(if (m.pieceCount > 0) "${m.pieceCount} 篇" else "", DjOfflineMapper.sizeLabel(m.size))
                .filter { it.isNotBlank() }.joinToString(" · "),
            meta = djDate(m.savedAt),
            onClick = {
                DianjiCtx.bookId = m.bookId
                DianjiCtx.bookBrief = DjBook(id = m.bookId, title = m.title)
                DianjiCtx.volumeId = 0; DianjiCtx.pieceId = 0
                nav.push(DjRoute.DIANJI_DETAIL)
            },
            onLongClick = { confirmDelState.value = m },
        )
    }
}

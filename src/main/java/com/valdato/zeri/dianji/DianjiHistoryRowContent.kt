/*
 * Renders one reading-history entry as a list row; tapping it reopens that exact book, volume and
 * piece through djOpenPiece.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.Composable

import com.valdato.zeri.v4.V4Nav

class DianjiHistoryRowContent(
    private val nav: V4Nav,
) {
    @Composable
    operator fun invoke(p: DjProgress) {
        // The subtitle joins the non-blank volume label and piece title; only when both are blank
        // does it fall back to the read percentage.
        DjListRow(
            title = p.bookTitle.ifBlank { "典籍" },
            sub = listOf(p.volumeLabel, p.pieceTitle).filter { it.isNotBlank() }
                .joinToString(" · ").ifBlank { "读到 ${p.percent}%" },
            meta = djDate(p.updatedAt),
            onClick = { djOpenPiece(nav, p.bookId, p.bookTitle, p.volumeId, p.pieceId) },
        )
    }
}

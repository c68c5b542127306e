/*
 * Checks three local parts of the 典籍 reader without a server. These are the queue of pending notes
 * and marks and whether it survives a reload, the merge of local and server reading progress into
 * a 30-day history, and how an offline package maps to a table of contents and a piece with its
 * neighbours.
 */
package com.valdato.zeri.dianji

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DianjiLocalStoresTest {
    private val ctx get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun readerNotesAndMarksStayInThePendingQueue() {
        DianjiPendingMarks.init(ctx)
        val note = DianjiPendingMarks.addNote(DjNote(bookId = 101, pieceId = 50012, segId = "s1", quote = "四离", text = "批注"))
        val mark = DjMark(bookId = 101, pieceId = 50012, segId = "s1", start = 0, end = 2)
        assertTrue(DianjiPendingMarks.toggleMark(DjMarkType.HIGHLIGHT, mark))
        // Init runs a second time so the asserts below read what was kept across the reload.
        DianjiPendingMarks.init(ctx)
        // A note added locally gets a negative id.
        assertTrue(note.id < 0)
        assertEquals(listOf("批注"), DianjiPendingMarks.notes(101, 50012).map { it.text })
        assertEquals("highlight", DianjiPendingMarks.marks(DjMarkType.HIGHLIGHT, 101, 50012).single().type)
        // Toggling the same mark again returns false and removes it, which is why no highlight
        // remains at the end.
        assertFalse(DianjiPendingMarks.toggleMark(DjMarkType.HIGHLIGHT, mark))
        DianjiPendingMarks.removeNote(101, 50012, note.id)
        assertTrue(DianjiPendingMarks.notes(101, 50012).isEmpty() && DianjiPendingMarks.marks(DjMarkType.HIGHLIGHT, 101, 50012).isEmpty())
    }

    @Test
    fun historyMergesLocalAndServerProgressOfTheLast30Days() {
        DianjiProgressStore.init(ctx)
        // Times are in seconds. The local row is 60 s old and carries both titles. The server has
        // the same piece at now without titles, and book 102 at 40 × 86400 = 3,456,000 s back,
        // past the 30-day window. The merge must keep one row, with the server's newer time and
        // the local titles.
        val now = DianjiProgressStore.nowSec()
        DianjiProgressStore.save(DjProgress(bookId = 101, pieceId = 50012, pieceTitle = "四离四绝", bookTitle = "协纪辨方书", updatedAt = now - 60))
        val server = listOf(
            DjProgress(bookId = 101, pieceId = 50012, updatedAt = now),
            DjProgress(bookId = 102, bookTitle = "钦定选择历书", updatedAt = now - 40L * 86400),
        )
        val rows = DianjiProgressStore.history(DianjiProgressStore.all(), server, now)
        assertEquals(1, rows.size)
        assertEquals(now, rows[0].updatedAt)
        assertEquals("协纪辨方书 · 四离四绝", "${rows[0].bookTitle} · ${rows[0].pieceTitle}")
    }

    @Test
    fun offlinePackageGivesTheTableOfContentsAndPieceNeighbours() {
        // Piece 60000 has volume id 0, so it goes under 未分卷 after 卷四. The neighbours of 50012 are
        // 50010 before it and 60000 after it, so next crosses from 卷四 into the unassigned piece.
        val off = DjOfflineData(
            book = DjBook(101, "协纪辨方书"),
            volumes = listOf(DjOffVolume(4004, "卷四")),
            pieces = listOf(
                DjOffPiece(50010, 4004, "天德", sort = 1, segs = listOf(DjOffSeg("a", "天德者"))),
                DjOffPiece(50012, 4004, "四离四绝", sort = 2, segs = listOf(DjOffSeg("b", "四离"))),
                DjOffPiece(60000, 0, "附录"),
            ),
        )
        val toc = DjOfflineMapper.toDetail(off)
        assertEquals(listOf("卷四", "未分卷"), toc.volumes.map { it.label })
        val piece = DjOfflineMapper.toPiece(off, 50012)!!
        assertEquals("四离", piece.segs.single().text)
        assertEquals(50010 to 60000, piece.prev!!.id to piece.next!!.id)
    }
}

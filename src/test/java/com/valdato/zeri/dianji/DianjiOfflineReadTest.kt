/*
 * Saves an offline package for book 101. It then checks that DianjiRepository answers both the
 * table of contents and a piece from that package, marked with OFFLINE_MSG, and that loadMarks
 * puts a pending local highlight into the page's mark state. runBlocking gives the test a
 * coroutine so it can call the repository directly.
 */
package com.valdato.zeri.dianji

import android.app.Application
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The stand-in server has no 典籍 endpoints, so the repository answers from the downloaded package.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DianjiOfflineReadTest {
    @Test
    fun aDownloadedBookOpensWithItsLocalMarksWithoutTheServer() = runBlocking {
        val ctx = ApplicationProvider.getApplicationContext<Application>()
        // Both stores are initialised before the package is saved and the repository is made.
        DianjiOffline.init(ctx)
        DianjiPendingMarks.init(ctx)
        val pkg = DjOfflineData(version = "v1", book = DjBook(101, "协纪辨方书"), volumes = listOf(DjOffVolume(4004, "卷四")),
            pieces = listOf(DjOffPiece(50012, 4004, "四离四绝", segs = listOf(DjOffSeg("s1", "凡春分、秋分前一日，谓之四离。")))))
        DianjiOffline.save(pkg, "")
        val repo = DianjiRepository()

        val toc = repo.detail(101)
        // The OFFLINE_MSG message shows the answer came from the package.
        assertEquals(DianjiRepository.OFFLINE_MSG, toc.message)
        assertEquals("四离四绝", toc.data!!.volumes.single().pieces.single().title)
        assertEquals("s1", repo.piece(101, 50012).data!!.segs.single().segId)

        DianjiPendingMarks.toggleMark(DjMarkType.HIGHLIGHT, DjMark(bookId = 101, pieceId = 50012, segId = "s1", start = 1, end = 3))
        val marks = mutableStateOf<DjPageMarksData?>(null)
        // loadMarks writes into the given state object, reading the piece id from an int state.
        loadMarks(repo, 101, mutableIntStateOf(50012), marks)
        // The highlight's range, 1 to 3, comes back exactly as it was toggled.
        assertEquals(listOf(1 to 3), marks.value!!.highlights.map { it.start to it.end })
    }
}

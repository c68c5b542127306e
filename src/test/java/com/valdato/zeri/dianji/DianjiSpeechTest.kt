/*
 * Prepares DianjiSpeech for a piece with Robolectric's TextToSpeech shadow and checks how it
 * reads. The piece is split into sentences, the first one is spoken as soon as the engine reports
 * ready, next moves on by one, and stopAndRelease ends playback.
 */
package com.valdato.zeri.dianji

import android.app.Application
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DianjiSpeechTest {
    @Test
    fun aPieceIsReadSentenceBySentenceThroughTheSystemTts() = runBlocking {
        val ctx = ApplicationProvider.getApplicationContext<Application>()
        // The shadow engine is made to report Chinese as available before prepare creates it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE)
        val piece = DjPieceData(DjPieceInfo(50012, 101, 4004, "四离四绝", "卷四"), listOf(DjSeg("s1", "谓之四离。是日忌出行。")))
        DianjiSpeech.prepare(ctx, DianjiRepository(), 101, piece)
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The test calls the init listener with SUCCESS itself, since this is what marks the
        // engine ready.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)   // the system engine reports ready
        // Idling runs the work that readiness posted, including speaking the first sentence.
        ShadowLooper.idleMainLooper()
        val s = DianjiSpeech.state.value
        assertTrue(s.ready && s.playing)
        // The single segment "谓之四离。是日忌出行。" splits at each 。 into two sentences.
        assertEquals(2, s.total)
        assertEquals("谓之四离。", s.nowText)
        assertEquals("谓之四离。", engine.lastSpokenText)
        DianjiSpeech.next(ctx)
        assertEquals("是日忌出行。", DianjiSpeech.state.value.nowText)
        DianjiSpeech.stopAndRelease(ctx)
        // After stopAndRelease, the state reports that nothing is playing.
        assertEquals(false, DianjiSpeech.state.value.playing)
    }
}

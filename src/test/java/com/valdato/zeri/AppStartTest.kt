package com.valdato.zeri

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.activity.LaunchActivity
import com.valdato.zeri.activity.MainActivity
import com.valdato.zeri.testing.StubServerRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AppStartTest {
    @get:Rule val compose = createAndroidComposeRule<LaunchActivity>()

    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()

        /** Runs the main looper (advancing its clock) until the app starts the next activity. */
        fun nextStarted(app: Application, timeoutMs: Long = 20_000): Intent {
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                shadowOf(app).nextStartedActivity?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("no activity started")
        }
    }

    @Test
    fun firstStartAsksConsentThenOpensTheAlmanacTab_secondStartSkipsConsent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.onNodeWithText("同意并继续").assertExists()
        compose.onNodeWithText("同意并继续").performClick()

        val main = nextStarted(app)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        val tabs = Robolectric.buildActivity(MainActivity::class.java, main).setup().get().viewRoot!!
        assertEquals(1, tabs.layoutVp2.currentItem)
        assertTrue(tabs.rbSelectAlmanac.isChecked)

        val again = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val content = again.findViewById<android.view.ViewGroup>(android.R.id.content)
        assertNull((0 until content.childCount).map { content.getChildAt(it) }.firstOrNull { it is ComposeView })
        assertEquals(MainActivity::class.java.name, nextStarted(app).component?.className)
    }
}

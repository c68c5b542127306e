/*
 * End-to-end Robolectric tests of app start on MyApplication, with a stub server shared by the
 * class. freshStart clears stored settings and waits for the logout. nextStarted runs the main
 * looper until the app starts an activity. The tests use these to follow the consent prompt, the
 * main screen's tabs, a second launch without consent, and a forced update dialog published
 * through the stub.
 */
package com.valdato.zeri

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.activity.LaunchActivity
import com.valdato.zeri.activity.MainActivity
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.testing.ComposeDispatcherRule
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.utils.LoginUtils
import com.example.baselibrary.utils.MMkvUtils
import com.blankj.utilcode.util.SPUtils
import android.widget.TextView
import java.net.URL
import java.net.URLEncoder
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
import org.robolectric.shadows.ShadowDialog

/** A first start: no stored settings (consent, counters) and nobody logged in, whatever an earlier test left. */
fun freshStart() {
    MMkvUtils.getInstance().clearAll()
    SPUtils.getInstance().clear(true)
    LoginUtils.getInstance().outLogin()
    val end = System.currentTimeMillis() + 10_000
    // Logout can finish later on the main looper. So the loop idles it every 20 ms for up to 10 s,
    // then gives up without failing.
    while (LoginUtils.getInstance().isLogin() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AppStartTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val dispatcher = ComposeDispatcherRule()

    companion object {
        // A class rule, so one stub server serves every test in the class.
        @get:ClassRule @JvmStatic val server = StubServerRule()

        /** Runs the main looper (advancing its clock) until the app starts the next activity. */
        fun nextStarted(app: Application, timeoutMs: Long = 20_000): Intent {
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                // idleFor moves the looper clock 500 ms per round, so delayed posts run too.
                // nextStartedActivity removes the intent it returns, so each start is seen only
                // once.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                shadowOf(app).nextStartedActivity?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("no activity started")
        }
    }

    @Test
    fun firstStartAsksConsentThenOpensTheAlmanacTab_secondStartSkipsConsent() {
        freshStart()
        val app = ApplicationProvider.getApplicationContext<Application>()
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        compose.onNodeWithText("同意并继续").assertExists()
        compose.onNodeWithText("同意并继续").performClick()

        val main = nextStarted(app)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        val tabs = Robolectric.buildActivity(MainActivity::class.java, main).setup().get().viewRoot!!
        // Page 1 of the pager is the almanac tab, matching the checked radio button below.
        assertEquals(1, tabs.layoutVp2.currentItem)
        assertTrue(tabs.rbSelectAlmanac.isChecked)

        val again = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val content = again.findViewById<android.view.ViewGroup>(android.R.id.content)
        // No ComposeView under the content means the consent prompt was not shown on the second
        // start.
        assertNull((0 until content.childCount).map { content.getChildAt(it) }.firstOrNull { it is ComposeView })
        assertEquals(MainActivity::class.java.name, nextStarted(app).component?.className)
    }

    @Test
    fun aPublishedForcedReleaseShowsItsUpdateLogOnStart() {
        freshStart()
        // Consent is given up front so the start goes straight on to MainActivity.
        PrivacyConsent.accept(false)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val stub = "https://api.backend.example/__stub/release"
        // Publishes a forced release with version 99.0.0 and the update log text by calling the
        // stub's release endpoint.
        URL("$stub?version=99.0.0&versionCode=9900&force=1&log=" + URLEncoder.encode("修复若干问题", "UTF-8")).readText()
        try {
            Robolectric.buildActivity(LaunchActivity::class.java).setup()
            Robolectric.buildActivity(MainActivity::class.java, nextStarted(app)).setup()
            val end = System.currentTimeMillis() + 20_000
            // Searches every shown dialog for the update text view and returns its text, or null.
            fun log() = ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.tv_download_content)?.text?.toString() }
            while (log() != "修复若干问题" && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            assertEquals("修复若干问题", log())
        } finally {
            // In finally, so the parameterless request to the same stub endpoint runs even when
            // the assertion fails.
            URL(stub).readText()
        }
    }
}

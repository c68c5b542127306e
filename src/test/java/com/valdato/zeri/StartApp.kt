/*
 * Runs the first start as a user would, reusing freshStart and AppStartTest.nextStarted, and saves
 * one screenshot per screen.
 */
package com.valdato.zeri

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.activity.MainActivity
import com.valdato.zeri.testing.StubServerRule
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start under Robolectric, its host (README: `mvn test -Dtest=StartApp`): the manifest's
 * launcher intent opens LaunchActivity as Android does, the consent is accepted, MainActivity opens, and
 * each screen reached is drawn with Robolectric's native graphics to target/screens/<name>.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * Prints the activity's class name with whatever the screenshot helper returns.
     */
    private fun shot(a: Activity, name: String) =
        println("[start] ${a.javaClass.simpleName}: ${com.valdato.zeri.testing.shot(a.window.decorView, name)}")

    @Test
    fun start() {
        freshStart()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class comes from the manifest's launch intent, so a changed launcher is
        // still the one tested.
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        // Taken before the click, so the first file shows the consent prompt.
        shot(Robolectric.buildActivity(launcher, launch).setup().get(), "1-consent")
        compose.onNodeWithText("同意并继续").performClick()
        // AppStartTest.nextStarted waits for the intent that the consent click leads to.
        val main = Robolectric.buildActivity(MainActivity::class.java, AppStartTest.nextStarted(app)).setup().get()
        val tabs = main.viewRoot!!
        // Clicks the four bottom tabs in order, waiting 1.5 s of wall time before each screenshot.
        // The number in each name gives that order.
        listOf(tabs.rbSelectDay to "2-zeri", tabs.rbSelectAlmanac to "3-almanac", tabs.rbSelectDiscover to "4-discover", tabs.rbSelectMine to "5-mine")
            .forEach { (tab, name) -> tab.performClick(); Thread.sleep(1500); shot(main, name) }
    }
}

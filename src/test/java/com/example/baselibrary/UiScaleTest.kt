package com.example.baselibrary

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.scale.UiScale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiScaleTest {
    /**
     * A getter so each use reads the context of the running test.
     */
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    // An earlier test in this JVM may leave its app (with its own screen) in BaseApplication.
    @Before fun noAppYet() { BaseApplication.application = null }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    fun aPhoneUsesItsWholeWidth() {
        assertFalse(UiScale.isBig(ctx))
        // 400dp times 0.8 at density 2 is 640px.
        assertEquals(640, UiScale.dialogWidthPx(ctx, 0.8))
        // 10dp at density 2 is 20px.
        assertEquals(20, UiScale.dp2px(10))
    }

    @Test
    @Config(qualifiers = "w900dp-h1280dp-xhdpi")
    fun aBigScreenCapsTheContentAndScalesUp() {
        assertTrue(UiScale.isBig(ctx))
        // content 630dp, dialog 80% of it, at density 2
        assertEquals(1008, UiScale.dialogWidthPx(ctx, 0.8))
        // S = 630/393: 320dpi becomes 513dpi
        assertEquals(32, UiScale.dp2px(10))
        // the tier's increase is halved on the widest screens
        assertTrue(FontSettings.set(ctx, 1.4f))
        // 1.4 is 0.4 above 1, and half of that gives 1.2.
        assertEquals(1.2f, UiScale.effTier(ctx), 0.001f)
    }
}

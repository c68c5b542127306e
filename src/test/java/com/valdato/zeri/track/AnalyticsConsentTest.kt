/*
 * Checks through the privacy settings screen that Track becomes ready only while analytics consent
 * is on. After a fresh start and acceptance with analytics off, even starting the libraries leaves
 * Track not ready. Each tap on the settings row then flips consent and tracking together.
 */
package com.valdato.zeri.track

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.valdato.zeri.MyApplication
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.compliance.PrivacySettingsActivity
import com.valdato.zeri.freshStart
import com.valdato.zeri.testing.ComposeDispatcherRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsConsentTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val dispatcher = ComposeDispatcherRule()

    @Test
    fun theQueueRunsOnlyWhileTheUserAllowsAnalytics() {
        // A first start has no consent: nothing is collected.
        freshStart()
        assertFalse(Track.isReady)
        // Agreeing to the terms with the analytics box unticked, as the consent page does.
        PrivacyConsent.accept(false)
        // Starting the libraries by hand shows that the missing consent, not a missing start,
        // keeps tracking off.
        MyApplication.instance!!.initThirdLibTwo(true)
        assertFalse(Track.isReady)

        ActivityScenario.launch(PrivacySettingsActivity::class.java).use {
            compose.onNodeWithText("使用统计与崩溃信息").performClick()
            assertTrue(PrivacyConsent.analyticsEnabled())
            assertTrue(Track.isReady)
            // A second tap on the same row turns consent off, and tracking must stop at once.
            compose.onNodeWithText("使用统计与崩溃信息").performClick()
            assertFalse(Track.isReady)
        }
    }
}

/*
 * Checks RegGiftGate's display rule. After the dialog is shown with the config enabled,
 * shouldShowNow is false unless given true. A later start config with regGiftEnabled false
 * suppresses it even then, and extra keys in that JSON do not stop the flag being read.
 */
package com.valdato.zeri.utils

import androidx.test.core.app.ApplicationProvider
import com.example.baselibrary.utils.MMkvUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegGiftGateTest {
    @Test
    fun showsOncePerDayUnlessTheStartConfigTurnsItOff() {
        MMkvUtils.instance.init(ApplicationProvider.getApplicationContext())
        RegGiftGate.onStartConfig("""{"regGiftEnabled":true}""")
        RegGiftGate.onDialogShown(true)
        assertFalse(RegGiftGate.shouldShowNow(false))
        assertTrue(RegGiftGate.shouldShowNow(true))
        RegGiftGate.onStartConfig("""{"zeRiApiUrl":"https://w.zeri.example","regGiftEnabled":false}""")
        assertFalse(RegGiftGate.shouldShowNow(true))
    }
}

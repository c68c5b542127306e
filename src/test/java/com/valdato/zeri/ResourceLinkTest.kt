/*
 * Checks that the generated R keeps a fixed id for gray_66 and that the app and the base library
 * share it. It also checks that the linked color and app_name string resolve.
 */
package com.valdato.zeri

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceLinkTest {
    @Test
    fun generatedRKeepsTheCheckedInIdsAndReadsTheLinkedResources() {
        val ctx = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(2131099812, R.color.gray_66)
        assertEquals(R.color.gray_66, com.example.baselibrary.R.color.gray_66)
        assertEquals(0xFF666666.toInt(), ContextCompat.getColor(ctx, R.color.gray_66))
        assertEquals("择日", ctx.getString(R.string.app_name))
    }
}

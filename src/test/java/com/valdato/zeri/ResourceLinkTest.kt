package com.valdato.zeri

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceLinkTest {
    @Test
    fun generatedRReadsTheLinkedResources() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("com.valdato.zeri", ctx.packageName)
        assertEquals(ctx.getString(androidx.appcompat.R.string.abc_action_bar_home_description),
            ctx.getString(R.string.abc_action_bar_home_description))
    }
}

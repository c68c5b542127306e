/*
 * Opens the shensha settings route in V4Host with a locally saved catalogue of three entries, then
 * switches the second one off. The count label, the in-memory 黄历 selection and the persisted prefs
 * list must then agree, which requires both stores to be initialised before setContent.
 */
package com.valdato.zeri.shensha

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.testing.ComposeDispatcherRule
import com.valdato.zeri.v4.V4Host
import com.valdato.zeri.v4.V4Route
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShenshaSettingsTest {
    @get:Rule val compose = createComposeRule()
    @get:Rule val dispatcher = ComposeDispatcherRule()

    @Test
    fun turningOneGodOffHidesItFromTheAlmanacBoardAndIsKept() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ZeriShenshaPrefs.init(app)
        ZeriShenshaMetaCache.init(app)
        // As AppViewModel.shenshaMeta stores the server's catalogue.
        ZeriShenshaMetaCache.save(listOf(
            ZeriShenshaMeta("天德", "协纪", "吉", 1), ZeriShenshaMeta("月德", "协纪", "吉", 1), ZeriShenshaMeta("天刑", "协纪", "凶", 1),
        ))
        compose.setContent { V4Host(V4Route.SHENSHA_SETTINGS, false, {}, {}, {}) }

        compose.onNodeWithText("黄历 · 已显示 3 / 3").assertExists()
        // Index 1 is the second 显 toggle, matching 月德 in saved order, so 天德 and 天刑 are what remain
        // shown.
        compose.onAllNodesWithText("显")[1].performClick()
        compose.onNodeWithText("黄历 · 已显示 2 / 3").assertExists()
        assertEquals(setOf("天德", "天刑"), ZeriShenshaSelection.showSet("黄历"))
        // The persisted list keeps catalogue order, without 月德.
        assertEquals(listOf("天德", "天刑"), ZeriShenshaPrefs.showAlmanacEnabled)
    }
}

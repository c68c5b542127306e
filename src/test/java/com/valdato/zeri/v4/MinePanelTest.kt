/*
 * Renders ZrMinePanel alone from a VIP record parsed with Gson and checks the texts ZrRights.of
 * derives from it. The 2027-03-05 expiry is shown as a Chinese date. The 30 days with 0 times
 * become 30天 · 不限, while 7 days with 5 times are shown as they are.
 */
package com.valdato.zeri.v4

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.Gson
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.testing.ComposeDispatcherRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Tall enough that the whole panel is on screen for the taps.
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class MinePanelTest {
    @get:Rule val compose = createComposeRule()
    @get:Rule val dispatcher = ComposeDispatcherRule()

    @Test
    fun memberRightsAndMenuRowsShowAndReportTheirTaps() {
        val vip = Gson().fromJson(
            """{"type":"GOLDEN","name":"中观SVIP","expireTime":"2027-03-05 00:00:00","chooseDaySearchDays":30,"chooseDaySearchTimes":0,
               "auspiciousDaySearchDays":7,"auspiciousDaySearchTimes":5,"almanacSearchDays":0,"almanacSearchTimes":0}""",
            VipBean::class.java,
        )
        val taps = mutableListOf<ZrMineTap>()
        compose.setContent {
            // obDone 1 and obTotal 3 produce the 1/3 label on the onboarding row tapped below.
            ZrMinePanel(rights = ZrRights.of(vip), obDone = 1, obTotal = 3, version = "2.2.8", unread = 2, onTap = { taps += it })
        }

        compose.onNodeWithText("SVIP").assertExists()
        compose.onNodeWithText("2027年3月5日").assertExists()
        compose.onNodeWithText("30天 · 不限").assertExists()
        compose.onNodeWithText("7天 · 5次").assertExists()
        compose.onNodeWithText("1/3 · 排出第一张日课").performClick()
        compose.onNodeWithText("消息中心").performClick()
        compose.onNodeWithText("续费").performClick()
        // Taps are recorded in order, so this also checks that each row reports its own ZrMineTap
        // value.
        assertEquals(listOf(ZrMineTap.ONBOARDING, ZrMineTap.MESSAGE, ZrMineTap.VIP), taps)
    }
}

/*
 * Checks two promoter routes rendered alone in `V4Host` with a plain `Application`, so no stub
 * server or login is involved. The rules route shows the text for ordinary users. The welcome
 * route enables binding only for a valid code, and skipping it calls `onLeaveStage4`.
 */
package com.valdato.zeri.dist

import android.app.Application
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.valdato.zeri.testing.ComposeDispatcherRule
import com.valdato.zeri.v4.V4Host
import com.valdato.zeri.v4.V4Route
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DistRoutesTest {
    /**
     * The default compose rule, unlike the test dispatcher used in `DistJobsTest`.
     */
    @get:Rule val compose = createComposeRule()
    @get:Rule val dispatcher = ComposeDispatcherRule()

    @Test
    fun rulesRouteTellsAnOrdinaryUserHowInvitingWorks() {
        // No account summary loaded (an earlier test in this JVM may have left a promoter's).
        DistCtx.summary = null
        // `bootLoggedIn = true` starts the host as signed in, without any session being stored.
        compose.setContent { V4Host(V4Route.DIST_RULES, bootLoggedIn = true, onLeaveStage4 = {}, onOpenVip = {}, onOpenBindSheet = {}) }
        compose.onNodeWithText(V4Route.DIST_RULES.title).assertExists()
        compose.onNodeWithText(DistCore.NORMAL_NO_REWARD).assertExists()
        // `substring = true` because this sentence sits inside a longer block of rules text.
        compose.onNodeWithText("注册超过 7 天的账号不能关联", substring = true).assertExists()
    }

    @Test
    fun welcomeRouteTakesAValidCodeOrIsSkipped() {
        var left = false
        // `left` is set only from the `onLeaveStage4` callback, which is how the test sees that
        // the route was left.
        compose.setContent { V4Host(V4Route.DIST_WELCOME, bootLoggedIn = true, onLeaveStage4 = { left = true }, onOpenVip = {}, onOpenBindSheet = {}) }
        // With no code entered, the bind button starts disabled.
        compose.onNodeWithText("关联邀请人").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("ab23cd")
        // Lower-case input is shown upper-cased, so "ab23cd" appears as "AB23CD".
        compose.onNodeWithText("AB23CD").assertExists()
        compose.onNodeWithText("关联邀请人").assertIsEnabled()
        compose.onNodeWithText("跳过").performClick()
        // The skip action may finish after the click returns, so the test waits up to 10 s for the
        // callback.
        compose.waitUntil(10_000) { left }
    }
}

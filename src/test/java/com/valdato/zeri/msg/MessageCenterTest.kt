/*
 * Tests the message list route in V4Host after a real SMS sign-in against the stub server. login
 * requests a code, reads it back from the stub's test endpoint, logs in, stores the user and polls
 * until LoginUtils reports a login. The test then expects MsgCtx.unread to fall from 2 to 1 when
 * one message is opened and to 0 after mark-all-read, and asks the server whether any message is
 * still unread. Every wait idles the main looper, because MsgCtx reports its reads there.
 */
package com.valdato.zeri.msg

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valdato.zeri.api.AppNetWork
import com.valdato.zeri.freshStart
import com.valdato.zeri.testing.ComposeDispatcherRule
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.v4.V4Host
import com.valdato.zeri.v4.V4Route
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageCenterTest {
    @get:Rule val compose = createComposeRule()
    /**
     * Runs any Compose main dispatch an earlier test left stranded, so this test's content can go
     * idle.
     */
    @get:Rule val dispatcher = ComposeDispatcherRule()

    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
        private const val PHONE = "13812340071"

        // Blocking GET to the stub's test-only path; it returns the parsed body and closes the
        // response through use.
        private fun stub(path: String): JSONObject = OkHttpClient().newCall(
            Request.Builder().url("https://api.backend.example/__stub/$path").build()
        ).execute().use { JSONObject(it.body!!.string()) }
    }

    /** Signs in through the app's SMS login and stores the session as the login screen does. */
    private fun login() {
        val v = runBlocking {
            AppNetWork.instant.getCode(mapOf("phone" to PHONE, "scene" to "LOGIN"))
            // The code just sent is read back from the stub, so the login needs no device.
            val code = stub("sms?phone=$PHONE").getJSONObject("data").getString("code")
            AppNetWork.instant.loginbyCode(mapOf("phone" to PHONE, "smsCode" to code)).content()
        }
        LoginUtils.instance.putUserDB(v)
        val end = System.currentTimeMillis() + 10_000
        // Polls isLogin for up to ten seconds, idling the main looper on each pass; a timeout
        // raises nothing here, so the failure would show in later steps.
        while (!LoginUtils.instance.isLogin() && System.currentTimeMillis() < end) { idleMain(); Thread.sleep(20) }
    }

    /** MsgCtx reports reads on the main looper (MainScope), which the Compose clock does not drive. */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun openingAMessageAndMarkingAllReadClearTheUnreadCount() {
        freshStart()
        login()
        // Grants a 30-day GOLDEN membership to this phone on the stub; it produces the 会员已开通
        // message the test opens.
        stub("vip?phone=$PHONE&type=GOLDEN&days=30")
        compose.setContent { V4Host(V4Route.MSG_LIST, bootLoggedIn = true, onLeaveStage4 = {}, onOpenVip = {}, onOpenBindSheet = {}) }

        compose.waitUntil(15_000) { compose.onAllNodesWithText("会员已开通").fetchSemanticsNodes().isNotEmpty() }
        // Two unread messages before anything is opened; each step below lowers the count by one.
        assertEquals(2, MsgCtx.unread)
        compose.onNodeWithText("会员已开通").performClick()
        compose.waitUntil(10_000) { idleMain(); MsgCtx.unread == 1 }
        compose.onNodeWithText("全部已读").performClick()
        compose.waitUntil(10_000) { idleMain(); MsgCtx.unread == 0 }
        compose.onNodeWithText("全部已读").assertDoesNotExist()
        // Reads the list again from the server and counts unread entries, so the read state must
        // be stored and not only shown.
        assertEquals(0, runBlocking { AppNetWork.instant.msgList().content()!!.list!!.count { !it.isRead } })
    }
}

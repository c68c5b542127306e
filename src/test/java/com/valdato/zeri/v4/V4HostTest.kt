/*
 * Drives V4Host's tutorial route against the stub server, which seed fills with one column and one
 * video. The test checks that the list shows the column with its count, and that tapping the video
 * opens its detail with the intro and teacher line. The first back tap leads to a screen showing
 * 择日视频, and the second calls onLeaveStage4.
 */
package com.valdato.zeri.v4

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valdato.zeri.testing.ComposeDispatcherRule
import com.valdato.zeri.testing.StubServerRule
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class V4HostTest {
    @get:Rule val compose = createComposeRule()
    @get:Rule val dispatcher = ComposeDispatcherRule()

    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()

        private fun seed(kind: String, json: String) {
            val req = Request.Builder().url("https://www.openvideo-host.example/__stub/add?kind=$kind")
                .post(json.toRequestBody("application/json".toMediaType())).build()
            // execute blocks until the stub replies, so the data exists before setContent runs;
            // close releases the response, whose body is not read.
            OkHttpClient().newCall(req).execute().close()
        }
    }

    /**
     * Waits up to 15 seconds, since the texts appear only after the content loads from the server
     * and recomposes.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun tutorialRouteListsTheColumnsVideosAndOpensOneOnTap() {
        seed("column", """{"id":7801,"name":"软件入门","sort":1}""")
        seed("video", """{"id":7901,"cate_id":7801,"title":"排出第一张日课","teacher":"周老师","kind":"recorded","play_url":"https://www.openvideo-host.example/v/7901.mp4","play_url_type":"mp4","intro":"<p>从选事项开始</p>"}""")
        var left = false
        compose.setContent { V4Host(V4Route.TUTORIAL_LIST, bootLoggedIn = false, onLeaveStage4 = { left = true }, onOpenVip = {}, onOpenBindSheet = {}) }

        waitForText("排出第一张日课")
        compose.onNodeWithText("软件入门 1").assertExists()
        compose.onNodeWithText("排出第一张日课").performClick()

        waitForText("从选事项开始")
        compose.onNodeWithText("周老师 · 1 次观看").assertExists()
        compose.onNodeWithText("‹").performClick()
        waitForText("择日视频")
        compose.onNodeWithText("‹").performClick()
        compose.waitUntil(5_000) { left }
    }
}

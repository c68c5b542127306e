/*
 * Covers the customer service chat and the discover search in V4Host against the stub server. The
 * chat test sends a message from the UI, then has the stub post an agent reply for the same phone
 * and waits for it to appear. The search test seeds one video column, one video and one product,
 * then checks that one keyword finds both tutorials and goods.
 */
package com.valdato.zeri.shop

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.valdato.zeri.testing.ComposeDispatcherRule
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.v4.V4Route
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The customer service chat and the discover search, through V4Host against the stub server.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopServiceTest {
    @get:Rule val compose = createComposeRule()
    @get:Rule val dispatcher = ComposeDispatcherRule()

    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @Test
    fun aSentMessageShowsAndTheAgentsReplyArrives() {
        val phone = shopSignIn()
        compose.openRoute(V4Route.CUSTOMER_SERVICE)

        compose.waitForText("说说您的问题,客服会尽快回复")
        compose.onNode(hasSetTextAction()).performTextInput("罗经几时发货?")
        compose.onNodeWithText("↑").performClick()
        compose.waitForText("罗经几时发货?")
        // The reply is added only after the sent text shows, and it is tied to the signed-in phone
        // so it reaches this user's chat.
        stubCall("/__stub/add?kind=cs", """{"phone":"$phone","content":"今天下午顺丰发出"}""")
        compose.waitForText("今天下午顺丰发出")
    }

    @Test
    fun discoverSearchFindsTutorialsAndGoods() {
        // Columns and videos are seeded on this separate host, not on the default API host.
        val host = "www.openvideo-host.example"
        // The video's cate_id 8301 ties it to the column added just before.
        stubCall("/__stub/add?kind=column", """{"id":8301,"name":"九宫飞星","sort":1}""", host)
        stubCall("/__stub/add?kind=video", """{"id":8302,"cate_id":8301,"title":"紫白飞星入门","teacher":"陈老师","kind":"recorded"}""", host)
        seedProduct("""{"title":"紫白飞星挂图","summary":"九宫年月飞星","price":49,"stock":30}""")
        compose.openRoute(V4Route.DISCOVER_SEARCH)

        compose.waitForText("输入关键词搜索教程和好物")
        compose.onNode(hasSetTextAction()).performTextInput("紫白飞星")
        compose.onNodeWithText("搜索").performClick()
        // Both results share the keyword 紫白飞星; the 教程 and 好物 labels mark the two groups.
        compose.waitForText("紫白飞星挂图")
        compose.onNodeWithText("紫白飞星入门").assertExists()
        compose.onNodeWithText("教程").assertExists()
        compose.onNodeWithText("好物").assertExists()
    }
}

/*
 * Checks that a login made from the shop's prompt carries back to the shop. With the stub server
 * running, the shop route opens in V4HostActivity, and tapping orders while logged out starts
 * WechatLoginActivity. An SMS login is then completed on that screen. After the shop restarts, the
 * same tap shows the empty order list.
 */
package com.valdato.zeri.v4

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.activity.smsLoginOnScreen
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.freshStart
import com.valdato.zeri.shop.waitForText
import com.valdato.zeri.testing.ComposeDispatcherRule
import com.valdato.zeri.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ShopLoginTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val dispatcher = ComposeDispatcherRule()

    companion object {
        // As a ClassRule it runs once before the class's tests, so the stub server answers before
        // the shop makes any request.
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @Test
    fun aLoginMadeFromTheShopIsUsedWhenTheShopComesBack() {
        freshStart()
        PrivacyConsent.accept(false)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the shop as the Discover tab's 中观好物 card opens it
        val shop = Robolectric.buildActivity(V4HostActivity::class.java,
            Intent(app, V4HostActivity::class.java).putExtra(V4HostActivity.EXTRA_ROUTE, V4Route.GOODS_LIST.name)).setup()

        compose.waitForText("订单")
        compose.onNodeWithText("订单").performClick()
        assertEquals(WechatLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The shop is paused and stopped as when the login screen covers it. restart().resume()
        // below then runs the shop's return path, which must pick up the new login.
        shop.pause().stop()
        smsLoginOnScreen().finish()
        shop.restart().resume()

        compose.onNodeWithText("订单").performClick()
        compose.waitForText("暂无订单")
    }
}

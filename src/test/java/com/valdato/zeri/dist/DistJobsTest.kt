/*
 * Drives the promoter ("dist") screens end to end against a stub server and real app login calls.
 * Each test first builds its accounts through network calls: a fresh phone number is signed in
 * over the SMS login API, the stub is told to make it a promoter, and a friend binds the
 * promoter's code and pays for an order. Then the test opens a route in the Compose host and waits
 * for the amounts that setup should produce. The helpers must run in order: `login` before
 * `stub("promoter…")` and `DistRepo.summary()`, because those act on the account that is signed
 * in.
 */
package com.valdato.zeri.dist

import android.view.View
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.valdato.zeri.MyApplication
import com.valdato.zeri.activity.MainActivity
import com.valdato.zeri.activity.waitFor
import com.valdato.zeri.api.AppNetWork
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.entity.ValidateCode
import com.valdato.zeri.fragment.MineFragment
import com.valdato.zeri.freshStart
import com.valdato.zeri.testing.ComposeDispatcherRule
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.shop.openRoute
import com.valdato.zeri.v4.V4Route
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric runs these tests on the JVM, so Compose UI, the main looper and the app's network
 * stack all run without a device.
 */
@RunWith(RobolectricTestRunner::class)
// Tall enough that every entry row is on screen for the taps.
@Config(qualifiers = "w411dp-h1600dp")
class DistJobsTest {
    // Effects run on a test dispatcher, so network replies resume them on the test thread as the main thread would.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val compose = createComposeRule(StandardTestDispatcher())
    /**
     * Paired with the test dispatcher above, so coroutines launched by screens run where the
     * Compose test clock can advance them.
     */
    @get:Rule val dispatcher = ComposeDispatcherRule()

    companion object {
        // A class rule, so one stub server serves every test in the class and the accounts built
        // by earlier tests stay on it.
        @get:ClassRule @JvmStatic val server = StubServerRule()

        // Sends a blocking request to the backend host and parses the body as JSON. `build` can
        // add headers or a POST body. A missing body fails the test through `!!`.
        private fun call(path: String, build: Request.Builder.() -> Unit = {}): JSONObject = OkHttpClient().newCall(
            Request.Builder().url("https://api.backend.example/$path").apply(build).build()
        ).execute().use { JSONObject(it.body!!.string()) }

        // Requests under `__stub/` are stub-control calls that tests use to read or set server
        // state directly, not app endpoints.
        private fun stub(path: String) = call("__stub/$path")
        // "137" plus a number from 10000000 to 99999999 always gives 11 digits. Each call picks a
        // random number, so tests almost never reuse an account left by an earlier run.
        private fun newPhone() = "137" + (10_000_000..99_999_999).random()
    }

    /** Leaves nobody signed in for the classes that run next. */
    @After fun signOut() = freshStart()

    /** Signs a phone in through the app's SMS login API. */
    private fun session(phone: String): ValidateCode = runBlocking {
        // Asks the server to send a login code for the phone. The reply is ignored because the
        // code is read back from the stub on the next line.
        AppNetWork.instant.getCode(mapOf("phone" to phone, "scene" to "LOGIN"))
        // The stub returns the code it issued, under `data.code`, which stands in for the SMS
        // message.
        val code = stub("sms?phone=$phone").getJSONObject("data").getString("code")
        // `content()!!` makes a failed login fail the test at once, instead of letting a null
        // session show up later.
        AppNetWork.instant.loginbyCode(mapOf("phone" to phone, "smsCode" to code)).content()!!
    }

    /** Stores the session as the login screen does and waits until it has replaced any earlier one. */
    private fun login(phone: String) {
        // The session comes from the network, not the UI, so only the stored user changes and no
        // login screen is involved.
        val s = session(phone)
        LoginUtils.instance.putUserDB(s)
        // Compares against this session's own user id. An id left by an earlier test therefore
        // cannot end the wait early.
        waitFor("the login") { LoginUtils.instance.userId == s.userVO!!.id }
    }

    /** A signed-in promoter (50 %, no freeze) whose friend bound the promoter's code and then paid for an SVIP year (298.00). */
    private fun promoterWithABuyingFriend(): String {
        // The promoter signs in first, because the `promoter` stub call and `DistRepo.summary()`
        // below act on the signed-in account.
        val phone = newPhone()
        login(phone)
        // A rate of 50 and 0 freeze days make the reward immediate and equal to half the order:
        // 298.00 × 50 % = 149.00, the figure the tests look for.
        stub("promoter?phone=$phone&rate_pct=50&freeze_days=0")
        // The summary takes no account argument, so it returns the code of the promoter just
        // signed in.
        val code = runBlocking { DistRepo.summary() }.data!!.code
        // The friend gets a session but is never stored, so the promoter stays the signed-in user.
        val friend = session(newPhone())
        // The bind call uses the friend's refresh token, so it links the friend, not the promoter,
        // to the code.
        assertTrue(runBlocking { DistRepo.bind(code, DistCore.VIA_MANUAL, friend.refreshToken) }.isSuccess())
        // The order is posted with the friend's access token, so the purchase belongs to the
        // friend.
        val order = call("zeriapi/zr/vip/order/app") {
            header("accessToken", friend.accessToken!!)
            post("""{"mealId":3,"amount":"298.00","payType":"WX"}""".toRequestBody("application/json".toMediaType()))
        }
        // Marks the order as paid by its number, which triggers the promoter's reward.
        stub("paid?no=" + order.getJSONObject("data").getString("no"))
        return code
    }

    /**
     * Polls for up to 15 s until at least one node shows the exact text. Asserting at once could
     * fail before network replies have recomposed the screen.
     */
    private fun waitText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun centreShowsTheSummaryAndTeamAndRewardsListTheFriendsPurchase() {
        // The promoter's code appearing on the centre screen is the sign that the summary has
        // loaded.
        val code = promoterWithABuyingFriend()
        compose.openRoute(V4Route.DIST_CENTER)
        waitText(code)
        // The team label is followed by the member count, 1 for the single bound friend.
        compose.onNodeWithText("${V4Route.DIST_TEAM.title} 1").assertExists()
        // 149.00 is the 50 % reward on the 298.00 order.
        compose.onNodeWithText("149.00").assertExists()

        // The team list shows the friend's row as "用**" with a plus-signed reward.
        compose.onNodeWithText(V4Route.DIST_TEAM.title).performClick()
        waitText("用**")
        compose.onNodeWithText("+149.00").assertExists()

        // "‹" goes back to the centre so the rewards entry can be opened from there.
        compose.onNodeWithText("‹").performClick()
        compose.onNodeWithText(V4Route.DIST_REWARDS.title).performClick()
        waitText("用**")
        // Asserts "some" node rather than `onNodeWithText`, because the amount may appear in more
        // than one node on this screen.
        assertTrue(compose.onAllNodesWithText("149.00").fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun payeeInfoIsSavedAndShownByBankAndCardTail() {
        // No promoter setup is needed; only a signed-in user is.
        login(newPhone())
        compose.openRoute(V4Route.DIST_PAYEE)
        // The text fields in screen order. The list below fills them by index, and its empty
        // fourth entry leaves that field untouched.
        val fields = compose.onAllNodes(hasSetTextAction())
        listOf("张三", "11010119900307123X", "示例银行", "", "6222020200112233445")
            .forEachIndexed { i, text -> if (text.isNotEmpty()) fields[i].performTextInput(text) }
        // The screen has a single toggleable node, which is switched before saving.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("保存").performClick()
        // After saving, the payee is shown as the bank name followed by the last four digits of
        // the card: …3445.
        waitText("示例银行 3445")
    }

    @Test
    fun aWithdrawalAppliedForShowsPendingInTheWithdrawalsList() {
        // Gives the promoter 149.00 available, which covers the 100 withdrawn below.
        promoterWithABuyingFriend()
        // The payee is saved through the repository instead of the form, so the withdraw screen
        // already has a destination.
        assertTrue(runBlocking { DistRepo.payeeSave("张三", "11010119900307123X", "示例银行", "", "6222020200112233445") }.isSuccess())
        compose.openRoute(V4Route.DIST_WITHDRAW)
        waitText("149.00")
        compose.onNode(hasSetTextAction()).performTextInput("100")
        // For an input of 100, the screen shows 100.00 minus 0.00, giving 100.00.
        waitText("100.00 − 0.00 = 100.00")
        compose.onNodeWithText("申请提现").assertIsEnabled().performClick()
        // Applying opens a confirmation, and only "确认" sends the request.
        compose.onNodeWithText("确认").performClick()
        // The new withdrawal is listed as pending, with the withdrawals title and the payee's bank
        // and card tail.
        waitText("待审核")
        compose.onNodeWithText(V4Route.DIST_WITHDRAWS.title).assertExists()
        compose.onNodeWithText("示例银行 3445").assertExists()
    }

    @Test
    @Config(application = MyApplication::class)
    fun mineTabShowsThePromoCardWhileTheProgrammeIsOn() {
        // This test builds the whole app with `MyApplication`, so it resets state and accepts
        // privacy consent before any activity is created.
        freshStart()
        PrivacyConsent.accept(false)
        // Signing in before building `MainActivity` means the mine tab opens already signed in.
        login(newPhone())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewRoot!!.rbSelectMine.performClick()
        var mine: MineFragment? = null
        waitFor("the mine tab's promo card") {
            // The fragment is looked up on every poll, because it may not be attached yet when the
            // tab is clicked.
            mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().singleOrNull()
            mine?.viewRoot?.composePromo?.visibility == View.VISIBLE
        }
        // While the promo card is visible, the wide case view must be hidden.
        assertEquals(View.GONE, mine!!.viewRoot!!.composeCaseWide.visibility)
    }
}

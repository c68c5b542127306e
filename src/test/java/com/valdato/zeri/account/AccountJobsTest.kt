/*
 * Drives the account, membership, order, refund, profile, about and font-size screens under
 * Robolectric against one stub server for the whole class. It checks what the screens show and
 * what LoginUtils, the ObjectBox store and the server end up holding. Most tests sign in first
 * with smsLoginOnScreen(newPhone()), build an activity with Robolectric.buildActivity(...).setup()
 * and poll with waitFor until the server's answer reaches the views. Screens opened by a tap are
 * built from the intent taken off the application's shadow, so its queue of started intents must
 * be consumed in order. Some tests call the stub server directly to grant a coupon or mark an
 * order paid.
 */
package com.valdato.zeri.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.valdato.zeri.R
import com.valdato.zeri.activity.AccountSetActivity
import com.valdato.zeri.activity.findView
import com.valdato.zeri.activity.newPhone
import com.valdato.zeri.activity.smsCodeOf
import com.valdato.zeri.activity.smsLoginOnScreen
import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.scale.UiScaleCore
import com.valdato.zeri.activity.AboutActivity
import com.valdato.zeri.activity.AccountUnregisterActivity
import com.valdato.zeri.activity.OrderInformationActivity
import com.valdato.zeri.activity.OssFontActivity
import com.valdato.zeri.activity.BingNewNumberActivity
import com.valdato.zeri.activity.OrderDetailsActivity
import com.valdato.zeri.activity.ProfileActivity
import com.valdato.zeri.activity.RefundApplyActivity
import com.valdato.zeri.activity.VipActivity
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.activity.findView
import com.valdato.zeri.activity.toastText
import com.valdato.zeri.activity.waitFor
import com.valdato.zeri.dao.ObjectBox
import com.valdato.zeri.entity.LoginInfo
import com.valdato.zeri.entity.WeChatOrderBean
import com.valdato.zeri.fragment.AllOrdersFragment
import com.valdato.zeri.fragment.PendingOrderFragment
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.testing.read
import com.valdato.zeri.testing.shot
import com.valdato.zeri.testing.shown
import com.valdato.zeri.testing.tap
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.method.isVip
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valdato.zeri.testing.ComposeDispatcherRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

// The WeChat SDK's classes carry no stack map frames: instrumenting them lets the JVM verify them, and
// the class gets a sandbox of its own (no privacy consent or WeChat API left behind by other tests).
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Declared as a JUnit class rule, so one StubServerRule wraps the whole class rather than each
     * test. The tests reach it through the app's own requests and, for coupons and payments,
     * through direct calls.
     */
    companion object {
        @ClassRule @JvmField val server = StubServerRule()
    }
    /**
     * An empty compose rule launches no activity of its own. It finds compose nodes in whatever
     * screen the test builds, as the 三才 test does with VipActivity's composeSancai.
     */
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val dispatcher = ComposeDispatcherRule()

    /**
     * Decor view of the most recently shown dialog. The double-bang calls throw if no dialog has
     * been shown yet, so call it only right after a tap that opens one.
     */
    private fun latestDialogView(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView

    /**
     * Walks the view tree depth-first and collects, in child order, the text of every TextView
     * with this id at or under root. An order list with two rows gives two strings, and a list
     * with none gives an empty list, which the tests compare with listOf(...).
     */
    private fun texts(root: View, id: Int): List<String> = when {
        root.id == id && root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    fun smsLoginStoresTheLogin() {
        val phone = newPhone()
        val screen = smsLoginOnScreen(phone)
        shot(screen.window.decorView, "account_login")
        // createdFromResId reports which drawable resource imgChecked was built from, so this
        // checks that it shows icon_check.
        assertEquals(R.drawable.icon_check, shadowOf(screen.viewRoot!!.imgChecked.drawable).createdFromResId)
        waitFor("screen closes") { screen.isFinishing }
        assertEquals(phone, LoginUtils.instance.userName)
        val stored = ObjectBox.boxStore!!.boxFor(LoginInfo::class.java).all
        // The list comparison fails on any extra stored login, and single() below would fail on
        // more than one, so exactly one LoginInfo row may exist, for this phone.
        assertEquals(listOf(phone), stored.map { it.username })
        assertTrue(stored.single().accessToken!!.isNotEmpty())
    }

    @Test
    fun profileNicknameAndBioAreSaved() {
        smsLoginOnScreen(newPhone())
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val v = screen.viewRoot!!
        // The nickname row is edited first, and its new value must stay shown while the bio is
        // edited in the second round.
        for ((row, text) in listOf(v.sbNickname to "择日新名", v.linearBio to "只择吉日")) {
            tap(row)
            val dialog = latestDialogView()
            shown(dialog.findViewById<EditText>(R.id.et_input)).setText(text)
            tap(dialog.findViewById(R.id.tv_sure))
            // The || short-circuits on the nickname row, so the first round waits only for the
            // nickname. The second round waits for both the still-new nickname and the bio.
            waitFor("$text shown") { v.tvNickname.text.toString() == "择日新名" && (row == v.sbNickname || read(v.tvBio) == text) }
        }
        shot(screen.window.decorView, "profile")
        assertEquals("择日新名", LoginUtils.instance.nickName)
    }

    @Test
    fun vipPurchaseLeavesTheOrderUnpaidAndVipOff() {
        smsLoginOnScreen(newPhone())
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val v = vip.viewRoot!!
        // Waits until at least two plan rows are bound and the SVIP rights text is filled, since
        // the tap below picks the row at child index 1.
        waitFor("plans") { (v.recycleView.adapter?.itemCount ?: 0) > 1 && v.rightsAlmanacScopeSvip.text.isNotEmpty() }
        shot(vip.window.decorView, "vip")
        assertEquals("黄历可查范围", read(v.rightsAlmanacScopeLabel))
        tap(v.recycleView.getChildAt(1).findViewById(R.id.layout_item))
        var closed = false
        // The flag flips on anything delivered on the view model's cancel_order live data while
        // the screen observes it. The wait below ends only once that happens.
        vip.viewModel!!.findByLiveData<Any?>("cancel_order").superObserve(vip) { closed = true }
        tap(v.imgBottomBuy)
        val choose = ShadowDialog.getLatestDialog() as AlertDialog
        choose.listView.performItemClick(null, 0, 0) // 微信支付
        // WeChat cannot pay here: the app closes the unpaid order.
        waitFor("order closed") { closed }

        val orders = Robolectric.buildActivity(OrderDetailsActivity::class.java).setup().get()
        val root = orders.window.decorView
        waitFor("order row") { texts(root, R.id.tv_order_state).any { it.isNotEmpty() } }
        // Empty state texts are dropped first. Every remaining row must then read either 待支付 or
        // 已取消, so the check holds whichever of the two the closed order shows.
        val states = texts(root, R.id.tv_order_state).filter { it.isNotEmpty() }
        assertTrue(states.toString(), states.all { it == "待支付" || it == "已取消" })

        // getVipDetail(true) asks the server for the membership again. Waiting for a non-empty
        // vipType makes sure that answer arrived before the checks that no membership was granted.
        vip.viewModel!!.getVipDetail(true)
        waitFor("vip detail") { LoginUtils.instance.vipType.isNotEmpty() }
        assertEquals("REGISTER", LoginUtils.instance.vipType)
        assertFalse(isVip())
    }

    @Test
    fun aSancaiPlanAsksForTheChannelAndStaysUnpaid() {
        smsLoginOnScreen(newPhone())
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        // The 三才 plans are drawn in the composeSancai view, and the compose rule looks for their
        // nodes only after that view is VISIBLE.
        waitFor("三才 plans") { vip.viewRoot!!.composeSancai.visibility == View.VISIBLE }
        shot(shown(vip.viewRoot!!.composeSancai), "vip_sancai")
        compose.onNodeWithText("罗盘 / 国学 / 择日 三端通用").assertExists()
        compose.onNodeWithText("三才通用年卡").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0) // 微信支付
        // The unpaid result is read from the toast text, and isVip must still be false afterwards.
        waitFor("unpaid") { toastText() == "支付未完成" }
        assertFalse(isVip())
    }

    @Test
    fun logOutClearsTheLogin() {
        smsLoginOnScreen(newPhone())
        val screen = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        shot(screen.window.decorView, "account_set")
        // Log-out needs the confirm dialog's tv_sure. After that, the login must be gone from
        // LoginUtils and from the ObjectBox store, and the next started activity must be
        // WechatLoginActivity.
        tap(screen.viewRoot!!.tvLogOut)
        tap(latestDialogView().findViewById(R.id.tv_sure))
        waitFor("logged out") { !LoginUtils.instance.isLogin() }
        assertTrue(ObjectBox.boxStore!!.boxFor(LoginInfo::class.java).all.isEmpty())
        waitFor("login screen") { shadowOf(screen).nextStartedActivity?.component?.className == WechatLoginActivity::class.java.name }
    }

    private class Owner : LifecycleOwner {
        /**
         * createUnsafe builds a registry that skips main-thread checks. Set to RESUMED at once, it
         * keeps any LiveData observer that uses this owner active for its whole life, so
         * placeOrders can observe a view model that has no screen.
         */
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun changePhoneShowsTheLoggedInNumberThenMovesTheLoginToTheNewOne() {
        val old = newPhone()
        smsLoginOnScreen(old)
        val screen = Robolectric.buildActivity(BingNewNumberActivity::class.java).setup().get()
        val v = screen.viewRoot!!
        // the profile request only answers when it carries the SMS login's token
        waitFor("current number") { read(v.tvCurrent).endsWith(old.takeLast(4)) }
        val new = newPhone()
        shown(v.edtPhone).setText(new)
        tap(v.getCode)
        // After getCode asks for a code, smsCodeOf gives the code for the new number, and the
        // screen is submitted with it.
        shown(v.edtCode).setText(smsCodeOf(new))
        shot(screen.window.decorView, "bind_new_number")
        tap(v.tvSubmit)
        waitFor("changed") { screen.isFinishing }
        assertEquals("手机号已更换", toastText())
        // Success is seen as the screen finishing with this toast, with LoginUtils now holding the
        // new number as the user name.
        assertEquals(new, LoginUtils.instance.userName)
    }

    @Test
    fun deregisterWithTheSmsCodeLogsOutAndDropsTheAccount() {
        val phone = newPhone()
        smsLoginOnScreen(phone)
        // The user id is kept to compare with the account made when the same number signs in again
        // at the end.
        val id = LoginUtils.instance.userId
        val screen = Robolectric.buildActivity(AccountUnregisterActivity::class.java).setup().get()
        val v = screen.viewRoot!!
        // getCode becoming enabled is taken as the sign that the current number has loaded.
        waitFor("current number") { v.getCode.isEnabled }
        // llAck is tapped before the code is asked for. The code entered is the one smsCodeOf
        // gives for the phone that signed in.
        tap(v.llAck)
        tap(v.getCode)
        shown(v.edtCode).setText(smsCodeOf(phone))
        shot(screen.window.decorView, "account_unregister")
        tap(v.tvSubmit)
        waitFor("logged out") { screen.isFinishing }
        assertFalse(LoginUtils.instance.isLogin())
        // logging in with the number again makes a new account
        smsLoginOnScreen(phone)
        assertTrue(LoginUtils.instance.userId != id)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cameraAvatarIsScaledAndUploaded() {
        smsLoginOnScreen(newPhone())
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The avatar dialog's first item is taken, and the activity it starts for a result is
        // answered with RESULT_OK and a 2000×1500 red bitmap in the data extra.
        tap(screen.viewRoot!!.flAvatar)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0) // 拍照
        val shot = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val camera = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", shot))
        waitFor("uploaded") { toastText() == "头像已更新" }
        val img = ImageIO.read(URL(LoginUtils.instance.avatar))
        // The uploaded image must keep the 4:3 shape with its long side at 1024: 2000×1500 scaled
        // by 1024/2000 gives 1024×768.
        assertEquals(listOf(1024, 768), listOf(img.width, img.height))
    }

    @Test
    fun redeemCodeTheServerDoesNotKnowGivesNoVip() {
        smsLoginOnScreen(newPhone())
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        tap(vip.viewRoot!!.tvRedeem)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (findView(dialog.window!!.decorView) { it is EditText } as EditText).setText("zr2026vip")
        // The code goes into the dialog's first EditText, and the positive button sends it.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor("answer") { toastText() == "兑换码无效" }
        // After the refusal the membership is fetched again, so isVip is checked against a fresh
        // answer from the server.
        vip.viewModel!!.getVipDetail(true)
        waitFor("vip detail") { LoginUtils.instance.vipType.isNotEmpty() }
        assertFalse(isVip())
    }

    @Test
    fun couponLowersTheVipPriceButTheOrderStaysUnpaid() {
        val phone = newPhone()
        smsLoginOnScreen(phone)
        // the test's own call gives the user a 9折 coupon
        URL("https://api.backend.example/__stub/coupon?phone=$phone&discount=0.9").readText()
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val v = vip.viewRoot!!
        // The coupon row first reports one usable coupon. Choosing the dialog item at index 1 must
        // then rewrite the row to name the coupon and the price after it.
        waitFor("coupon row") { v.tvCouponValue.text.toString() == "1 张可用 ›" }
        tap(v.layoutCoupon)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // The regex takes the price after ¥ from the rewritten row; a row ending in 券后 ¥12.60 ›
        // would give 12.60. The cancelled order's money text must then contain that price, showing
        // the order was placed at the lowered price.
        val price = Regex("^9折券 · 券后 ¥([0-9.]+) ›$").find(read(v.tvCouponValue))!!.groupValues[1]
        var closed = false
        vip.viewModel!!.findByLiveData<Any?>("cancel_order").superObserve(vip) { closed = true }
        tap(v.imgBottomBuy)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0) // 微信支付
        waitFor("order closed") { closed }
        val orders = Robolectric.buildActivity(OrderDetailsActivity::class.java).setup().get()
        // single() fails unless exactly one AllOrdersFragment is attached.
        val all = orders.supportFragmentManager.fragments.filterIsInstance<AllOrdersFragment>().single()
        waitFor("order row") { texts(all.requireView(), R.id.tv_order_state) == listOf("已取消") }
        assertTrue(texts(all.requireView(), R.id.tv_order_money).single().contains(price))
        assertFalse(isVip())
    }

    @Test
    fun unpaidOrderIsListedInBothTabs_andOncePaidItsRefundIsSent() {
        // no is the order number that the stub server's paid call below needs.
        val (no, orders) = unpaidOrderOnScreen()
        // 全部 and 待支付 each list it
        val all = orders.supportFragmentManager.fragments.filterIsInstance<AllOrdersFragment>().single()
        // Tab 1 holds the 待支付 list, and its fragment is looked up only after the tap, once it is
        // attached.
        tap(orders.viewRoot!!.layoutTab.getTabAt(1)!!.view)
        val pending = orders.supportFragmentManager.fragments.filterIsInstance<PendingOrderFragment>().single()
        waitFor("待支付 tab") { texts(pending.requireView(), R.id.tv_order_state) == listOf("待支付") }
        shot(orders.window.decorView, "orders")
        // The detail screen opened from the pending list titles the unpaid order 等待付款.
        assertEquals("等待付款", read(openDetail(pending.requireView()).viewRoot!!.tvTitle))

        // the test's own call marks it paid; the app then offers a refund
        URL("https://api.backend.example/__stub/paid?no=$no").readText()
        tap(orders.viewRoot!!.layoutTab.getTabAt(0)!!.view)
        // A second of main-looper time lets the switch back to tab 0 run before the list is
        // reloaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shot(orders.window.decorView, "orders_all") // drawn, the pager ends its slide back to 全部
        // The list is reloaded so its rows are fetched after the paid call, then polled until the
        // single row reads 服务中.
        all.refreshData()
        waitFor("paid row") { texts(all.requireView(), R.id.tv_order_state) == listOf("服务中") }
        tap(button(all.requireView(), "申请退款"))
        // The refund screen is built from the intent that the 申请退款 tap started. Its amount field
        // must show the 18.00 that placeOrders ordered.
        val refund = Robolectric.buildActivity(RefundApplyActivity::class.java, app().nextStartedActivity).setup().get()
        val r = refund.viewRoot!!
        assertEquals("18.00", read(r.edRefundMoney))
        tap(r.tvLogin) // no reason chosen yet
        assertEquals("请选择退款理由", toastText())
        // viewClick opens the reasons dialog, where tv_consent picks a reason and tv_login
        // confirms it. The detail screen later shows that reason as 与客服协商一致退款.
        tap(r.viewClick)
        val reasons = latestDialogView()
        tap(reasons.findViewById(R.id.tv_consent))
        shot(reasons, "refund_reasons")
        tap(reasons.findViewById(R.id.tv_login))
        shot(refund.window.decorView, "refund_apply")
        // Both clocks move past the 1.5 s guard, the wall clock by sleeping and the looper's by
        // idleFor, so the guard passes whichever clock it reads. Without this, the second submit
        // could be dropped.
        Thread.sleep(1600); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600)) // one submit per 1.5 s
        tap(r.tvLogin)
        waitFor("refund sent") { refund.isFinishing }
        // Reloaded again so the row shows the refund state 退款中.
        all.refreshData()
        waitFor("refund row") { texts(all.requireView(), R.id.tv_order_state) == listOf("退款中") }
        val detail = openDetail(all.requireView())
        assertEquals("与客服协商一致退款", read(detail.viewRoot!!.tvRefundCause))
        shot(detail.window.decorView, "order_detail")
        // 撤销申请 puts the order back in service
        tap(button(all.requireView(), "撤销申请"))
        tap(latestDialogView().findViewById(R.id.tv_sure))
        waitFor("revoked") { texts(all.requireView(), R.id.tv_order_state) == listOf("服务中") }
    }

    @Test
    fun anUnpaidOrderIsCancelledThenDeleted() {
        // The order comes from unpaidOrderOnScreen, so the list starts with exactly one 待支付 row.
        // After deletion it must show no state text at all.
        val all = unpaidOrderOnScreen().second.supportFragmentManager.fragments.filterIsInstance<AllOrdersFragment>().single()
        tap(button(all.requireView(), "取消订单"))
        waitFor("cancelled") { texts(all.requireView(), R.id.tv_order_state) == listOf("已取消") }
        tap(button(all.requireView(), "删除订单"))
        tap(latestDialogView().findViewById(R.id.tv_sure))
        waitFor("deleted") { toastText() == "删除订单成功" }
        assertTrue(texts(all.requireView(), R.id.tv_order_state).isEmpty())
    }

    @Test
    fun ordersPastAFullFirstPageLoadWhenTheListIsPulledUp() {
        // unpaidOrderOnScreen already placed one order, so twenty more give this user 21, one more
        // than the first page holds here.
        val all = unpaidOrderOnScreen().second.supportFragmentManager.fragments.filterIsInstance<AllOrdersFragment>().single()
        placeOrders(20)
        val v = all.viewRoot!!
        val inserted = mutableListOf<Pair<Int, Int>>()
        // The observer is added before the refresh, so the insertions of both the first page and
        // the next one are recorded.
        v.recyclerView.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        all.refreshData()
        waitFor("a full first page") { v.recyclerView.adapter!!.itemCount == 20 }
        // autoLoadMore starts the refresh layout's load-more, which must append exactly the 21st
        // order.
        v.refreshLayout.autoLoadMore()
        waitFor("the 21st order") { v.recyclerView.adapter!!.itemCount == 21 }
        // the list is told of the rows it gains, where they go
        assertEquals(listOf(0 to 20, 20 to 1), inserted)
    }

    @Test
    fun anExpiredSignInIsRenewedAndTheRequestStillAnswered() {
        smsLoginOnScreen(newPhone())
        // A token the stub server cannot know. placeOrders returns only once an order number
        // arrives, so reaching the assert means the request was answered, and the stored token
        // must then have been replaced.
        LoginUtils.instance.setAccessToken("expired")
        placeOrders(1)
        assertFalse(LoginUtils.instance.accessToken == "expired")
    }

    /** A new user's unpaid 18.00 order, and the orders screen once it lists the order. */
    private fun unpaidOrderOnScreen(): Pair<String, OrderDetailsActivity> {
        smsLoginOnScreen(newPhone())
        val no = placeOrders(1)
        val orders = Robolectric.buildActivity(OrderDetailsActivity::class.java).setup().get()
        val all = orders.supportFragmentManager.fragments.filterIsInstance<AllOrdersFragment>().single()
        // Waits until the 全部 list shows exactly one row, reading 待支付, so the returned screen lists
        // only this order.
        waitFor("to-pay row") { texts(all.requireView(), R.id.tv_order_state) == listOf("待支付") }
        return no to orders
    }

    /** Places [count] unpaid 18.00 orders for the signed-in user, one after another; returns the last order's number. */
    private fun placeOrders(count: Int): String {
        // A view model built on the application context with no screen behind it. Its
        // acquire_order answers are observed through the always-resumed Owner.
        val vm = AppViewModel(ApplicationProvider.getApplicationContext())
        var no: String? = null
        vm.findByLiveData<WeChatOrderBean>("acquire_order").superObserve(Owner()) { no = it?.no }
        // no is reset before each request, so each round waits for its own answer. With count 0 no
        // request is made and no!! throws.
        repeat(count) { no = null; vm.acquireOrder("18.00", 1, "wx"); waitFor("order") { no != null } }
        return no!!
    }

    /**
     * The first view under [list] that passes [test], once it is shown in the window (a frame is drawn each turn, so a
     * pager ends its slide) and the list has kept it for a second (a late answer may bind the list anew).
     */
    private fun shownUnder(list: View, what: String, test: (View) -> Boolean): View {
        var v: View? = null
        var since = 0L
        waitFor(what) {
            list.rootView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
            val now = findView(list) { test(it) && it.isShown && it.getGlobalVisibleRect(Rect()) }
            // The stability clock restarts whenever nothing passes or a different view object is
            // found. A view first seen at 0 ms and rebound at 600 ms is returned only after 1600
            // ms. isShown and a visible global rect keep out hidden or off-screen views.
            if (now == null || now !== v) since = System.currentTimeMillis()
            v = now
            v != null && System.currentTimeMillis() - since > 1000
        }
        return v!!
    }

    /** The button reading [text] under [list]. */
    private fun button(list: View, text: String) = shownUnder(list, text) { it is TextView && it.text.toString() == text }

    /**
     * The application's shadow, whose queue of started intents the helpers read:
     * nextStartedActivity removes an intent, while peekNextStartedActivity leaves it.
     */
    private fun app() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    /** Taps the first order row under [list] and opens the detail screen that it starts. */
    private fun openDetail(list: View): OrderInformationActivity {
        tap(shownUnder(list, "order row") { it.id == R.id.item_order })
        // The detail screen is built from the intent the row tap started, then polled until its
        // title is filled.
        val detail = Robolectric.buildActivity(OrderInformationActivity::class.java, app().nextStartedActivity).setup().get()
        waitFor("order detail") { detail.viewRoot!!.tvTitle.text.isNotEmpty() }
        return detail
    }

    @Test
    fun aboutRowsOpenTheirPagesAndTheFontNoticeNamesTheShippedFonts() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val v = about.viewRoot!!
        shot(about.window.decorView, "about")
        assertEquals("择日", read(v.tvAppName))
        // Each row must have text and start an activity when tapped. The intent is taken off the
        // queue for every row except tvOssFonts, the last, whose intent is left to build
        // OssFontActivity below.
        for (row in listOf(v.tvContentNotice, v.tvAboutAgreement, v.tvAboutPrivacy, v.tvPrivacySettings, v.tvIcp, v.tvOssFonts)) {
            assertTrue(read(row).isNotBlank())
            tap(row)
            assertTrue(read(row), app().peekNextStartedActivity() != null)
            if (row != v.tvOssFonts) app().nextStartedActivity
        }
        val fonts = Robolectric.buildActivity(OssFontActivity::class.java, app().nextStartedActivity).setup().get()
        val notice = findView(fonts.window.decorView) { it is TextView && it.text.contains("DejaVu Sans Mono") } as TextView
        assertTrue(read(notice).contains("Droid Sans Fallback") && notice.text.contains("Apache License 2.0"))
        shot(fonts.window.decorView, "oss_font")
    }

    @Test
    fun aPickedFontSizeIsKeptAndTheScreensAreBuiltWithIt() {
        val set = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        // The row's left text size before the change, to compare with the rebuilt screen.
        val rowText = set.viewRoot!!.sbFontSize.leftView.textSize
        tap(set.viewRoot!!.sbFontSize)
        shot(latestDialogView(), "font_size")
        // The parent of the 特大 label is tapped as its option row. Idling the main looper lets the
        // choice be handled before FontSettings is read.
        tap(findView(latestDialogView()) { it is TextView && it.text.toString() == "特大" }!!.parent as View)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("特大", FontSettings.label())
        // A new AccountSetActivity must come up with TIER_XLARGE as its configuration's fontScale,
        // show 特大, and draw its row text larger than before, so the kept choice is applied when
        // screens are built.
        val again = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        assertEquals(UiScaleCore.TIER_XLARGE, again.resources.configuration.fontScale, 0.001f)
        assertEquals("特大", read(again.viewRoot!!.sbFontSize.rightView))
        assertTrue(again.viewRoot!!.sbFontSize.leftView.textSize > rowText)
    }
}

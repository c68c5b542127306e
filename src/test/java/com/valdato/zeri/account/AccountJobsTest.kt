package com.valdato.zeri.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valdato.zeri.R
import com.valdato.zeri.activity.AccountSetActivity
import com.valdato.zeri.activity.findView
import com.valdato.zeri.activity.newPhone
import com.valdato.zeri.activity.smsCodeOf
import com.valdato.zeri.activity.smsLoginOnScreen
import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.scale.UiScaleCore
import com.valdato.zeri.activity.AccountUnregisterActivity
import com.valdato.zeri.activity.BingNewNumberActivity
import com.valdato.zeri.activity.OrderDetailsActivity
import com.valdato.zeri.activity.ProfileActivity
import com.valdato.zeri.activity.RefundApplyActivity
import com.valdato.zeri.activity.VipActivity
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.activity.findView
import com.valdato.zeri.activity.toastText
import com.valdato.zeri.dao.ObjectBox
import com.valdato.zeri.entity.LoginInfo
import com.valdato.zeri.entity.WeChatOrderBean
import com.valdato.zeri.fragment.AllOrdersFragment
import com.valdato.zeri.fragment.PendingOrderFragment
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.method.isVip
import java.net.URL
import javax.imageio.ImageIO
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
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
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    companion object {
        @ClassRule @JvmField val server = StubServerRule()
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
    }

    private fun latestDialogView(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView

    private fun texts(root: View, id: Int): List<String> = when {
        root.id == id && root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    fun smsLoginStoresTheLogin() {
        val phone = newPhone()
        val screen = smsLoginOnScreen(phone)
        waitFor("screen closes") { screen.isFinishing }
        assertEquals(phone, LoginUtils.instance.userName)
        val stored = ObjectBox.boxStore!!.boxFor(LoginInfo::class.java).all
        assertEquals(listOf(phone), stored.map { it.username })
        assertTrue(stored.single().accessToken!!.isNotEmpty())
    }

    @Test
    fun profileNicknameIsSaved() {
        smsLoginOnScreen(newPhone())
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        screen.viewRoot!!.sbNickname.performClick()
        val dialog = latestDialogView()
        dialog.findViewById<EditText>(R.id.et_input).setText("择日新名")
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        waitFor("nickname shown") { screen.viewRoot!!.tvNickname.text.toString() == "择日新名" }
        assertEquals("择日新名", LoginUtils.instance.nickName)
    }

    @Test
    fun vipPurchaseLeavesTheOrderUnpaidAndVipOff() {
        smsLoginOnScreen(newPhone())
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        waitFor("plans") { (vip.viewRoot!!.recycleView.adapter?.itemCount ?: 0) > 0 }
        var closed = false
        vip.viewModel!!.findByLiveData<Any?>("cancel_order").superObserve(vip) { closed = true }
        vip.viewRoot!!.imgBottomBuy.performClick()
        val choose = ShadowDialog.getLatestDialog() as AlertDialog
        choose.listView.performItemClick(null, 0, 0) // 微信支付
        // WeChat cannot pay here: the app closes the unpaid order.
        waitFor("order closed") { closed }

        val orders = Robolectric.buildActivity(OrderDetailsActivity::class.java).setup().get()
        val root = orders.window.decorView
        waitFor("order row") { texts(root, R.id.tv_order_state).any { it.isNotEmpty() } }
        val states = texts(root, R.id.tv_order_state).filter { it.isNotEmpty() }
        assertTrue(states.toString(), states.all { it == "待支付" || it == "已取消" })

        vip.viewModel!!.getVipDetail(true)
        waitFor("vip detail") { LoginUtils.instance.vipType.isNotEmpty() }
        assertEquals("REGISTER", LoginUtils.instance.vipType)
        assertFalse(isVip())
    }

    @Test
    fun logOutClearsTheLogin() {
        smsLoginOnScreen(newPhone())
        val screen = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        screen.viewRoot!!.tvLogOut.performClick()
        latestDialogView().findViewById<View>(R.id.tv_sure).performClick()
        waitFor("logged out") { !LoginUtils.instance.isLogin() }
        assertTrue(ObjectBox.boxStore!!.boxFor(LoginInfo::class.java).all.isEmpty())
        waitFor("login screen") { shadowOf(screen).nextStartedActivity?.component?.className == WechatLoginActivity::class.java.name }
    }

    private class Owner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun changePhoneShowsTheLoggedInNumberThenMovesTheLoginToTheNewOne() {
        val old = newPhone()
        smsLoginOnScreen(old)
        val screen = Robolectric.buildActivity(BingNewNumberActivity::class.java).setup().get()
        val v = screen.viewRoot!!
        // the profile request only answers when it carries the SMS login's token
        waitFor("current number") { v.tvCurrent.text.endsWith(old.takeLast(4)) }
        val new = newPhone()
        v.edtPhone.setText(new)
        v.getCode.performClick()
        v.edtCode.setText(smsCodeOf(new))
        v.tvSubmit.performClick()
        waitFor("changed") { screen.isFinishing }
        assertEquals("手机号已更换", toastText())
        assertEquals(new, LoginUtils.instance.userName)
    }

    @Test
    fun deregisterWithTheSmsCodeLogsOutAndDropsTheAccount() {
        val phone = newPhone()
        smsLoginOnScreen(phone)
        val id = LoginUtils.instance.userId
        val screen = Robolectric.buildActivity(AccountUnregisterActivity::class.java).setup().get()
        val v = screen.viewRoot!!
        waitFor("current number") { v.getCode.isEnabled }
        v.llAck.performClick()
        v.getCode.performClick()
        v.edtCode.setText(smsCodeOf(phone))
        v.tvSubmit.performClick()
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
        screen.viewRoot!!.flAvatar.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0) // 拍照
        val shot = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val camera = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", shot))
        waitFor("uploaded") { toastText() == "头像已更新" }
        val img = ImageIO.read(URL(LoginUtils.instance.avatar))
        assertEquals(listOf(1024, 768), listOf(img.width, img.height))
    }

    @Test
    fun redeemCodeTheServerDoesNotKnowGivesNoVip() {
        smsLoginOnScreen(newPhone())
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        vip.viewRoot!!.tvRedeem.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (findView(dialog.window!!.decorView) { it is EditText } as EditText).setText("zr2026vip")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("answer") { toastText() == "兑换码无效" }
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
        waitFor("coupon row") { v.tvCouponValue.text.toString() == "1 张可用 ›" }
        v.layoutCoupon.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val price = Regex("^9折券 · 券后 ¥([0-9.]+) ›$").find(v.tvCouponValue.text)!!.groupValues[1]
        var closed = false
        vip.viewModel!!.findByLiveData<Any?>("cancel_order").superObserve(vip) { closed = true }
        v.imgBottomBuy.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0) // 微信支付
        waitFor("order closed") { closed }
        val orders = Robolectric.buildActivity(OrderDetailsActivity::class.java).setup().get()
        val all = orders.supportFragmentManager.fragments.filterIsInstance<AllOrdersFragment>().single()
        waitFor("order row") { texts(all.requireView(), R.id.tv_order_state) == listOf("已取消") }
        assertTrue(texts(all.requireView(), R.id.tv_order_money).single().contains(price))
        assertFalse(isVip())
    }

    @Test
    fun unpaidOrderIsListedInBothTabs_andOncePaidItsRefundIsSent() {
        smsLoginOnScreen(newPhone())
        val vm = AppViewModel(ApplicationProvider.getApplicationContext())
        var no: String? = null
        vm.findByLiveData<WeChatOrderBean>("acquire_order").superObserve(Owner()) { no = it?.no }
        vm.acquireOrder("18.00", 1, "wx")
        waitFor("order") { no != null }
        val orders = Robolectric.buildActivity(OrderDetailsActivity::class.java).setup().get()
        // 全部 and 待支付 each list it
        val all = orders.supportFragmentManager.fragments.filterIsInstance<AllOrdersFragment>().single()
        waitFor("to-pay row") { texts(all.requireView(), R.id.tv_order_state) == listOf("待支付") }
        orders.viewRoot!!.layoutTab.getTabAt(1)!!.select()
        val pending = orders.supportFragmentManager.fragments.filterIsInstance<PendingOrderFragment>().single()
        waitFor("待支付 tab") { texts(pending.requireView(), R.id.tv_order_state) == listOf("待支付") }

        // the test's own call marks it paid; the app then offers a refund
        URL("https://api.backend.example/__stub/paid?no=$no").readText()
        orders.viewRoot!!.layoutTab.getTabAt(0)!!.select()
        all.refreshData()
        waitFor("paid row") { texts(all.requireView(), R.id.tv_order_state) == listOf("服务中") }
        findView(all.requireView()) { it is TextView && it.text.toString() == "申请退款" }!!.performClick()
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val refund = Robolectric.buildActivity(RefundApplyActivity::class.java, started).setup().get()
        assertEquals("18.00", refund.viewRoot!!.edRefundMoney.text.toString())
        refund.viewRoot!!.viewClick.performClick()
        val reasons = latestDialogView()
        reasons.findViewById<View>(R.id.tv_consent).performClick()
        reasons.findViewById<View>(R.id.tv_login).performClick()
        refund.viewRoot!!.tvLogin.performClick()
        waitFor("refund sent") { refund.isFinishing }
        all.refreshData()
        waitFor("refund row") { texts(all.requireView(), R.id.tv_order_state) == listOf("退款中") }
    }

    @Test
    fun aPickedFontSizeIsKeptAndTheScreensAreBuiltWithIt() {
        val set = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        set.viewRoot!!.sbFontSize.performClick()
        (findView(latestDialogView()) { it is TextView && it.text.toString() == "特大" }!!.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("特大", FontSettings.label())
        val again = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        assertEquals(UiScaleCore.TIER_XLARGE, again.resources.configuration.fontScale, 0.001f)
        assertEquals("特大", again.viewRoot!!.sbFontSize.rightView.text.toString())
    }
}

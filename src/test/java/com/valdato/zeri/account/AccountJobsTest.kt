package com.valdato.zeri.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.valdato.zeri.R
import com.valdato.zeri.activity.AccountLoginActivity
import com.valdato.zeri.activity.AccountSetActivity
import com.valdato.zeri.activity.OrderDetailsActivity
import com.valdato.zeri.activity.ProfileActivity
import com.valdato.zeri.activity.VipActivity
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.dao.ObjectBox
import com.valdato.zeri.entity.LoginInfo
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.method.isVip
import java.net.URL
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

    /** The stand-in's test-only call: the last SMS code sent to the phone. */
    private fun smsCode(phone: String): String? = runCatching {
        JsonParser.parseString(URL("https://api.backend.example/__stub/sms?phone=$phone").readText())
            .asJsonObject.getAsJsonObject("data").get("code").asString
    }.getOrNull()

    private fun newPhone() = "139" + (10_000_000..99_999_999).random()

    /** Logs in on the SMS login screen as a user does. */
    private fun smsLogin(phone: String): AccountLoginActivity {
        val screen = Robolectric.buildActivity(AccountLoginActivity::class.java).setup().get()
        val v = screen.viewRoot!!
        v.edtPhone.setText(phone)
        v.getCode.performClick()
        var code: String? = null
        waitFor("sms code") { smsCode(phone).also { code = it } != null }
        v.edtCode.setText(code)
        v.imgChecked.performClick()
        v.tvLogin.performClick()
        waitFor("login") { LoginUtils.instance.userName == phone }
        return screen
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
        val screen = smsLogin(phone)
        waitFor("screen closes") { screen.isFinishing }
        assertEquals(phone, LoginUtils.instance.userName)
        val stored = ObjectBox.boxStore!!.boxFor(LoginInfo::class.java).all
        assertEquals(listOf(phone), stored.map { it.username })
        assertTrue(stored.single().accessToken!!.isNotEmpty())
    }

    @Test
    fun profileNicknameIsSaved() {
        smsLogin(newPhone())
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
        smsLogin(newPhone())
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
        smsLogin(newPhone())
        val screen = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        screen.viewRoot!!.tvLogOut.performClick()
        latestDialogView().findViewById<View>(R.id.tv_sure).performClick()
        waitFor("logged out") { !LoginUtils.instance.isLogin() }
        assertTrue(ObjectBox.boxStore!!.boxFor(LoginInfo::class.java).all.isEmpty())
        waitFor("login screen") { shadowOf(screen).nextStartedActivity?.component?.className == WechatLoginActivity::class.java.name }
    }
}

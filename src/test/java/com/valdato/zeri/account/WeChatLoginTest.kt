package com.valdato.zeri.account

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.valdato.zeri.activity.WechatBindActivity
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.activity.newPhone
import com.valdato.zeri.activity.smsCodeOf
import com.valdato.zeri.activity.waitFor
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.testing.shot
import com.valdato.zeri.testing.shown
import com.valdato.zeri.testing.tap
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// The WeChat SDK is instrumented as in AccountJobsTest; naming the app's wxapi package as well gives
// this class a sandbox of its own, so the consent and the WeChat API that it leaves stay here.
@Config(instrumentedPackages = ["com.tencent.mm.opensdk", "com.valdato.zeri.wxapi"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest {
    companion object {
        @ClassRule @JvmField val server = StubServerRule()
    }

    /** WeChat on the device: its package, signed with the certificate that the SDK looks for. */
    private fun installWeChat() {
        // Decoding the class bytes as ISO-8859-1 maps each byte to exactly one char, so hex text
        // stored in the class comes through unchanged for the regex below. The `!!` fails the test
        // at once if the class resource is missing.
        val sdk = IWXAPI::class.java.getResourceAsStream("WXApiImplComm.class")!!.readBytes().toString(Charsets.ISO_8859_1)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            // The first run of hex after that prefix becomes WeChat's signature. A failed match
            // throws here rather than later inside the SDK.
            signatures = arrayOf(Signature(Regex("308202eb[0-9a-f]+").find(sdk)!!.value))
        })
    }

    /** 微信登录 on the login screen; WeChat, asked for the login, hands [wxCode] back to the app's entry screen. */
    private fun weChatLoginOnScreen(wxCode: String) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Without this, nextStartedActivity below could return an activity left over from an
        // earlier screen instead of the WeChat request made by this tap.
        shadowOf(app).clearNextStartedActivities()
        val screen = Robolectric.buildActivity(WechatLoginActivity::class.java).setup().get()
        val v = screen.viewRoot!!
        assertEquals("", LoginUtils.instance.userName) // the screen logs out whoever was in
        tap(v.imgChecked)
        tap(v.tvWechatLogin)
        shot(screen.window.decorView, "wechat_login")
        // The response echoes the request's state, so the app receives back the same state it
        // sent.
        val req = SendAuth.Req(shadowOf(app).nextStartedActivity.extras)
        val answer = Bundle().apply {
            SendAuth.Resp().also { it.code = wxCode; it.state = req.state }.toBundle(this)
            putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        // The response is addressed to the app's own package. The intent this starts is then run
        // as the entry screen, just as WeChat's reply would be.
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = answer; content = "weixin://sendresp" })
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @Test
    fun weChatLoginOpensTheBindScreenFirstAndLogsInOnceBound() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        PrivacyConsent.accept(false)
        installWeChat()
        // A fresh code on every run means the stub server has nothing bound to it yet.
        val wxCode = "wx" + newPhone()
        weChatLoginOnScreen(wxCode)
        // not bound yet: the bind screen opens with WeChat's ids
        var started: Intent? = null
        // nextStartedActivity removes what it returns, so the last non-null intent is kept. A
        // later poll that finds nothing new then does not lose the bind intent.
        waitFor("the bind screen") { started = shadowOf(app).nextStartedActivity ?: started; started?.component?.className == WechatBindActivity::class.java.name }
        val bind = Robolectric.buildActivity(WechatBindActivity::class.java, started).setup().get()
        val phone = newPhone()
        val v = bind.viewRoot!!
        shown(v.edtPhone).setText(phone)
        tap(v.getCode)
        shown(v.edtCode).setText(smsCodeOf(phone))
        tap(v.imgChecked)
        shot(bind.window.decorView, "wechat_bind")
        tap(v.tvLogin)
        waitFor("bound") { LoginUtils.instance.userName == phone }
        assertTrue(LoginUtils.instance.isBindWeChat)
        // The same code is used again. Now that it is bound, the login completes without the bind
        // screen.
        weChatLoginOnScreen(wxCode)
        waitFor("wechat login") { LoginUtils.instance.userName == phone }
    }
}

/*
 * Exposes native methods to page JavaScript through dsbridge, where each method receives the
 * page's argument and a CompletionHandler. accessToken and getUserId answer with values read from
 * LoginUtils, and refreshToken runs a callback that the host assigns. login and openVip start
 * activities. showStatusBar, dayPick and goLuckDaySearch wrap the argument in an EventTag, post it
 * with sendMassage, and then complete.
 */
package com.valdato.zeri.web

import android.webkit.JavascriptInterface
import com.example.baselibrary.event.EventTag
import com.example.baselibrary.utils.sendMassage
import com.example.baselibrary.utils.startActivity
import com.valdato.zeri.activity.VipActivity
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.utils.LoginUtils
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class JsTool {

    /**
     * The default is an empty lambda, so refreshToken does nothing until the host replaces it.
     */
    var updateAccessTokenCallback: () -> Unit= {}

    @JavascriptInterface
    fun refreshToken(data: Any?, handle: CompletionHandler<*>) {
        updateAccessTokenCallback.invoke()
        // The callback runs before this line, so the page is answered only after the callback
        // returns.
        handle.complete();
    }


    @JavascriptInterface
    fun accessToken(data: Any?, handle: CompletionHandler<String>) {
        handle.complete(LoginUtils.getInstance().accessToken)
    }

    @JavascriptInterface
    fun login(data: Any?, handle: CompletionHandler<String>) {
        // The login screen is started from the lambda handed to outLogin.
        LoginUtils.getInstance().outLogin{
            WechatLoginActivity::class.java.startActivity()
        }
    }

    @JavascriptInterface
    fun getUserId(data: Any?, handle: CompletionHandler<String>) {
        handle.complete(LoginUtils.getInstance().userId)
    }

    @JavascriptInterface
    fun openVip(data: Any?, handle: CompletionHandler<String>) {
        VipActivity::class.java.startActivity()
    }
    @JavascriptInterface
    fun showStatusBar(data: Any?, handle: CompletionHandler<String>) {
        val massage = EventTag<Any>().apply {
            msg = "show_status_bar"
            // `as?` turns an argument that is not a Boolean into null instead of throwing.
            this.data = data as? Boolean
        }
        sendMassage(massage)
        handle.complete()
    }

    /**
     * 日历 日课 日程表 日历选择传递方法
     */
    @JavascriptInterface
    fun dayPick(data: Any?, handle: CompletionHandler<String>) {
        val massage = EventTag<Any>().apply {
            msg = "almanac_day_pick"
            // An argument that is not a JSONObject is sent as null.
            this.data = data as? JSONObject
        }
        sendMassage(massage)
        handle.complete()
    }
    /**
     * 日历 线下咨询
     */
    @JavascriptInterface
    fun goLuckDaySearch(data: Any?, handle: CompletionHandler<String>) {
        val massage = EventTag<Any>().apply {
            msg = "almanac_day_consult"
            // The event carries no payload, so receivers act on msg alone.
            this.data = null
        }
        sendMassage(massage)
        handle.complete()
    }
}

/*
 * Singleton that starts a WeChat OAuth request and routes the SDK response back to the requester.
 * reqWeChat stores the result callback and the login flag, then sends SendAuth.Req through the
 * application's API. onReqDataCallBack hands a returned auth code to that stored callback.
 * onAuthNotOk reports a failed login once. reqWeChat must run first, because the handlers rely on
 * the state it sets.
 */
package com.valdato.zeri.utils

import com.example.baselibrary.utils.createInstance
import com.example.baselibrary.utils.showToast
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.valdato.zeri.MyApplication
import com.valdato.zeri.track.LoginTrack
import com.valdato.zeri.track.Track
import kotlin.LazyThreadSafetyMode

/**
 * 微信登录
 */
class WeChatLogin {

    /**
     * A non-empty code goes to the callback from the latest reqWeChat; a missing code shows a
     * toast and records a failure only during login.
     */
    var onReqDataCallBack: (BaseResp) -> Unit = {
        if (it is SendAuth.Resp) {
            val code = it.code
            if (!code.isNullOrEmpty()) {
                // Cleared before the callback runs, so a later onAuthNotOk does nothing for this
                // attempt.
                authForLogin = false
                onWeChatLoginResult.invoke(code)
            } else {
                if (authForLogin) LoginTrack.fail("wechat", "wx_empty_code")
                authForLogin = false
                "微信授权失败，请重试！".showToast()
            }
        } else {
            "发送成功".showToast()
        }
    }

    var onReqDataErrorCallBack: ((String) -> Unit)? = null

    /**
     * Replaced on every reqWeChat, so only the most recent caller receives the code.
     */
    private var onWeChatLoginResult: (String) -> Unit = {}

    /** 进行中的微信登录标记：授权未成功时据此补发 wechat 渠道 login_result。 */
    private var authForLogin: Boolean = false

    fun onAuthNotOk(errCode: Int) {
        // Only the first failure of a login attempt is reported; non-login auth requests return
        // early.
        if (!authForLogin) return
        authForLogin = false
        // An event is sent only when ofWechatAuth maps the errCode to a pair.
        LoginTrack.ofWechatAuth(errCode)?.let { (code, msg) ->
            Track.event("login_result", LoginTrack.params("wechat", code, msg))
        }
    }

    companion object {
        /**
         * Created once, on first access, under a lock.
         */
        val instance: WeChatLogin by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }
        /**
         * Looked up once; if the application instance was null then, the null is kept and every
         * later request does nothing.
         */
        private val weChatApi: IWXAPI? by lazy {
            MyApplication.instance?.getApi()
        }
    }

    /**
     * A second call before the response arrives overwrites the first call's callback and flag.
     */
    fun reqWeChat(forLogin: Boolean = false, result: (String) -> Unit = {}) {
        onWeChatLoginResult = result
        authForLogin = forLogin
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "zr_wechat_login"
        weChatApi?.sendReq(req)
    }
}

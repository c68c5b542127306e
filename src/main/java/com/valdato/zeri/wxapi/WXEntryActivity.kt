/*
 * Receives the WeChat SDK's result intents. handleIntent dispatches each one back to onReq or
 * onResp, and every path ends in finish.
 */
package com.valdato.zeri.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.valdato.zeri.utils.WeChatLogin

/** 微信授权、分享的回执入口：把响应交给 [WeChatLogin]，拒绝或取消时记失败。 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        // With no API instance, or an intent the SDK does not handle, no callback follows, so the
        // activity closes here.
        if (WxApi.get(this)?.handleIntent(intent, this) != true) finish()
    }

    override fun onReq(req: BaseReq?) = finish()

    override fun onResp(resp: BaseResp?) {
        // A null response is ignored, but the screen still closes.
        resp?.let {
            if (it.errCode == BaseResp.ErrCode.ERR_OK) WeChatLogin.instance.onReqDataCallBack(it)
            else WeChatLogin.instance.onAuthNotOk(it.errCode)
        }
        finish()
    }
}

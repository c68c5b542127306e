/*
 * Receives the WeChat SDK's payment result intents. handleIntent calls onReq or onResp, and each
 * path closes the activity.
 */
package com.valdato.zeri.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.valdato.zeri.pay.wechat.WeChatPay

/** 微信支付的回执入口：结果交给 [WeChatPay.onResp]。 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        // Finishes at once when there is no API instance or the SDK does not handle the intent,
        // since no callback will come.
        if (WxApi.get(this)?.handleIntent(intent, this) != true) finish()
    }

    override fun onReq(req: BaseReq?) = finish()

    override fun onResp(resp: BaseResp?) {
        resp?.let { WeChatPay.onResp(it.errCode, it.errStr) }
        finish()
    }
}

/*
 * Fills a PayReq through the Builder and sends it through WxApi when build() runs. The listener
 * waits in the companion's pending slot until onResp is called. onResp maps WeChat's errCode to
 * this class's codes and clears the slot. There is one slot, so a new pay() replaces any listener
 * still waiting.
 */
package com.valdato.zeri.pay.wechat

import android.app.Activity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.valdato.zeri.wxapi.WxApi

/**
 * 微信 App 支付：用服务端下单参数拉起微信；结果由 WXPayEntryActivity 经 [onResp] 送回，
 * 回调码 1 成功、-1 失败、-2 取消（微信未装或未同意隐私时直接 -1）。
 */
class WeChatPay private constructor(private val b: Builder) {

    class Builder(internal val activity: Activity) {
        internal val req = PayReq()
        internal var listener: (Int, String?) -> Unit = { _, _ -> }

        fun appId(v: String?) = apply { req.appId = v }
        fun partnerId(v: String?) = apply { req.partnerId = v }
        fun prepayId(v: String?) = apply { req.prepayId = v }
        fun nonceStr(v: String?) = apply { req.nonceStr = v }
        fun timeStamp(v: String?) = apply { req.timeStamp = v }
        fun packageValue(v: String?) = apply { req.packageValue = v }
        fun sign(v: String?) = apply { req.sign = v }
        fun extData(v: String?) = apply { req.extData = v }
        fun listener(listener: (code: Int, msg: String?) -> Unit) = apply { this.listener = listener }
        fun build() = WeChatPay(this).also { it.pay() }
    }

    private fun pay() {
        val api = WxApi.get(b.activity, b.req.appId)
        // A null API or a missing WeChat app fails synchronously, before anything is stored in
        // pending.
        if (api == null || !api.isWXAppInstalled) {
            b.listener(-1, "wechat unavailable")
            return
        }
        // The listener is stored before sendReq so that it is in place for the reply. It is
        // cleared again when sending fails, so a later reply cannot fire it a second time.
        pending = b.listener
        if (!api.sendReq(b.req)) {
            pending = null
            b.listener(-1, "send failed")
        }
    }

    companion object {
        private var pending: ((Int, String?) -> Unit)? = null

        /** 微信支付回执：errCode 0 成功、-2 取消，其余失败 */
        @JvmStatic
        fun onResp(errCode: Int, errStr: String?) {
            // Taking and clearing the slot makes each listener fire at most once, and replies with
            // no listener waiting are dropped. For example, errCode 0 becomes 1, -2 stays -2, and
            // -5 becomes -1.
            val l = pending ?: return
            pending = null
            l(when (errCode) { 0 -> 1; -2 -> -2; else -> -1 }, errStr)
        }
    }
}

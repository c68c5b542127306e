/*
 * openSupport checks CsApi for a token on every call and routes to the in-app chat activity or to
 * openCustomerService. That path first checks through the application's API that WeChat is
 * installed. It then launches the release mini program via the API returned by WxApi.
 */
package com.valdato.zeri.utils

import android.content.Context
import android.content.Intent
import com.example.baselibrary.utils.showToast
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.valdato.zeri.MyApplication
import com.valdato.zeri.cs.CsApi
import com.valdato.zeri.cs.CsChatActivity
import com.valdato.zeri.wxapi.WxApi

/**
 * 客服入口分流：
 *  - 持有客服 token → 应用内图片客服 [CsChatActivity]；
 *  - 否则 → 微信小程序客服。
 */
object WechatService {

    /** 客服入口集中分流：有客服 token → 应用内图片客服；否则 → 微信小程序客服。 */
    fun openSupport(context: Context) {
        if (CsApi.hasToken()) {
            context.startActivity(Intent(context, CsChatActivity::class.java))
        } else {
            openCustomerService(context)
        }
    }

    /** 本机是否安装了微信。 */
    val isInstalled: Boolean
        get() = MyApplication.instance?.getApi()?.isWXAppInstalled == true

    /** 跳转客服小程序。 */
    fun openCustomerService(context: Context) {
        // Also false when the application instance is null, so the install toast is shown then
        // too.
        if (!isInstalled) {
            "请先安装微信".showToast()
            return
        }
        // Returns with no toast if WxApi cannot supply an API.
        val api = WxApi.get(context) ?: return
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID"
        req.path = "pages/webview?url=https://assets.example/kefu/kefu.jpg"
        // Always targets the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api.sendReq(req)
    }
}

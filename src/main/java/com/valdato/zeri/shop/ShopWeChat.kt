/*
 * Turns backend-issued payment fields into a WeChatPayBean and hands it to PayUtils, reporting the
 * outcome through one callback. Checks that fail before that call report at once with a message.
 */
package com.valdato.zeri.shop

import android.app.Activity
import android.content.Context
import com.valdato.zeri.entity.WeChatPayBean
import com.valdato.zeri.utils.PayUtils

/**
 * 商城微信支付。
 *  · [pay]：用后端下发的 [p] 经 PayUtils 拉起微信支付，成功回调 onResult(true, "")，失败回调 onResult(false, ...)。
 *  · [launchKefu]：暂不支持，恒返回 false。
 */
internal object ShopWeChat {

    fun pay(ctx: Context, p: WxPayParams, onResult: (Boolean, String?) -> Unit) {
        // PayUtils needs an Activity, so an application context fails without launching anything.
        val activity = (ctx as? Activity)
            ?: run { onResult(false, "无法发起支付"); return }
        if (p.prepayId.isBlank()) { onResult(false, "微信支付暂不可用"); return }
        // A blank appId falls back to APP_ID, and a blank package falls back to "Sign=WXPay".
        val appId = p.appId.ifBlank { APP_ID }
        val weChatPayBean = WeChatPayBean(
            appId,
            p.nonceStr,
            p.packageValue.ifBlank { "Sign=WXPay" },
            p.partnerId,
            p.prepayId,
            p.sign,
            p.timeStamp.toIntOrNull() ?: 0,
            null,
        )
        PayUtils.instance().commonWeChatPay(activity, weChatPayBean, {
            onResult(true, "")
        }, {
            // A failure reports an empty message, not null.
            onResult(false, "")
        })
    }

    /** 拉起微信客服：暂不支持，总是返回 false。 */
    fun launchKefu(ctx: Context): Boolean {
        return false
    }

    const val APP_ID = "YOUR_WECHAT_APP_ID"
}

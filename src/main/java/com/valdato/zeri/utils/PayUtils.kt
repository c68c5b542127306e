/*
 * Starts Alipay or WeChat Pay through their builder classes and maps each provider's result code
 * to toasts and to the caller's success or failure callbacks. The companion holds the instance
 * only weakly, so instance() creates a fresh PayUtils whenever the previous one has been
 * collected. Because the class keeps no state of its own, any instance behaves the same. Each pay
 * method first passes the raw result code to the caller's status callback inside runCatching, so
 * an exception thrown there is swallowed and the toast and callback mapping still runs.
 */
package com.valdato.zeri.utils

import android.app.Activity
import com.example.baselibrary.utils.showToast
import com.valdato.zeri.BuildConfig
import com.valdato.zeri.entity.WeChatPayBean
import com.valdato.zeri.pay.alipay.AliPay
import com.valdato.zeri.pay.wechat.WeChatPay
import java.lang.ref.WeakReference

/**
 * 支付调用
 */
class PayUtils {

    companion object {

        var instance: WeakReference<PayUtils>? = null
        fun instance(): PayUtils {

            if (instance?.get() == null) {
                instance = WeakReference(PayUtils())
            }

            return instance!!.get()!!
        }
    }

    private constructor()

    //|--------------------------------------------
    //|------------------公共支付-----------------|
    //|--------------------------------------------
    /**
     * 支付宝支付
     */
    fun commonAlipay(
        activity: Activity,
        json: String?,
        failure: () -> Unit = {},//支付失败
        onStatus: (String?) -> Unit = {},//支付状态回调
        success: () -> Unit = {},//支付成功
    ) {
        // This check runs before the builder exists, so when Alipay is missing no callback is
        // invoked, not even failure.
        val isInstallAlipay = checkAliPayInstalled(activity)
        if (!isInstallAlipay) {
            showToast("请先安装支付宝")
            return
        }
        val builder = AliPay.Builder(activity)
        builder.orderInfo(json)
        builder.listener { resultStatus, _, _ ->
            runCatching {
                onStatus(resultStatus)
            }
            // Only "9000" calls success. "8000" and "6004" show a toast but call neither callback,
            // so the caller gets no final outcome here. Every other code, including ones not
            // listed, calls failure.
            when (resultStatus) {
                "9000" -> success.invoke()
                "8000" -> {
                    showToast("正在处理中")
                }
                "5000" -> {//重复请求
                    showToast("重复请求")
                    failure.invoke()
                }
                "6001" -> {//用户中途取消
                    showToast("放弃支付")
                    failure.invoke()
                }
                "6002" -> {//网络连接出错
                    showToast("重复请求")
                    failure.invoke()
                }
                "6004" -> {//支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                    showToast("支付结果确认中")
                }

                else -> {
                    showToast("支付错误")
                    failure.invoke()
                }
            }
        }
        builder.loading(true)
        builder.build()
    }

    /**
     * 微信支付
     */
    fun commonWeChatPay(
        activity: Activity,
        bean: WeChatPayBean,
        success: () -> Unit = {},
        failure: () -> Unit = {},
        onCode: (Int) -> Unit = {}
    ) {
        val builder = WeChatPay.Builder(activity)
        // A null or blank appid in the bean falls back to the build-configured WECHAT_APPID.
        builder.appId(bean.appid.takeUnless { it.isNullOrBlank() } ?: BuildConfig.WECHAT_APPID)
        builder.partnerId(bean.partnerid)
        builder.prepayId(bean.prepayid)
        builder.nonceStr(bean.noncestr)
        builder.timeStamp(bean.timestamp.toString())
        builder.packageValue(bean.`package`)
        builder.sign(bean.sign)
        builder.listener { code, _ ->
            runCatching { onCode(code) }
            // Codes other than 1, -1 and -2 reach only onCode and trigger neither callback.
            when (code) {
                1 -> success.invoke()
                -1 -> {
                    showToast("支付异常")
                    failure.invoke()
                }
                -2 -> {
                    showToast("放弃支付")
                    failure.invoke()
                }
            }
        }
        builder.extData("")
        builder.build()
    }
}

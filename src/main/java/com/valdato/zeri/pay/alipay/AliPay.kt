/*
 * Starts an Alipay payment with the order string and loading flag gathered by the Builder; build()
 * starts it at once. pay() calls PayTask.payV2 on a new thread, then posts resultStatus, result
 * and memo to the main looper, where the listener runs.
 */
package com.valdato.zeri.pay.alipay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask

/**
 * 支付宝 App 支付：orderInfo 为服务端签好的订单串，结果（resultStatus, result, memo）回到主线程。
 */
class AliPay private constructor(private val b: Builder) {

    class Builder(internal val activity: Activity) {
        internal var orderInfo: String? = null
        internal var loading = true
        internal var listener: (String?, String?, String?) -> Unit = { _, _, _ -> }

        fun orderInfo(orderInfo: String?) = apply { this.orderInfo = orderInfo }
        fun loading(loading: Boolean) = apply { this.loading = loading }
        fun listener(listener: (resultStatus: String?, result: String?, memo: String?) -> Unit) = apply { this.listener = listener }
        fun build() = AliPay(this).also { it.pay() }
    }

    private fun pay() {
        val main = Handler(Looper.getMainLooper())
        Thread {
            // Any exception from PayTask turns into null, so the listener still fires once, with
            // three nulls. A null orderInfo is sent as an empty string.
            val r = runCatching { PayTask(b.activity).payV2(b.orderInfo.orEmpty(), b.loading) }.getOrNull()
            main.post { b.listener(r?.get("resultStatus"), r?.get("result"), r?.get("memo")) }
        }.start()
    }
}

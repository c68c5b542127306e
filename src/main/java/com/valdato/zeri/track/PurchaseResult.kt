package com.valdato.zeri.track

/** 单次下单统一的 purchase_result result 取值与三方状态归类。 */
object PurchaseResult {
    const val SUCCESS = "success"
    const val PENDING = "pending"   // 处理中：已提交但尚无法定结果
    const val FAIL = "fail"
    const val CANCEL = "cancel"

    /**
     * 支付宝 resultStatus → result。
     * 6001=用户取消；9000/8000/6004：[paid] 为 true 时成功，否则处理中；其余=失败。
     */
    fun ofAlipay(resultStatus: String?, paid: Boolean): String = when (resultStatus) {
        "9000", "8000", "6004" -> if (paid) SUCCESS else PENDING
        "6001" -> CANCEL
        else -> FAIL
    }

    /** 微信回调 → result。ok 时再判 paid；cancelled→cancel；其余→fail。 */
    fun ofWechat(ok: Boolean, cancelled: Boolean, paid: Boolean): String = when {
        // ok alone is not success: without paid it is pending. ok wins over cancelled if both are
        // set.
        ok -> if (paid) SUCCESS else PENDING
        cancelled -> CANCEL
        else -> FAIL
    }
}

package com.valdato.zeri.compliance

/**
 * 合规：隐私同意的**纯业务判定**（无 Android 依赖，可单测）。
 * SPUtils 读取在调用方，这里只做“由已读出的原始值算结果”。
 */
object PrivacyConsentCore {

    // 必要隐私协议的版本号；已存版本低于它时 requiredAccepted() 视为未同意。
    const val REQUIRED_VERSION = 2

    /**
     * 分析/改进意见开关的初始值。
     * 优先取已存的新键 analytics；否则按旧键 first_app 推导：first_app==false 时默认开；否则关。
     */
    fun analyticsInitial(stored: Boolean?, legacyFirstApp: Boolean?): Boolean =
        stored ?: (legacyFirstApp == false)

    /** 分析/改进意见当前是否处于“打开”状态（必要隐私协议同意 且 开关为真时才算打开）。 */
    fun analyticsAllowed(requiredAccepted: Boolean, analyticsChoice: Boolean): Boolean =
        requiredAccepted && analyticsChoice

    /** 已存版本是否达到当前 REQUIRED_VERSION（协议变更后按新版本重新同意）。 */
    fun requiredAccepted(storedVersion: Int): Boolean = storedVersion >= REQUIRED_VERSION
}

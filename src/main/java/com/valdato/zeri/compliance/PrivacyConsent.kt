/*
 * Persists privacy consent through SPUtils and leaves every decision to PrivacyConsentCore. The
 * read methods turn any exception into false, and analyticsEnabled is true only when the accepted
 * version is current and the stored choice is on.
 */
package com.valdato.zeri.compliance

import com.blankj.utilcode.util.SPUtils

/**
 * 合规：隐私协议同意状态（按版本）+ 分析/改进意见授权（可选、可撤回）。
 * 底层用 [PrivacyConsentCore] 做纯判定；此处只负责 SPUtils 读写。
 */
object PrivacyConsent {

    const val KEY_ANALYTICS = "privacy_analytics"      // 分析/改进意见授权
    const val KEY_REQUIRED_VER = "privacy_required_ver" // 必要隐私协议同意的版本号

    private val sp get() = SPUtils.getInstance()

    /** 是否已同意当前版本的隐私协议（App 数据处理授权）。任一异常按未同意处理。 */
    @JvmStatic
    fun requiredAccepted(): Boolean = runCatching {
        // A missing version reads as 0, which is below REQUIRED_VERSION 2, so an install that
        // never accepted counts as not accepted.
        PrivacyConsentCore.requiredAccepted(sp.getInt(KEY_REQUIRED_VER, 0))
    }.getOrDefault(false)

    /** 分析/改进意见当前选择（不管同意协议与否）。SPUtils 异常时保守按未勾选。 */
    @JvmStatic
    fun analyticsChoice(): Boolean = runCatching {
        // contains separates an absent key from a stored false; with no analytics key and
        // first_app=false, the result is true.
        PrivacyConsentCore.analyticsInitial(
            if (sp.contains(KEY_ANALYTICS)) sp.getBoolean(KEY_ANALYTICS, false) else null,
            if (sp.contains("first_app")) sp.getBoolean("first_app", true) else null
        )
    }.getOrDefault(false)

    /** 当前是否处于“分析/改进意见”打开状态。 */
    @JvmStatic
    fun analyticsEnabled(): Boolean =
        PrivacyConsentCore.analyticsAllowed(requiredAccepted(), analyticsChoice())

    /** 记录首次同意：写入分析/改进开关 + 旧键 first_app=false + 版本同意。 */
    @JvmStatic
    fun accept(analytics: Boolean) {
        sp.put(KEY_ANALYTICS, analytics, true)
        sp.put("first_app", false, true)
        sp.put(KEY_REQUIRED_VER, PrivacyConsentCore.REQUIRED_VERSION, true)
    }

    /** 单独开关分析/改进意见（可撤回）。 */
    @JvmStatic
    fun putAnalytics(on: Boolean) = sp.put(KEY_ANALYTICS, on, true)
}

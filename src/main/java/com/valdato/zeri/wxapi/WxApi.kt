/*
 * Caches one IWXAPI per AppId behind a lock and registers each instance once, when it is created.
 */
package com.valdato.zeri.wxapi

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.valdato.zeri.compliance.PrivacyConsent

/**
 * 微信 IWXAPI 的单例入口：同一 AppId 复用同一实例，且只在用户同意必要隐私后才创建。
 */
object WxApi {
    private val cache = HashMap<String, IWXAPI>()

    /** 必要隐私是否已被用户同意。 */
    @JvmStatic
    fun consented(): Boolean = PrivacyConsent.requiredAccepted()

    /**
     * 取（或创建）与 appId 绑定的 IWXAPI。未同意前返回 null；空 appId 回落为默认 AppId。
     */
    @JvmStatic
    @JvmOverloads
    fun get(context: Context, appId: String? = "YOUR_WX_APP_ID"): IWXAPI? {
        // A null or empty appId and the default both map to the same cache key.
        val id = if (appId.isNullOrEmpty()) "YOUR_WX_APP_ID" else appId
        synchronized(cache) {
            cache[id]?.let { return it }
            // Consent is checked only after the cache lookup, so an instance that already exists
            // is still returned. While consent is missing nothing is cached, so a later call tries
            // again.
            if (!consented()) return null
            val api = WXAPIFactory.createWXAPI(context.applicationContext, id, true)
            api.registerApp(id)
            cache[id] = api
            return api
        }
    }
}

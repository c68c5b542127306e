/*
 * Adds the current month's bearer key and the app key as headers to every request, recomputing the
 * key per call so it follows month changes.
 */
package com.valdato.zeri.shop

import okhttp3.Interceptor
import okhttp3.Response

/** 注入 Authorization: Bearer <月度令牌> 与 X-App-Key 到每个请求。 */
class ShopAuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer ${ShopApiConfig.shopApikey()}")
            .addHeader("X-App-Key", ShopApiConfig.APP_KEY)
            .build()
        return chain.proceed(request)
    }
}

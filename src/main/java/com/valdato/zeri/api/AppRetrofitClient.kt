/*
 * Sets up the app's Retrofit client: its base URL, three OkHttp interceptors, a fallback model for
 * empty bodies, and common request headers. A single instance is created lazily under a lock on
 * first use of `instant`.
 */
package com.valdato.zeri.api

import com.example.baselibrary.network.RetrofitClient
import com.example.baselibrary.utils.createInstance
import com.zg.daycourse.core.IBaseResponse
import com.valdato.zeri.utils.LoginUtils
import okhttp3.OkHttpClient
import okhttp3.Request

class AppRetrofitClient private constructor() : RetrofitClient() {

    override fun retrofitBaseUrl() = "https://api.backend.example/"

    override fun customizeOkHttpClient(builder: OkHttpClient.Builder) {
        // OkHttp runs interceptors in the order they are added, so a cache hit returns before the
        // token and refresh interceptors run.
        builder.addInterceptor(DayCacheInterceptor())
        builder.addInterceptor(TokenInterceptor())
        builder.addInterceptor(RefreshTokenInterceptor())
    }

    override fun getNullOnEmptyConverterModel(): IBaseResponse<*> {
        return AppBaseResult<Any?>(200, "", null, null, null, null)
    }

    override fun getTokenHeaderInterceptorConfig(builder: Request.Builder): Request.Builder {
        // The time and the LoginUtils token values are read each time this runs, so nothing here
        // holds on to stale values.
        return ZeriCommonHeaders.apply(builder.header("timestamp", System.currentTimeMillis().toString()))
            .header("appId", "")
            .header("key", "")
            .header("clientModel", "1")
            .header("token", LoginUtils.instance.token)
            .header("accessToken", LoginUtils.instance.accessToken)
    }

    companion object {
        // Singleton created through the private constructor on first access
        val instant by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { createInstance<AppRetrofitClient>() }
    }
}

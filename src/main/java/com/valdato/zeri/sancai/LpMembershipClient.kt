/*
 * Provides one lazily built Retrofit implementation of the membership API, whose requests all pass
 * through the mall header interceptor with fixed timeouts.
 */
package com.valdato.zeri.sancai

import com.valdato.zeri.shop.ZeriMallHeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** 拉会员专用 Retrofit。 */
internal object LpMembershipClient {
    /**
     * Built only when api is first read.
     */
    private val ok: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(ZeriMallHeaderInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Default lazy is synchronized, so concurrent first callers get the same instance.
     */
    val api: LpMembershipApi by lazy {
        Retrofit.Builder()
            .baseUrl("https://membership.example/")
            .client(ok)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LpMembershipApi::class.java)
    }
}

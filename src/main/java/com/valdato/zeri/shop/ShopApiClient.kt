/*
 * Builds the shop API client lazily: the OkHttp client carries the auth interceptor and timeouts,
 * Retrofit wraps it with the config's base URL and Gson, and api creates the interface from that
 * Retrofit. Nothing is built until api is first read.
 */
package com.valdato.zeri.shop

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit 单例。懒加载，首次调用 api 时构建。 */
object ShopApiClient {

    /**
     * Every call goes through ShopAuthInterceptor; connects give up after 15 s and reads after 20
     * s.
     */
    private val okHttp: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(ShopAuthInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(ShopApiConfig.BASE_URL)
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val api: ShopApi by lazy { retrofit.create(ShopApi::class.java) }
}

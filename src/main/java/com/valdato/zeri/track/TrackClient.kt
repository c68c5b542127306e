/*
 * Holds one lazily built Retrofit implementation of TrackApi, backed by its own OkHttpClient with
 * fixed timeouts and a Gson converter.
 */
package com.valdato.zeri.track

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 上报专用客户端：独立的 OkHttpClient + Retrofit（Gson 转换），懒加载创建。
 */
internal object TrackClient {
    /**
     * Built on the first read of api. Kotlin's default lazy mode is synchronized, so concurrent
     * first readers share one instance.
     */
    val api: TrackApi by lazy {
        // 连接超时 15s，读超时 20s。
        Retrofit.Builder()
            .baseUrl("https://collect.example/")
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrackApi::class.java)
    }
}

/*
 * Creates one OkHttp client and one Retrofit MallPayApi on first use, and the API reuses that
 * client, so every pay request passes through ZeriMallHeaderInterceptor and Gson parses each
 * reply.
 */
package com.valdato.zeri.shop

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** 独立 Retrofit 实例（与 VIP 共用 pay_params 数据模型） */
internal object MallPayClient {
    private val ok: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(ZeriMallHeaderInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }
    /**
     * Kotlin's lazy is synchronized by default, so callers racing on first access all get the same
     * instance.
     */
    val api: MallPayApi by lazy {
        Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ok)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MallPayApi::class.java)
    }
}

/*
 * Lazily builds a single ProjApi over one shared OkHttp client, so every project and building call
 * gets the mall header interceptor and fixed timeouts.
 */
package com.valdato.zeri.proj

import com.valdato.zeri.shop.ZeriMallHeaderInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 项目档案接口的客户端,复用 ZeriMallHeaderInterceptor 添加请求头。
 */
internal object ProjClient {
    /**
     * Connects within 15 seconds and allows up to 20 seconds of read inactivity.
     */
    private val ok: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(ZeriMallHeaderInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Created on first access and reuses the client above, while Gson turns response bodies into
     * ApiResult types.
     */
    val api: ProjApi by lazy {
        Retrofit.Builder()
            .baseUrl("https://service.example/")
            .client(ok)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ProjApi::class.java)
    }
}

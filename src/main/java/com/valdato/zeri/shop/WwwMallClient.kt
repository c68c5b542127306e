/*
 * Builds one Retrofit WwwMallApi on first use of api. It is backed by a single OkHttp client that
 * adds ZeriMallHeaderInterceptor headers, waits 15 s to connect and 20 s to read, and parses
 * bodies with Gson.
 */
package com.valdato.zeri.shop

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * www 商城 Retrofit 客户端。
 */
object WwwMallClient {
    /**
     * Retrofit rejects a base URL without a trailing slash, so the slash must stay.
     */
    private const val BASE_URL = "https://www.shop.example/api.php/"

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(ZeriMallHeaderInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    val api: WwwMallApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WwwMallApi::class.java)
    }
}

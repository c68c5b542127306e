/*
 * Supplies one shared Retrofit client for the open video API, built on first read of api; that
 * build also creates the lazy OkHttp client, with 10-second connect and 15-second read timeouts,
 * and Gson decodes responses.
 */
package com.valdato.zeri.openvideo

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object OpenVideoClient {
    private const val BASE_URL = "https://www.openvideo-host.example/"

    private val ok: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    val api: OpenVideoApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(ok)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OpenVideoApi::class.java)
    }
}

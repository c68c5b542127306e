/*
 * Builds Retrofit implementations of DistApi that share one base URL, Gson conversion, a 15 s
 * connect timeout and a 20 s read timeout. The shared api instance is created on first access and
 * takes its refreshToken header from DistHeaderInterceptor. apiWithToken sets the given token on
 * every request instead, and each call to it builds a new OkHttpClient and Retrofit.
 */
package com.valdato.zeri.dist

import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 分销接口客户端单例：OkHttpClient（注入鉴权头）→ Retrofit。
 */
internal object DistClient {

    /**
     * Retrofit rejects a base URL that does not end in "/". With the slash, relative paths such as
     * Dist/summary resolve under api.php/.
     */
    private const val BASE_URL = "https://www.api-host.example/api.php/"

    /** 懒初始化的 Retrofit 分销接口实例。 */
    val api: DistApi by lazy {
        // Because this runs inside lazy, the client and Retrofit are built once, under lazy's
        // default synchronized mode, and then reused.
        val client = OkHttpClient.Builder()
            .addInterceptor(DistHeaderInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DistApi::class.java)
    }

    /** 调试用请求日志：tag=ZrDistHttp，经 maskLog 处理后输出。 */
    private fun debugLogger(): HttpLoggingInterceptor =
        HttpLoggingInterceptor { msg ->
            Log.d("ZrDistHttp", DistCore.maskLog(msg))
        }.apply {
            // At BODY level the logger writes request and response lines, headers and bodies.
            // redactHeader masks the refreshToken value in the header lines before each message is
            // passed through maskLog.
            level = HttpLoggingInterceptor.Level.BODY
            redactHeader("refreshToken") // 原值脱敏
        }

    /**
     * 显式携带指定 refreshToken 的分销接口实例。
     */
    fun apiWithToken(token: String): DistApi = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(Interceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("refreshToken", token)
                            .build(),
                    )
                })
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build(),
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(DistApi::class.java)
}

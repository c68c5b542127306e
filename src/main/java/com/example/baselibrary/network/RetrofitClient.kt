/*
 * Base for API clients: constructing any subclass builds a Retrofit instance from that subclass's
 * base URL, empty-body model, OkHttp customisation and header hook, and create() then turns
 * service interfaces into implementations. The instance lives in the companion, so all subclasses
 * share it and the latest constructed client replaces it.
 */
package com.example.baselibrary.network

import com.example.baselibrary.network.interceptors.CommonInterceptor
import com.example.baselibrary.network.interceptors.LoggingInterceptor
import com.example.baselibrary.network.interceptors.TokenHeaderInterceptor
import com.zg.daycourse.core.IBaseResponse
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class RetrofitClient {

  companion object {
    /**
     * Null until the first client is constructed, and create() throws while it is null.
     */
    private var retrofit: Retrofit? = null
  }

  init {
    onCreateNet()
  }

  abstract fun retrofitBaseUrl(): String

  /**
   * 提供空实例工厂方法
   */
  abstract fun getNullOnEmptyConverterModel(): IBaseResponse<*>?

  /**
   * 对实例进行修改，如 token 拦截修改等
   */
  abstract fun customizeOkHttpClient(builder: OkHttpClient.Builder)

  /**
   * 配置请求头，如添加 token
   */
  abstract fun getTokenHeaderInterceptorConfig(builder: Request.Builder): Request.Builder


  private fun onCreateNet() {
    initRetrofit()
  }

  open fun initRetrofit() {
    retrofit = Retrofit.Builder()
      .client(getOkHttpClient())
      .addConverterFactory(NullOnEmptyConverterFactory { getNullOnEmptyConverterModel() })
      .addConverterFactory(GsonConverterFactory.create())
      .baseUrl(retrofitBaseUrl())
      .build()
  }

  private fun getOkHttpClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()
    // Runs before the shared interceptors are added, so interceptors added here come earlier in
    // the chain.
    customizeOkHttpClient(builder)
    return builder
      .addInterceptor(CommonInterceptor())
      .connectTimeout(30, TimeUnit.MINUTES) // 连接超时时间 30分钟
      .addNetworkInterceptor(LoggingInterceptor())
      .readTimeout(30, TimeUnit.MINUTES) // 读取超时时间 30分钟
      .writeTimeout(30, TimeUnit.MINUTES) // 写入超时时间 30分钟
      .connectionPool(ConnectionPool(8, 30, TimeUnit.MINUTES))
      .addNetworkInterceptor(TokenHeaderInterceptor { builder -> getTokenHeaderInterceptorConfig(builder) })
      .build()
  }

  fun <T> create(service: Class<T>): T =
    retrofit?.create(service) ?: throw RuntimeException("Api service is null!")

}

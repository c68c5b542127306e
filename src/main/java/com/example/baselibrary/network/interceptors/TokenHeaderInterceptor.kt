/*
 * Lets the caller edit each request, such as adding a token, before it goes on down the chain.
 */
package com.example.baselibrary.network.interceptors

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenHeaderInterceptor constructor(callBack: (Request.Builder) -> Request.Builder) : Interceptor {
  private var callBackRequest: ((Request.Builder) -> Request.Builder)? = callBack

  override fun intercept(chain: Interceptor.Chain): Response {
    val builder = chain.request().newBuilder()
    // Falls back to the unchanged request if the callback field is null.
    val request = callBackRequest?.invoke(builder)?.build() ?: builder.build()
    return chain.proceed(request)
  }
}

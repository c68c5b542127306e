/*
 * Adds an Accept-Encoding: identity header to every outgoing request before passing it down the
 * chain.
 */
package com.example.baselibrary.network.interceptors

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CommonInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val builder = chain.request().newBuilder()
    addHeaders(builder)
    return chain.proceed(builder.build())
  }

  /**
   * intercept ignores the returned Request, so only the change to builder matters.
   */
  private fun addHeaders(builder: Request.Builder): Request {
    return builder
      .addHeader("Accept-Encoding", "identity")
      .build()
  }
}

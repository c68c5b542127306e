/*
 * Adds the signed-in user's refreshToken header to each distribution request unless the request
 * already carries one.
 */
package com.valdato.zeri.dist

import com.valdato.zeri.utils.LoginUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 分销 API 鉴权头注入：从 [LoginUtils] 取 refreshToken
 * 显式注入 `refreshToken` 头；已带头则跳过。
 */
internal class DistHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request that already has a refreshToken header is passed on unchanged, so an
        // explicitly supplied token takes precedence.
        if (request.header("refreshToken") != null) return chain.proceed(request)
        val newRequest = request.newBuilder()
            .header("refreshToken", LoginUtils.instance.refreshToken)
            .build()
        return chain.proceed(newRequest)
    }
}

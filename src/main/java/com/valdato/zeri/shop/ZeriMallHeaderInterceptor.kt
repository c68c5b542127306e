/*
 * Adds the logged-in user's refreshToken as a request header on every call through this client.
 */
package com.valdato.zeri.shop

import com.valdato.zeri.utils.LoginUtils
import okhttp3.Interceptor
import okhttp3.Response

/** 商城 / 典籍 / 档案 / 三才会员请求头：带上登录的 refreshToken。 */
class ZeriMallHeaderInterceptor : Interceptor {
    /**
     * header() replaces any existing value with the same name instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("refreshToken", LoginUtils.instance.refreshToken).build())
}

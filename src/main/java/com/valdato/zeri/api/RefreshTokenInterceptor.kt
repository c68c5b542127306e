/*
 * Re-sends a request once when its response body carries business code 10000. Before re-sending,
 * it fetches a new access token through a separate blocking GET to the token endpoint. The
 * `accessToken` and `refreshToken` fields are shared between these steps. `getNewToken` reloads
 * both fields from LoginUtils, overwrites them on success, and `intercept` then puts `accessToken`
 * into the retry header. When the refresh fails, the call is cancelled and the login screen is
 * started before the retry goes out.
 */
package com.valdato.zeri.api

import android.text.TextUtils
import com.example.baselibrary.network.interceptors.LoggingInterceptor
import com.example.baselibrary.utils.GsonUtils
import com.example.baselibrary.utils.startActivity
import com.google.gson.reflect.TypeToken
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.entity.LoginInfo
import com.valdato.zeri.utils.LoginUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * @Dencription刷新Token
 */
class RefreshTokenInterceptor: Interceptor {

    /**
     * These start from LoginUtils values at construction; only `getNewToken` changes them
     * afterwards.
     */
    private var accessToken : String = LoginUtils.instance.accessToken
    private var refreshToken : String = LoginUtils.instance.refreshToken

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())

        // Any other body, or one that cannot be parsed, returns the first response unchanged.
        if( isTokenExpired(originalResponse)){
            if(!getNewToken()){
                chain.call().cancel()
                WechatLoginActivity::class.java.startActivity {
                    putString("PLATFORM_DISCONNECTED", "PLATFORM_DISCONNECTED")
                }
            }

            // 使用新的accessToken重新请求
            val newRequest = chain.request().newBuilder()
                .removeHeader("accessToken")
                .addHeader("accessToken", accessToken)
                .build()
            // The retry always carries the current field value: the refreshed token after success,
            // otherwise the value reloaded from LoginUtils.
            return chain.proceed(newRequest)
        }
        return originalResponse
    }

    /**
     * 判断Token是否过期
     */
    @Synchronized
    private fun isTokenExpired(originalResponse: Response): Boolean{
        val gson = GsonUtils.instant.gson
        try {
            // `peekBody` copies the bytes without consuming them, so `originalResponse` can still
            // be returned to the caller.
            val body = originalResponse.peekBody(Long.MAX_VALUE)
            val reader = BufferedReader(InputStreamReader(body.byteStream(), StandardCharsets.UTF_8))
            val responseStringBuilder = StringBuilder()
            var line = reader.readLine()
            while (line != null){
                responseStringBuilder.append(line)
                line = reader.readLine()
            }
            body.byteStream().close()
            val baseResult = gson.fromJson(responseStringBuilder.toString(), AppBaseResult::class.java)
            if (baseResult.code() == 10000) {
                return true
            }
        }catch (e : Exception){
            // On any read or parse error the response is treated as not expired.
            e.printStackTrace()
        }
        return false
    }

    /**
     * 获取新token
     */
    @Synchronized
    private fun getNewToken(): Boolean{
        val httpLoggingInterceptor = LoggingInterceptor()
        // The fresh client has only a logging interceptor, so the refresh request does not pass
        // back through this interceptor.
        val client = OkHttpClient().newBuilder().addInterceptor(httpLoggingInterceptor).build()
        val gson = GsonUtils.instant.gson

        val sb = StringBuilder()
        accessToken = LoginUtils.instance.accessToken
        refreshToken = LoginUtils.instance.refreshToken
        sb.append("https://api.example/zeriapi/").append("zr/user/token")
        sb.append("?")
        // No `&` is added between pairs; with the single entry the URL ends in
        // `?refreshToken=<value>`.
        val param = bodyMap()
        for (key in param.keys){
            sb.append(key)
            sb.append("=")
            sb.append(param[key])
        }

        val req = sb.toString().replace("{refreshToken}", refreshToken)
        val call = client.newCall(
            ZeriCommonHeaders.apply(Request.Builder().url(req).get())
                .header("timestamp", System.currentTimeMillis().toString())
            .header("appId", "")
            .header("key", "")
            .header("clientModel", "1")
            .header("token", LoginUtils.instance.token)
            .header("accessToken", accessToken)
                .build()
        )

        // `execute` blocks the current interceptor thread, and any IOException it throws
        // propagates out of `intercept`.
        val resp = call.execute()
        if (resp.code == 200) {
            val body = resp.body?.string() ?: ""
            val baseResult = gson.fromJson<AppBaseResult<LoginInfo>>(
                body, object : TypeToken<AppBaseResult<LoginInfo>>() {}.type
            )
            // Success returns true even when `content()` is null. In that case no token is
            // updated.
            return if (baseResult.isSuccess()) {
                baseResult.content()?.let {
                    // Only the access token is written back to LoginUtils. The new refresh token
                    // is kept in this field alone.
                    LoginUtils.instance.setAccessToken(it.accessToken)
                    accessToken = it.accessToken ?: ""
                    refreshToken = it.refreshToken ?: ""
                }
                true
            } else {
                try {
                    // This counts as success when the text after `refreshToken=` is empty and a
                    // userId exists. Any exception here is printed and gives false.
                    val urlstr = resp.request.url.toUrl().path
                    if (urlstr.contains("refreshToken")) {
                        val str = urlstr.split(Regex("refreshToken=")).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        if (TextUtils.isEmpty(str[1]) && !TextUtils.isEmpty(LoginUtils.instance.userId)) {
                            return true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                false
            }
        }
        // A non-200 HTTP status counts as a failed refresh.
        return false
    }

    /**
     * Reads the refresh token fresh from LoginUtils on every call.
     */
    private fun bodyMap(): Map<String, String>{
        return mapOf(
            "refreshToken" to LoginUtils.instance.refreshToken
        )
    }
}

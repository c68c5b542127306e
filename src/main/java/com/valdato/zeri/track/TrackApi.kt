/*
 * Declares the Retrofit endpoint that posts one batch of tracking events as a URL-encoded form.
 * Device and session metadata are sent as form fields alongside a single events string, and the
 * token goes in a header. The reply is parsed into ApiResult wrapping TrackAck.
 */
package com.valdato.zeri.track

import com.valdato.zeri.shop.ApiResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The call is a suspend function, so it must run inside a coroutine, and every parameter is a
 * non-null String.
 */
internal interface TrackApi {

    /**
     * 批量上报用户行为事件（表单提交）。
     * [events] 为事件 JSON 数组字符串；token 通过 @Header("refreshToken") 原样发送。
     */
    @FormUrlEncoded
    @POST("luopanapi/track/collect")
    suspend fun trackCollect(
        @Header("refreshToken") refreshToken: String,
        @Field("app") app: String,
        @Field("device_id") deviceId: String,
        @Field("platform") platform: String,
        @Field("app_ver") appVer: String,
        @Field("channel") channel: String,
        @Field("os_ver") osVer: String,
        @Field("device_model") deviceModel: String,
        @Field("build_type") buildType: String,
        @Field("session_id") sessionId: String,
        @Field("events") events: String,
    ): ApiResult<TrackAck>
}

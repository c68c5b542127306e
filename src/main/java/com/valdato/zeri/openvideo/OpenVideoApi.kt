/*
 * Declares the Retrofit suspend endpoints for the open video service: columns under a root, paged
 * videos per category, one video's detail and its play credential, each wrapped in OvResp.
 */
package com.valdato.zeri.openvideo

import retrofit2.http.GET
import retrofit2.http.Query

interface OpenVideoApi {
    @GET("openvideo/api_columns")
    suspend fun columns(@Query("root") root: Int = 8): OvResp<OvColumnsData>

    @GET("openvideo/api_videos")
    suspend fun videos(
        @Query("cate") cate: Int,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): OvResp<OvVideoPage>

    @GET("openvideo/api_video")
    suspend fun video(@Query("id") id: Int): OvResp<OvVideoDetail>

    /** 视频号 → 播放凭证 */
    @GET("openvideo/api_playauth")
    suspend fun playauth(@Query("id") id: Int): OvResp<OvVideoDetail>
}

package com.valdato.zeri.dist

import com.valdato.zeri.shop.ApiResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 分销接口端点封装（Retrofit）。
 * 鉴权头 refreshToken 由 [DistHeaderInterceptor] 自动注入；所有响应 data 统一用 [ApiResult] 解。
 */
internal interface DistApi {
    /** 资金账户概览。 */
    @GET("Dist/summary")
    suspend fun summary(@Query("app") app: String = "zeri"): ApiResult<DistSummary>

    /** 功能开关。 */
    @GET("Dist/config")
    suspend fun config(): ApiResult<DistConfig>

    /** 查询邀请码状态。 */
    @GET("Dist/inviteState")
    suspend fun inviteState(
        @Query("code") code: String?,
        @Query("app") app: String = "zeri",
    ): ApiResult<DistInviteState>

    /** 绑定邀请码。 */
    @FormUrlEncoded
    @POST("Dist/bind")
    suspend fun bind(
        @Field("code") code: String,
        @Field("via") via: String,
        @Field("app") app: String = "zeri",
        @Field("plat") plat: String = "android",
    ): ApiResult<Any>

    /** 跳过邀请码绑定。 */
    @FormUrlEncoded
    @POST("Dist/inviteSkip")
    suspend fun inviteSkip(
        @Field("app") app: String = "zeri",
        @Field("plat") plat: String = "android",
    ): ApiResult<Any>

    /** 提现收款人信息。 */
    @GET("Dist/payee")
    suspend fun payee(): ApiResult<DistPayee>

    /** 保存收款人信息。 */
    @FormUrlEncoded
    @POST("Dist/payeeSave")
    suspend fun payeeSave(
        @Field("real_name") realName: String,
        @Field("id_card") idCard: String,
        @Field("bank_name") bankName: String,
        @Field("bank_branch") bankBranch: String,
        @Field("bank_card") bankCard: String,
        @Field("consent") consent: Int = 1,
        @Field("sensitive_consent") sensitiveConsent: Int = 1,
        @Field("plat") plat: String = "android",
        @Field("app") app: String = "zeri",
    ): ApiResult<Any>

    /** 提现预览。 */
    @GET("Dist/withdrawPreview")
    suspend fun withdrawPreview(
        @Query("amount_cent") amountCent: Long,
    ): ApiResult<DistWithdrawPreview>

    /** 申请提现。 */
    @FormUrlEncoded
    @POST("Dist/withdrawApply")
    suspend fun withdrawApply(
        @Field("amount_cent") amountCent: Long,
    ): ApiResult<DistWithdrawApplied>

    /** 提现记录（分页）。 */
    @GET("Dist/withdraws")
    suspend fun withdraws(@Query("page") page: Int): ApiResult<DistWithdrawPage>

    /** 团队名单（分页）。 */
    @GET("Dist/team")
    suspend fun team(
        @Query("filter") filter: String,
        @Query("page") page: Int,
    ): ApiResult<DistTeamPage>

    /** 分成流水（分页）。 */
    @GET("Dist/rewards")
    suspend fun rewards(
        @Query("kind") kind: String,
        @Query("month") month: String,
        @Query("page") page: Int,
    ): ApiResult<DistRewardPage>
}

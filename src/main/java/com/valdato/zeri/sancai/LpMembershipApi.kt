/*
 * Declares the membership HTTP calls as suspend Retrofit methods: fetch the plan config, create an
 * order from form-encoded fields, then look an order up by its number. Each response is parsed
 * into an ApiResult wrapper.
 */
package com.valdato.zeri.sancai

import com.valdato.zeri.shop.ApiResult
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LpMembershipApi {

    /** 拉会员方案。 */
    @GET("luopanapi/membership/config")
    suspend fun config(): ApiResult<LpMembershipConfig>

    /** 创建订阅，返回 orderId + payParams。 */
    @FormUrlEncoded
    @POST("luopanapi/membership/order")
    suspend fun order(@FieldMap fields: Map<String, String>): ApiResult<LpOrderResp>

    /** 按单号查单。 */
    @GET("luopanapi/membership/order/{no}")
    suspend fun orderStatus(@Path("no") no: String): ApiResult<LpOrderStatus>
}

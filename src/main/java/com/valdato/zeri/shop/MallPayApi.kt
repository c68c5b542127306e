/*
 * Declares a form-encoded POST that asks the server to pay one mall order on a chosen channel; it
 * must be called from a coroutine.
 */
package com.valdato.zeri.shop

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MallPayApi {
    @FormUrlEncoded
    @POST("luopanapi/mall/order/pay")
    suspend fun mallOrderPay(
        @Field("order_id") orderId: Int,
        @Field("channel") channel: String,
        @Field("appid") appid: String,
    ): ApiResult<MallPayResp>
}

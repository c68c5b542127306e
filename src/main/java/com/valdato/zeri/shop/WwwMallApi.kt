/*
 * Declares the suspend Retrofit endpoints of the mall under the www session: after-sales, support
 * chat, coupons, orders, addresses, cart and checkout, tracking and invoices. POST methods are
 * form-url-encoded and send their arguments as @Field values, while GET methods send @Query
 * parameters. Every method returns ApiResult, typed with a payload class, or with Unit when only
 * success matters. Paths are relative and resolve against the base URL set in WwwMallClient, which
 * also adds the shared headers.
 */
package com.valdato.zeri.shop

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** 商品商城（www 会话）接口 */
interface WwwMallApi {

    // —— 订单与售后 ——

    /** 售后申请 */
    @POST("Mall/orderRefund")
    @FormUrlEncoded
    suspend fun orderRefund(
        @Field("id") id: Int,
        @Field("reason") reason: String = "",
    ): ApiResult<Unit>

    /**
     * Sends only an order id and a star rating; the request has no text field.
     */
    @POST("Mall/orderComment")
    @FormUrlEncoded
    suspend fun orderComment(
        @Field("id") id: Int,
        @Field("star") star: Int,
    ): ApiResult<Unit>

    /** 取消申请 */
    @POST("Mall/orderRefundCancel")
    @FormUrlEncoded
    suspend fun orderRefundCancel(
        @Field("id") id: Int,
    ): ApiResult<Unit>

    @GET("Coupon/mine")
    suspend fun couponMine(): ApiResult<List<WwwMineCouponDto>>

    /**
     * The tracking number is required; company defaults to an empty string, which is still posted
     * as an empty field.
     */
    @POST("Mall/orderReturnShip")
    @FormUrlEncoded
    suspend fun orderReturnShip(
        @Field("id") id: Int,
        @Field("no") no: String,
        @Field("company") company: String = "",
    ): ApiResult<Unit>

    /**
     * Both content and source are required form fields; the reply is parsed into CsSendData.
     */
    @POST("Support/send")
    @FormUrlEncoded
    suspend fun csSend(
        @Field("content") content: String,
        @Field("source") source: String,
    ): ApiResult<CsSendData>

    @GET("Support/config")
    suspend fun csConfig(): ApiResult<CsConfig>

    @GET("Support/messages")
    suspend fun csMessages(@Query("since") since: Long): ApiResult<CsMessagesData>

    @GET("Support/unread")
    suspend fun csUnread(): ApiResult<CsUnreadData>

    @POST("Coupon/redeem")
    @FormUrlEncoded
    suspend fun redeem(
        @Field("code") code: String,
    ): ApiResult<WwwRedeemData>

    /**
     * With the defaults, a call asks for page 1 with 10 comments and filter "all"; only goodId has
     * to be given.
     */
    @GET("Mall/goodComments")
    suspend fun goodComments(
        @Query("good_id") goodId: Int,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 10,
        @Query("filter") filter: String = "all",
    ): ApiResult<GoodCommentsData>

    /**
     * status has no default, so each call must name the list it wants; paging defaults to page 1
     * with 10 orders.
     */
    @GET("Mall/orderList")
    suspend fun orderList(
        @Query("status") status: String,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 10,
    ): ApiResult<MallOrderListData>

    @GET("Mall/orderDetail")
    suspend fun orderDetail(@Query("id") id: Int): ApiResult<MallOrderDetail>

    @POST("Mall/orderConfirmReceive")
    @FormUrlEncoded
    suspend fun orderConfirmReceive(@Field("id") id: Int): ApiResult<Unit>

    @POST("Mall/orderDelete")
    @FormUrlEncoded
    suspend fun orderDelete(@Field("id") id: Int): ApiResult<Unit>

    // —— 收货地址 ——

    @GET("Mall/addressList")
    suspend fun addressList(): ApiResult<List<MallAddress>>

    @POST("Mall/addressSave")
    @FormUrlEncoded
    suspend fun addressSave(
        @Field("id") id: Int? = null,
        @Field("name") name: String,
        @Field("tel") tel: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("county") county: String,
        @Field("address") address: String,
        @Field("is_default") isDefault: Int = 0,
    ): ApiResult<MallActionResp>

    @POST("Mall/addressDelete")
    @FormUrlEncoded
    suspend fun addressDelete(@Field("id") id: Int): ApiResult<Unit>

    @POST("Mall/addressSetDefault")
    @FormUrlEncoded
    suspend fun addressSetDefault(@Field("id") id: Int): ApiResult<Unit>

    // —— 购物车与下单 ——

    @GET("Mall/cartList")
    suspend fun cartList(): ApiResult<MallCartData>

    /**
     * modelId 0 and num 1 are sent when the caller gives no model or quantity.
     */
    @POST("Mall/cartAdd")
    @FormUrlEncoded
    suspend fun cartAdd(
        @Field("hid") hid: Int,
        @Field("model_id") modelId: Int = 0,
        @Field("num") num: Int = 1,
    ): ApiResult<MallActionResp>

    @POST("Mall/cartUpdate")
    @FormUrlEncoded
    suspend fun cartUpdate(
        @Field("cart_id") cartId: Int,
        @Field("num") num: Int,
    ): ApiResult<Unit>

    /**
     * Several cart ids travel packed into one string field, so the caller must build that string
     * before the call.
     */
    @POST("Mall/cartRemove")
    @FormUrlEncoded
    suspend fun cartRemove(@Field("cart_ids") cartIds: String): ApiResult<MallActionResp>

    /**
     * A null cartIds or orderNote is dropped from the form body, but couponId is non-null and is
     * always posted, as 0 when no coupon is chosen.
     */
    @POST("Mall/orderCreate")
    @FormUrlEncoded
    suspend fun orderCreate(
        @Field("address_id") addressId: Int,
        @Field("cart_ids") cartIds: String? = null,
        @Field("order_note") orderNote: String? = null,
        @Field("coupon_id") couponId: Long = 0L,
    ): ApiResult<MallOrderCreateResp>

    @GET("Mall/coupons")
    suspend fun coupons(): ApiResult<MallCouponsData>

    // —— 物流 ——

    @POST("Mall/orderTracking")
    @FormUrlEncoded
    suspend fun orderTracking(@Field("id") id: Int): ApiResult<MallTracking>

    // —— 发票 ——

    @POST("Mall/invoiceApply")
    @FormUrlEncoded
    suspend fun invoiceApply(
        @Field("order_id") orderId: Int,
        @Field("type") type: Int,
        @Field("title") title: String,
        @Field("tax_no") taxNo: String = "",
        @Field("email") email: String = "",
    ): ApiResult<Unit>

    @GET("Mall/invoiceList")
    suspend fun invoiceList(): ApiResult<MallInvoiceListResp>

    @GET("Mall/invoiceOrders")
    suspend fun invoiceOrders(): ApiResult<MallInvoiceOrdersResp>
}

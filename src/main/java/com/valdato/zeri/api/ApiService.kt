/*
 * Declares the HTTP contract, as Retrofit suspend functions, for almanac day readings and
 * analyses, and for account, payment, order, case, message and consent calls. Retrofit builds the
 * implementation at runtime, and each call suspends until the response body has been decoded by
 * the configured converter into the declared return type. A non-2xx response or a network failure
 * reaches the caller as an exception, not as a value. Relative paths are resolved against the
 * Retrofit base URL, absolute ones bypass it, and the @Url methods take their whole address from
 * the caller. Some results come wrapped in AppBaseResult and others as bare beans, so each caller
 * must unwrap according to the method it uses.
 */
package com.valdato.zeri.api

import com.blankj.utilcode.util.AppUtils
import com.google.gson.JsonObject
import com.zg.daycourse.core.AoJiResult
import com.zg.daycourse.core.DaoShanBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.DouShouResult
import com.zg.daycourse.core.FengShuiRiJiaResult
import com.zg.daycourse.core.FengShuiSuanFaResult
import com.zg.daycourse.core.LiYueBean
import com.zg.daycourse.core.RiJiaResult
import com.zg.daycourse.core.RiKeResult
import com.zg.daycourse.core.YixiResult
import com.zg.daycourse.core.ZhengTiResult
import com.zg.daycourse.core.ZhiBaiResult
import com.valdato.zeri.compliance.ConsentStatus
import com.valdato.zeri.entity.AvatarBean
import com.valdato.zeri.entity.CaseBean
import com.valdato.zeri.entity.FengShuiRiJiaFw
import com.valdato.zeri.entity.OrderBean
import com.valdato.zeri.entity.OrderDetailBean
import com.valdato.zeri.entity.ProductInfoBean
import com.valdato.zeri.entity.ProfileBean
import com.valdato.zeri.entity.SelectDayDialogBean
import com.valdato.zeri.entity.SelectDayList
import com.valdato.zeri.entity.SelectDayListDetailBean
import com.valdato.zeri.entity.SelectDayPreferred
import com.valdato.zeri.entity.UserBean
import com.valdato.zeri.entity.ValidateCode
import com.valdato.zeri.entity.VersionBean
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.entity.VipCouponsData
import com.valdato.zeri.entity.WeChatOrderBean
import com.valdato.zeri.entity.WeChatPayBean
import com.valdato.zeri.msg.ZrMessageList
import com.valdato.zeri.msg.ZrMsgUnread
import com.valdato.zeri.shensha.ZeriShenshaMeta
import com.valdato.zeri.zeri.NvMingLiYueTableResp
import com.valdato.zeri.zeri.ZuoZaoChiYanDaysResp
import com.valdato.zeri.zeri.ZuoZaoListResp
import com.valdato.zeri.zeri.ZuoZaoZaoXiangResp

import java.util.LinkedList

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {
    //日课读取——开始====
    @GET("Index/Zeri/fenshuisuanfa")
    suspend fun dayDetailByFengShuiSuanFa(
        @Query("time") time: String
    ): FengShuiSuanFaResult


    /**
     * The date is sent under the key rike_time, while the fengshui endpoints send it under time. A
     * caller switching between the two groups must use the matching method, not just swap the
     * path.
     */
    @GET("Index/Zeri/kunming_rijia")
    suspend fun dayDetailByKunMing(
        @Query("rike_time") time: String
    ): RiJiaResult

    /**
     * This reading is the only one in its group that returns an AppBaseResult wrapper. Callers
     * read the ZhiBaiResult through that wrapper instead of receiving it directly.
     */
    @GET("Index/Zeri/zhibai_day")
    suspend fun dayDetailByZhiBai(
        @Query("time") time: String
    ): AppBaseResult<ZhiBaiResult>

    /**
     * This endpoint decodes into the same RiJiaResult as kunming_rijia above. Both share one
     * response shape, and only the path and the caller differ.
     */
    @GET("Index/Zeri/qianming_rijia")
    suspend fun dayDetailByQianMing(
        @Query("rike_time") time: String
    ): RiJiaResult

    /**
     * The plain fengshuirijia reading decodes into a core type. The fangwei variant that follows
     * decodes into FengShuiRiJiaFw from the entity package instead.
     */
    @GET("Index/Zeri/fengshuirijia")
    suspend fun dayDetailByFengShuiRiJia(
        @Query("time") time: String
    ): FengShuiRiJiaResult

    /**
     * This call takes the same single time query as fengshuirijia but expects a different response
     * shape.
     */
    @GET("Index/Zeri/fengshuirijia_fangwei")
    suspend fun dayDetailByFengShuiRiJiaFangWei(
        @Query("time") time: String
    ): FengShuiRiJiaFw

    /**
     * Every map entry is appended as a query parameter. This path is also used by
     * selectDayListDetailContent, which decodes the same endpoint into a different bean, so the
     * keys in the map decide which content comes back.
     */
    @GET("Index/Zeri/q")
    suspend fun dayDetailByq(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<DayResultQ>
    //日课读取——结束====

    @POST("https://api.backend.example/zeriapi/zr/user/sms/send")
    suspend fun getCode(
        @QueryMap map: Map<String, String>
    ): AppBaseResult<Any>

    @POST("https://api.backend.example/zeriapi/zr/user/sms/validate")
    suspend fun loginbyCode(
        @QueryMap map: Map<String, String>
    ): AppBaseResult<ValidateCode>

    /**
     * This call returns a bare Int instead of a token-bearing ValidateCode, so it checks the code
     * without producing a login result.
     */
    @POST("https://api.backend.example/zeriapi/zr/user/v2/sms/validate")
    suspend fun validateCode(
        @QueryMap map: Map<String, String>
    ): AppBaseResult<Int>

    /**
     * Registration yields the same ValidateCode shape as the login calls, so callers can handle
     * both paths the same way.
     */
    @POST("https://api.backend.example/zeriapi/zr/user/register")
    suspend fun registerLogin(
        @QueryMap map: Map<String, String>
    ): AppBaseResult<ValidateCode>

    /**
     * This account/password login returns the same ValidateCode type as the SMS and WeChat logins.
     */
    @POST("https://api.backend.example/zeriapi/zr/user/login")
    suspend fun accountLogin(
        @QueryMap map: Map<String, String>
    ): AppBaseResult<ValidateCode>

    /**
     * The map is sent as the request body, serialized by the Retrofit converter, and its keys and
     * nested values pass through as given.
     */
    @POST("https://api.backend.example/zeriapi/zr/user/wechat/login")
    suspend fun weChatLogin(
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<ValidateCode>

    /**
     * This call takes the same body and return type as the v2 bind below; the two differ only in
     * path.
     */
    @POST("https://api.backend.example/zeriapi/zr/user/wechat/bind/app")
    suspend fun weChatLoginBind(
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<ValidateCode>

    /**
     * This is the v2 bind path, with the same body map and ValidateCode result as v1.
     */
    @POST("https://api.backend.example/zeriapi/zr/user/wechat/bind/app/v2")
    suspend fun weChatLoginBind2(
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<ValidateCode>

    /**
     * Unlike the bind calls, unbind sends its map as URL query parameters on a POST rather than as
     * a JSON body.
     */
    @POST("https://api.backend.example/zeriapi/zr/user/wechat/unbind")
    suspend fun weChatLoginUnBind(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<ValidateCode>

    /**
     * The SMS code is sent as a URL query parameter, not in a request body.
     */
    @POST("https://api.backend.example/zeriapi/zr/user/deregister")
    suspend fun deregister(
        @Query("smsCode") smsCode: String
    ): AppBaseResult<Any>

    /**
     * The refresh token is placed in the query of a GET request, and the response is the same
     * ValidateCode shape that the login calls return.
     */
    @GET("https://api.backend.example/zeriapi/zr/user/token")
    suspend fun refreshToken(
        @Query("refreshToken") refreshToken: String
    ): AppBaseResult<ValidateCode>

    @GET("https://api.backend.example/zeriapi/zr/user/profile")
    suspend fun getProfile(): AppBaseResult<ProfileBean>

    @FormUrlEncoded
    @POST("https://api.backend.example/zeriapi/zr/user/profile/update")
    suspend fun updateProfile(
        @FieldMap map: Map<String, String>
    ): AppBaseResult<Any>

    /**
     * This relative path resolves against the base URL, unlike the neighbouring account endpoints,
     * which use the absolute backend host.
     */
    @GET("user/getMobile")
    suspend fun oneClickLogin(
        @Query("accessToken") accessToken: String
    ): AppBaseResult<Any>

    /**
     * Kotlin evaluates the default arguments on each call where they are omitted. The installed
     * version name is therefore read fresh every time, and passing explicit values overrides both
     * os and version.
     */
    @GET("https://api.backend.example/zeriapi/zr/app-version/version")
    suspend fun requireVersion(
        @Query("os") os: String = "ANDROID",
        @Query("version") version: String = AppUtils.getAppVersionName()
    ): AppBaseResult<VersionBean>

    /**
     * The response list is declared as a LinkedList, so the converter must produce that concrete
     * type. getVIPRight uses the same element type.
     */
    @GET("https://api.backend.example/zeriapi/zr/vip-meal/list")
    suspend fun productVIPInfo(): AppBaseResult<LinkedList<ProductInfoBean>>

    /**
     * The user id is passed explicitly as a query parameter, not derived from the session.
     */
    @GET("https://api.backend.example/zeriapi/zr/vip-meal/detail-by-user")
    suspend fun getVipDetail(
        @Query("userId") userId: String
    ): AppBaseResult<VipBean>

    /**
     * Like getVipDetail, this call takes the user id as a query parameter and returns the user
     * record wrapped in AppBaseResult.
     */
    @GET("https://api.backend.example/zeriapi/zr/user/query/detail")
    suspend fun getUserData(
        @Query("userId") userId: String
    ): AppBaseResult<UserBean>

    @GET("https://api.backend.example/zeriapi/zr/vip/coupons")
    suspend fun vipCoupons(): AppBaseResult<VipCouponsData>

    /**
     * The order map is sent as a JSON body, and the result is a plain string payload rather than a
     * bean.
     */
    @POST("https://api.backend.example/zeriapi/zr/pay/zfb/app")
    suspend fun alipayPay(
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<String>

    /**
     * The trade is looked up by out_trade_no and yields a Boolean, the same result shape as
     * queryWeChatOrder.
     */
    @GET("https://api.backend.example/zeriapi/zr/pay/zfb/trade/query")
    suspend fun queryAlipayOrder(
        @Query("out_trade_no") orderNo: String
    ): AppBaseResult<Boolean>

    /**
     * This call has the same body-map request as alipayPay, but it decodes into a WeChatPayBean
     * instead of a string.
     */
    @POST("https://api.backend.example/zeriapi/zr/pay/wx/app")
    suspend fun wechatPay(
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<WeChatPayBean>

    /**
     * This WeChat trade lookup mirrors queryAlipayOrder: same query key, same Boolean result.
     */
    @GET("https://api.backend.example/zeriapi/zr/pay/wx/trade/query")
    suspend fun queryWeChatOrder(
        @Query("out_trade_no") orderNo: String
    ): AppBaseResult<Boolean>

    /**
     * Both values are substituted into path segments. Retrofit percent-encodes them, so a slash
     * inside orderNo stays within its segment instead of splitting the path.
     */
    @POST("https://api.backend.example/zeriapi/zr/pay/wx/app/trade-close/{orderNo}/{payType}")
    suspend fun cancelOrder(
        @Path("orderNo") orderNo: String,
        @Path("payType") payType: String
    ): AppBaseResult<Any>

    /**
     * The order id is sent as a query parameter named id.
     */
    @GET("https://api.backend.example/zeriapi/zr/order/detail")
    suspend fun orderDetail(
        @Query("id") id: String
    ): AppBaseResult<OrderDetailBean>

    /**
     * All list filters, including any paging keys, come from the caller's map. Each entry becomes
     * a query parameter.
     */
    @GET("https://api.backend.example/zeriapi/zr/order/list")
    suspend fun orderList(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<OrderBean>

    /**
     * The remaining countdown comes back as a bare Int inside AppBaseResult.
     */
    @GET("https://api.backend.example/zeriapi/zr/order/countdownTime")
    suspend fun acquireCountDownTime(
        @Query("id") id: String
    ): AppBaseResult<Int>

    /**
     * Cancelling an order is a GET with the id in the query.
     */
    @GET("https://api.backend.example/zeriapi/zr/order/cancel")
    suspend fun orderCancel(
        @Query("id") id: String
    ): AppBaseResult<Any>

    /**
     * Deleting an order, like cancelling it, is a GET carrying only the order id.
     */
    @GET("https://api.backend.example/zeriapi/zr/order/delete")
    suspend fun orderDelete(
        @Query("id") id: String
    ): AppBaseResult<Any>

    /**
     * The order map is posted as a JSON body, and the result is always decoded as WeChatOrderBean,
     * whatever payment type the map names.
     */
    @POST("https://api.backend.example/zeriapi/zr/vip/order/app")
    suspend fun acquireOrder(
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<WeChatOrderBean>

    /**
     * The refund details are posted as a JSON body built from the caller's map.
     */
    @POST("https://api.backend.example/zeriapi/zr/refund-apply/add")
    suspend fun addRefundApply(
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<Any>

    /**
     * The refund application to revoke is identified by the id query parameter.
     */
    @GET("https://api.backend.example/zeriapi/zr/refund-apply/revoke")
    suspend fun revokeRefundApply(
        @Query("id") id: String
    ): AppBaseResult<Any>
    //======案例+老黄历
    @GET("https://api.backend.example/zeriapi/zr/case/page")
    suspend fun getCaseList(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<List<CaseBean>>

    /**
     * The body is a prebuilt Gson JsonObject, so the caller assembles every case field itself
     * before posting.
     */
    @POST("https://api.backend.example/zeriapi/zr/case")
    suspend fun addCase(
        @Body obj: JsonObject
    ): AppBaseResult<Any>

    @GET("https://api.backend.example/zeriapi/zr/case/{id}")
    suspend fun deleteCase(
        @Path("id") id: String
    ): AppBaseResult<Any>

    /**
     * This path is shared with getJiaQuLiYue, which decodes the same endpoint into LiYueBean. Here
     * the response is parsed into NvMingLiYueTableResp instead.
     */
    @GET("Index/FenxiTwo/nvming_liyue")
    suspend fun getNvMingYearTable(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): NvMingLiYueTableResp
    //======案例+老黄历end=====

    @GET("https://api.backend.example/zeriapi/zr/message/list")
    suspend fun msgList(): AppBaseResult<ZrMessageList>

    /**
     * The Long id is sent as a form field in the request body, and the result reports the unread
     * state as a ZrMsgUnread.
     */
    @FormUrlEncoded
    @POST("https://api.backend.example/zeriapi/zr/message/read")
    suspend fun msgRead(
        @Field("id") id: Long
    ): AppBaseResult<ZrMsgUnread>

    /**
     * 3方SDK初始化接口
     */
    @GET("https://api.backend.example/zeriapi/zr/app/load-app-start-config")
    suspend fun tripartiteDomain(): AppBaseResult<Any>

    /**
     * 获取Vip剩余次数
     */
    @POST("https://api.backend.example/zeriapi/zr/use/times/save")
    suspend fun getVipTimes(
        @Query("type") type: String,
        @Query("needSave") needSave: String
    ): AppBaseResult<Boolean>

    /**
     * 用户Vip权益
     */
    @GET("https://api.backend.example/zeriapi/zr/vip-meal/equity")
    suspend fun getVIPRight(): AppBaseResult<LinkedList<ProductInfoBean>>

    /**
     * brief 忘记密码
     */
    @POST("https://api.backend.example/zeriapi/zr/user/reset/password")
    suspend fun updatePassword(
        @QueryMap map: Map<String, @JvmSuppressWildcards String>
    ): AppBaseResult<Any>

    /**
     * brief 更换手机号
     */
    @POST("https://api.backend.example/zeriapi/zr/user/change-phone")
    suspend fun changePhone(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<ValidateCode>

    /**
     * brief 更新下载量
     * @param id 为应用市场id
     */
    @GET("https://api.backend.example/zeriapi/zr/app-version/update")
    suspend fun updateNum(@Query("id") id: Int): AppBaseResult<VipBean>

    @Multipart
    @POST("https://api.backend.example/zeriapi/zr/user/avatar")
    suspend fun uploadAvatar(
        @Part file: MultipartBody.Part
    ): AppBaseResult<AvatarBean>

    /*日课主时*/
    @GET("Index/Fenxi/rike_zhushi")
    suspend fun RikeZhushi(
        @Query("rike_time") time: String,
        @Query("zhushi_time") zhushi_time: String
    ): RiKeResult

    /*替头主时*/
    @GET("Index/Fenxi/titou_zhushi")
    suspend fun TitouZhushi(
        @Query("rike_time") time: String,
        @Query("zhushi_time") zhushi_time: String
    ): RiKeResult

    /*修方主时*/
    @GET("Index/Fenxi/xiufang_zhushi")
    suspend fun xiuFangZhushi(
        @Query("rike_time") time: String,
        @Query("zhushi_time") zhushi_time: String,
        @Query("shan") shan: String
    ): RiKeResult

    /*风水主时*/
    @GET("Index/Fenxi/fengshui_zhushi")
    suspend fun acquireFengShuiZhuShi(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): RiKeResult

    /*暗藏吉凶*/
    @GET
    suspend fun anzangJizhu(
        @Url url: String, @Query("rike_time") time: String,
        @Query("zhushi_time") zhushi_time: String, @Query("xianming") shan: String
    ): RiKeResult

    /*暗藏现名*/
    @GET
    suspend fun anzangXianming(
        @Url url: String, @Query("rike_time") time: String, @Query("zhushi_time") zhushi_time: String,
        @Query("shan") shan: String, @Query("xiang") xiang: String
    ): RiKeResult

/*四象主时——易学*/
    @GET
    suspend fun yixiCourse(
        @Url url: String, @Query("time") time: String,
        @Query("shan") shan: String, @Query("xiang") xiang: String
    ): YixiResult

/*暗藏分金——易学*/
    @GET
    suspend fun anzangFenjin(
        @Url url: String, @Query("time") time: String,
        @Query("shan") shan: String, @Query("xiang") xiang: String,
        @Query("jian") jian: String, @Query("fenjin") fenjin: String
    ): YixiResult

/*暗藏分金--针对带*星号直接点*/

    @GET
    suspend fun anzangFenjinRaw(
        @Url url: String, @Query("time") time: String,
        @Query("shan") shan: String, @Query("xiang") xiang: String,
        @Query("jian") jian: String, @Query("fenjin") fenjin: String
    ): ResponseBody

    /*乾命日家——日课*/
    @GET
    suspend fun dayClassQian(
        @Url url: String, @Query("rike_time") time: String,
        @Query("zhushi_time") zhushi_time: String
    ): RiKeResult

    /*坤命日家——日课*/
    @GET
    suspend fun dayCLassKun(
        @Url url: String, @Query("rike_time") time: String,
        @Query("zhushi_time") zhushi_time: String
    ): RiKeResult

    /**
     * Like the other Index/Fenxi analyses, this call returns its bean directly, with no
     * AppBaseResult wrapper.
     */
    @GET("Index/Fenxi/zhengti")
    suspend fun getZhengTi(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): ZhengTiResult

    // 当天吉位以及坐向
    @GET("Index/Fenxi/zuozao_chiyan_days")
    suspend fun getZuoZaoChiYanDays(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): ZuoZaoChiYanDaysResp

    // 取某一时辰的做灶细节
    @GET("Index/Fenxi/xiuchuzuozhao_zaoxiang")
    suspend fun getZuoZaoZaoXiang(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): ZuoZaoZaoXiangResp

    // 当天做灶清单
    @GET("Index/Fenxi/xiuchuzuozhao_liebiao")
    suspend fun getZuoZaoList(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): ZuoZaoListResp

    // 坐山现名分析
    @GET("Index/Fenxi/xiufang_zhushi")
    suspend fun getXiuFangZhuShi(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): DaoShanBean

    @POST("https://api.backend.example/zeriapi/zr/user/consent") @FormUrlEncoded
    suspend fun consentReport(
        @Field("type") type: String,
        @Field("version") version: String,
        @Field("action") action: String
    ): AppBaseResult<Any>

    /**
     * The status is queried by the same type string that consentReport sends, and it is returned
     * as a ConsentStatus.
     */
    @GET("https://api.backend.example/zeriapi/zr/user/consent/status")
    suspend fun consentStatus(
        @Query("type") type: String
    ): AppBaseResult<ConsentStatus>

    // 坐山方位明细
    @GET("Index/Fenxi/xiufang_fangwei_xianming")
    suspend fun getXiuFangFangWeiXianMing(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): DaoShanBean

    // 坐向现名明细
    @GET("Index/Fenxi/xiufang_zuoxiang_xianming")
    suspend fun getXiuFangZuoXiangXianMing(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): DaoShanBean
    //风水造化
    @GET("Index/FenxiTwo/xiufang_liyue")
    suspend fun getXiuFangLiYue(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): LiYueBean

    //双造
    @GET("Index/FenxiTwo/shuzao_liyue")
    suspend fun getShuZaoLiYue(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): LiYueBean

    //嫁娶
    @GET("Index/FenxiTwo/nvming_liyue")
    suspend fun getJiaQuLiYue(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): LiYueBean

    /**
     * 遁甲风水--阴宅
     * 阴凶分析
     */
    @GET("Index/Fenxi/doushou_yinzhai")
    suspend fun getDouShouYinZhai(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): DouShouResult

    /**
     * 遁甲风水--阳宅
     * 阳凶分析
     */
    @GET("Index/Fenxi/doushou_yangzhai")
    suspend fun getDouShouYangZhai(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): DouShouResult

    /**
     * 风水造化分析
     * 风水造化明细调用
     * 综合分析（分山分析）
     */
    @GET("Index/Fenxi/fengshui_zhushi")
    suspend fun getFengShuiZhuShi(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): DaoShanBean

    /**
     * 奥休八门分析
     */
    @GET("Index/Fenxi/aoji")
    suspend fun getAoJi(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): AoJiResult

    /**
     * 安葬现名分析
     */
    @GET("Index/Fenxi/anzang_xianming")
    suspend fun getAnZangXianMing(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): DaoShanBean
    /**
     * 日课批量获取
     */
    @POST("https://api.backend.example/zeriapi/api/v2/zeri/batch")
    suspend fun zeriBatch(@Body req: ZeriBatchReq): ZeriBatchResult

    /**
     * 取神煞元数据
     */
    @GET("Index/Zeri/shensha_meta")
    suspend fun shenshaMeta(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<List<ZeriShenshaMeta>>

    // ── 选日明细 ──
    /**
     * 选日明细：取某天的对应时辰 + 指定类别的规则明细列表。
     */
    @GET("Index/Zeri/q")
    suspend fun selectDayListDetailContent(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): AppBaseResult<SelectDayListDetailBean>

    /**
     * 宜/忌说明词条（点宜/忌弹出的名称+说明）。
     */
    @GET("Index/Zeri/dicts")
    suspend fun selectDayListDetailContentDialog(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): SelectDayDialogBean

    /**
     * 富文本说明词条。
     */
    @GET("Index/Zeri/words")
    suspend fun selectDayListDetailContentDialogNew(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): SelectDayDialogBean

    // ── 选日列表 ──
    /**
     * 默认(后台存储)选日条件。
     */
    @GET("Index/ZZ/q_default")
    suspend fun selectDayPreferred(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): SelectDayPreferred

    /**
     * 按类别选日列表。
     */
    @GET("Index/Zeri/yi")
    suspend fun selectDayByType(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): SelectDayList
}

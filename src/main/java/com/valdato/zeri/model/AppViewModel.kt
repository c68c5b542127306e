/*
 * A ViewModel shared across pages. Almost every method goes through one of three helpers. request
 * handles template-wrapped responses and writes a chosen value to a LiveData key, routing failures
 * to an error key, a null or a toast. raw writes the parsed result as-is, or null on exception.
 * callback hands the result to a lambda. Parameter maps are cleaned by query or strings, which
 * drop null entries. The only state kept in memory is the last VIP bean; the almanac prefetch
 * fills day caches without writing LiveData.
 */
package com.valdato.zeri.model

import android.app.Application
import com.example.baselibrary.base.BaseViewModel
import com.valdato.zeri.activity.EnTomoSoma
import com.valdato.zeri.api.AppNetWork
import com.google.gson.Gson
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.shensha.ZeriShenshaMetaCache
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.SaveCaseCacheUtils
import com.valdato.zeri.zeri.ZuoZaoChiYanRules
import com.valdato.zeri.zeri.ZuoZaoDetailRules
import com.valdato.zeri.zeri.ZuoZaoChiYan
import com.valdato.zeri.zeri.ZuoZaoQuShuiTu
import com.valdato.zeri.zeri.ZuoZaoZaoXiangResp
import com.zg.daycourse.core.DaoShanBean
import com.zg.daycourse.core.IBaseResponse
import com.zg.daycourse.core.RiKeResult
import com.zg.daycourse.core.YixiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.valdato.zeri.model.acquireDouShou as douShouRequest
import com.valdato.zeri.model.acquireOrder as orderRequest
import com.valdato.zeri.model.dayDetailByq as dayDetailByqRequest
import com.valdato.zeri.model.selectDayByType as selectDayByTypeRequest
import com.valdato.zeri.model.selectDayListDetailContentDialog as dialogRequest
import com.valdato.zeri.model.uploadAvatar as avatarRequest

/**
 * 各页面共用的 ViewModel：每个方法请求对应接口，结果写入页面以 findByLiveData 监听的键（见 [LiveDataTag]）。
 */
class AppViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Read from AppNetWork.instant on every access rather than stored.
     */
    val netWork: AppNetWork get() = AppNetWork.instant

    /** 最近一次取到的会员详情，getVipDetail(force = false) 时直接复用 */
    private var vipBean: VipBean? = null

    /**
     * 带模版基类的接口：成功时把 [value] 写入 [key]；失败时写入 [errorKey]（有则写 msg），
     * [nullOnError] 时向 [key] 写 null，其余提示 msg。
     */
    private fun <T> request(
        key: String,
        errorKey: String? = null,
        nullOnError: Boolean = false,
        dialog: Boolean = false,
        value: (IBaseResponse<T>) -> Any? = { it.content() },
        block: suspend () -> IBaseResponse<T>,
    ) = launchNetWork2(block, { setFindByLiveDataValue(key, value(it)) }, { _, msg, _ ->
        defUI.dismissDialog.call()
        // The loading dialog is always dismissed first. Then errorKey takes precedence, and no
        // toast is shown in that case. nullOnError posts null and toasts, and otherwise only a
        // toast appears.
        when {
            errorKey != null -> setFindByLiveDataValue(errorKey, msg)
            nullOnError -> { setFindByLiveDataValue(key, null); defUI.toastEvent.value = msg.toString() }
            else -> defUI.toastEvent.value = msg.toString()
        }
    }, dialog)

    /** 无模版基类的接口：解析结果原样写入 [key]；网络异常时提示并写 null。 */
    private fun <T> raw(key: String, block: suspend () -> T) = launchUI {
        // result stays null when block throws, so the key still gets a value and observers stop
        // waiting.
        var result: T? = null
        handleException({ result = withContext(Dispatchers.IO) { block() } },
            { _, msg -> defUI.toastEvent.value = msg.toString() }, {})
        setFindByLiveDataValue(key, result)
    }

    /** 带回调的接口：结果（异常时 null）交给 [callBack]。 */
    private fun <T> callback(callBack: (T?) -> Unit, block: suspend () -> T?) = launchUI {
        var result: T? = null
        // Errors are silent here; callBack still runs, with null.
        handleException({ result = withContext(Dispatchers.IO) { block() } }, { _, _ -> }, {})
        callBack(result)
    }

    /**
     * Keeps original value types in insertion order: mapOf("a" to 1, "b" to null) becomes {a=1}.
     */
    private fun Map<String, Any?>.query(): MutableMap<String, Any> =
        entries.filter { it.value != null }.associateTo(LinkedHashMap()) { it.key to it.value!! }

    /**
     * Like query but stringifies values: an Int 1 becomes "1"; nulls are dropped.
     */
    private fun Map<String, Any?>.strings(): Map<String, String> =
        entries.filter { it.value != null }.associate { it.key to it.value.toString() }

    // ---------------- 启动、版本

    fun tripartiteDomain() = request(LiveDataTag.TRIPARTITE_DOMAIN, nullOnError = true) { netWork.tripartiteDomain() }

    /**
     * The content list is posted either way; it is saved to the cache only when shouldSave accepts
     * it.
     */
    fun shenshaMeta() = request(LiveDataTag.SHENSHA_META, value = {
        it.content()?.also { list -> if (ZeriShenshaMetaCache.shouldSave(it.isSuccess(), list)) ZeriShenshaMetaCache.save(list) }
    }) { netWork.shenshaMeta(mutableMapOf()) }

    fun requireVersion() = request(LiveDataTag.VERSION, nullOnError = true) { netWork.requireVersion() }

    /**
     * Result and error are both ignored.
     */
    fun updateNum(id: Int) = launchNetWork({ netWork.updateNum(id) }, {}, { _, _, _ -> })

    // ---------------- 会员

    fun getVipDetail(force: Boolean = false) {
        val cached = vipBean
        // Without force, a cached bean is re-posted with no network call; force always refetches.
        if (!force && cached != null) {
            setFindByLiveDataValue(LiveDataTag.VIP_DETAIL, cached)
            return
        }
        request(LiveDataTag.VIP_DETAIL, value = {
            it.content()?.also { bean ->
                vipBean = bean
                // A successful fetch also updates the cached bean and LoginUtils' vip type, both
                // before the value is posted.
                LoginUtils.instance.setVipType(bean.type)
            }
        }) { netWork.getVipDetail(LoginUtils.instance.userId) }
    }

    fun getVipTimes(type: String, needSave: String = "") =
        request(LiveDataTag.VIP_TIMES, nullOnError = true) { netWork.getVipTimes(type, needSave) }

    fun productVIPInfo() = request(LiveDataTag.PRODUCT_VIP_INFO, LiveDataTag.PRODUCT_VIP_INFO_ERROR) { netWork.productVIPInfo() }

    fun getVIPRight() = request(LiveDataTag.GET_VIP_RIGHT) { netWork.getVIPRight() }

    fun vipCoupons() = request(LiveDataTag.VIP_COUPONS) { netWork.vipCoupons() }

    // ---------------- 登录、账号

    fun getCode(map: Map<String, Any?>) =
        request<Any>(LiveDataTag.GET_CODE, LiveDataTag.GET_CODE_ERROR, value = { true }) { netWork.getCode(map.strings()) }

    /**
     * loginbyCode and validateCode post to the same success and error keys, so one observer serves
     * both.
     */
    fun loginbyCode(map: Map<String, Any?>) =
        request(LiveDataTag.LOGIN_AUTH_CODE, LiveDataTag.LOGIN_AUTH_CODE_ERROR, dialog = true) { netWork.loginbyCode(map.strings()) }

    fun validateCode(map: Map<String, Any?>) =
        request(LiveDataTag.LOGIN_AUTH_CODE, LiveDataTag.LOGIN_AUTH_CODE_ERROR, dialog = true) { netWork.validateCode(map.strings()) }

    fun registerLogin(map: Map<String, Any?>) =
        request(LiveDataTag.REGISTER_LOGIN, dialog = true) { netWork.registerLogin(map.strings()) }

    /**
     * The server message, not the content, is posted as the success value.
     */
    fun updatePassword(map: Map<String, Any?>) =
        request<Any>(LiveDataTag.UPDATE_PASSWORD, dialog = true, value = { it.msg() }) { netWork.updatePassword(map.strings()) }

    fun weChatLogin(map: Map<String, Any?>) =
        request(LiveDataTag.WECHAT_LOGIN, LiveDataTag.WECHAT_LOGIN_ERROR, dialog = true) { netWork.weChatLogin(map.query()) }

    fun weChatLoginBind(map: Map<String, Any?>) =
        request(LiveDataTag.WECHAT_LOGIN_BIND, dialog = true) { netWork.weChatLoginBind(map.query()) }

    fun weChatLoginBind2(map: Map<String, Any?>) =
        request(LiveDataTag.WECHAT_LOGIN_BIND_TWO, dialog = true) { netWork.weChatLoginBind2(map.query()) }

    fun weChatLoginUnBind(map: Map<String, Any?>) =
        request(LiveDataTag.WECHAT_LOGIN_UN_BIND, dialog = true) { netWork.weChatLoginUnBind(map.query()) }

    fun getProfile() = request(LiveDataTag.USER_PROFILE) { netWork.getProfile() }

    fun updateProfile(map: Map<String, Any?>) =
        request<Any>(LiveDataTag.USER_PROFILE_UPDATE, value = { true }) { netWork.updateProfile(map.strings()) }

    fun uploadAvatar(bytes: ByteArray) = request(LiveDataTag.USER_AVATAR, dialog = true) { avatarRequest(bytes) }

    fun changePhone(map: Map<String, Any?>) =
        request(LiveDataTag.CHANGE_PHONE, LiveDataTag.CHANGE_PHONE_ERROR, dialog = true) { netWork.changePhone(map.query()) }

    fun deregister(smsCode: String) =
        request<Any>(LiveDataTag.DEREGISTER, LiveDataTag.DEREGISTER_ERROR, value = { it.msg() }) { netWork.deregister(smsCode) }

    // ---------------- 下单、支付

    fun acquireOrder(amount: String, mealId: Int, payType: String, couponId: Int = 0) =
        request(LiveDataTag.ACQUIRE_ORDER, dialog = true) { orderRequest(amount, mealId, payType, couponId) }

    fun alipayPay(map: Map<String, Any?>) = request(LiveDataTag.ALIPAY_PAY, dialog = true) { netWork.alipayPay(map.query()) }

    fun wechatPay(map: Map<String, Any?>) = request(LiveDataTag.WECHAT_PAY, dialog = true) { netWork.wechatPay(map.query()) }

    fun queryAlipayOrder(orderNo: String) = request(LiveDataTag.CHECK_ALIPAY_ORDER) { netWork.queryAlipayOrder(orderNo) }

    fun queryWeChatOrder(orderNo: String) = request(LiveDataTag.CHECK_WECHAT_ORDER) { netWork.queryWeChatOrder(orderNo) }

    fun cancelOrder(orderNo: String, payType: String = "zfb") =
        request<Any>(LiveDataTag.CANCEL_ORDER, value = { it.msg() }) { netWork.cancelOrder(orderNo, payType) }

    // ---------------- 订单、退款

    fun orderList(map: Map<String, Any?>) = request(LiveDataTag.ORDER_LIST) { netWork.orderList(map.query()) }

    fun orderDetail(id: String) = request(LiveDataTag.ORDER_DETAIL) { netWork.orderDetail(id) }

    fun orderCancel(id: String) = request<Any>(LiveDataTag.ORDER_CANCEL, value = { it.msg() }) { netWork.orderCancel(id) }

    fun orderDelete(id: String) = request<Any>(LiveDataTag.ORDER_DELETE, value = { it.msg() }) { netWork.orderDelete(id) }

    fun revokeRefundApply(id: String) =
        request<Any>(LiveDataTag.REVOKE_REFUND_APPLY, value = { it.msg() }) { netWork.revokeRefundApply(id) }

    fun addRefundApply(map: Map<String, Any?>) =
        request<Any>(LiveDataTag.ADD_REFUND_APPLY, dialog = true, value = { it.msg() }) { netWork.addRefundApply(map.query()) }

    fun acquireCountDownTime(id: String) = request(LiveDataTag.COUNT_DOWN_TIME) { netWork.acquireCountDownTime(id) }

    // ---------------- 案例

    fun caseList(map: Map<String, Any?>) = request(LiveDataTag.CASE_LIST) { netWork.getCaseList(map.query()) }

    fun deleteCase(id: String) = request<Any>(LiveDataTag.DELETE_CASE, value = { it.msg() }) { netWork.deleteCase(id) }

    /** 提交 [SaveCaseCacheUtils] 中缓存的案例 */
    fun addCase() {
        // Nothing is sent and nothing is posted when no case data is cached.
        val data = SaveCaseCacheUtils.getInstance().getCaseCacheData() ?: return
        request<Any>(LiveDataTag.ADD_CASE, dialog = true, value = { it.msg() }) { netWork.addCase(data) }
    }

    // ---------------- 黄历

    fun selectDayListDetailContent(map: Map<String, Any?>, showDialog: Boolean = false) =
        request(LiveDataTag.SELECT_DAY_LIST_DETAIL_CONTENT, dialog = showDialog) { netWork.selectDayListDetailContent(map.query()) }

    fun selectDayListDetailContentDialog(map: Map<String, Any?>, isNews: Boolean = false) =
        request<String>(LiveDataTag.SELECT_DAY_LIST_DETAIL_CONTENT_DIALOG, value = { (it as? com.valdato.zeri.entity.SelectDayDialogBean)?.content }) {
            dialogRequest(isNews, map.query())
        }

    /**
     * raw endpoints post their parsed body directly; zhi bai instead goes through request and
     * posts content.
     */
    fun dayDetailByKunMing(date: String) = raw(LiveDataTag.DAY_DETAIL_BY_KUN_MING) { netWork.dayDetailByKunMing(date) }

    fun dayDetailByQianMing(date: String) = raw(LiveDataTag.DAY_DETAIL_BY_QIAN_MING) { netWork.dayDetailByQianMing(date) }

    fun dayDetailByZhiBai(date: String) = request(LiveDataTag.DAY_DETAIL_BY_ZHI_BAI) { netWork.dayDetailByZhiBai(date) }

    fun dayDetailByFengShuiRiJia(date: String) = raw(LiveDataTag.DAY_DETAIL_BY_FENG_SHUI_RI_JIA) { netWork.dayDetailByFengShuiRiJia(date) }

    fun dayDetailByFengShuiSuanFa(date: String) = raw(LiveDataTag.DAY_DETAIL_BY_FENG_SHUI_SUAN_FA) { netWork.dayDetailByFengShuiSuanFa(date) }

    /** 预取相邻日的黄历与各分项，结果只进日缓存，不写 LiveData */
    fun prefetchAlmanacDay(params: Map<String, Any?>, time: String) = launchUI {
        // The six prefetches run one after another on the IO dispatcher within a single coroutine,
        // each wrapped by prefetchAlmanacDayCall.
        withContext(Dispatchers.IO) {
            prefetchAlmanacDayCall { prefetchAlmanacDayFetch(this@AppViewModel, params.query()) }
            prefetchAlmanacDayCall { prefetchAlmanacDayFengShuiRiJia(time) }
            prefetchAlmanacDayCall { prefetchAlmanacDayZhiBai(time) }
            prefetchAlmanacDayCall { prefetchAlmanacDayKunMing(time) }
            prefetchAlmanacDayCall { prefetchAlmanacDayQianMing(time) }
            prefetchAlmanacDayCall { prefetchAlmanacDayFengShuiSuanFa(time) }
        }
    }

    // ---------------- 择日

    fun selectDayByType(map: HashMap<String, Any>) =
        request(LiveDataTag.SELECT_DAY_BY_TYPE, nullOnError = true, dialog = false, value = { it }) { selectDayByTypeRequest(map) }

    /** 当日是否首选：回调 content 中的 default（1 为首选），失败为 null */
    fun selectDayPreferred(map: Map<String, Any?>, callBack: (Int?) -> Unit) = callback(callBack) {
        // A failed response gives null. default may arrive as a number or a string: 1 or "1.0"
        // both become 1, and a non-numeric string gives null.
        netWork.selectDayPreferred(map.query()).takeIf { it.isSuccess() }?.content?.get("default")
            ?.let { (it as? Number)?.toInt() ?: it.toString().toDoubleOrNull()?.toInt() }
    }

    // ---------------- 日课

    fun dayDetailByq(map: HashMap<String, Any>) = request(LiveDataTag.DAY_DETAIL_BY_Q) { dayDetailByqRequest(map) }

    fun RikeZhushi(time: String, zTime: String, titou: Boolean = false) =
        raw(LiveDataTag.RIKE_ZHUSHI) { rikeZhushi(titou, time, zTime) }

    fun dayClassQian(url: String, time: String, zTime: String) = raw(LiveDataTag.RIKE_QIAN) { netWork.dayClassQian(url, time, zTime) }

    fun dayClassKun(url: String, time: String, zTime: String) = raw(LiveDataTag.RIKE_KUN) { netWork.dayCLassKun(url, time, zTime) }

    fun xiuFangZhushi(zTime: String, kuizhu: String, shan: String) =
        raw(LiveDataTag.XIUFANG_ZHUSHI) { netWork.xiuFangZhushi(zTime, kuizhu, shan) }

    fun yixiCourse(url: String, time: String, shan: String, xiang: String) =
        raw(LiveDataTag.YIXI) { netWork.yixiCourse(url, time, shan, xiang) }

    fun anzangFenjin(url: String, time: String, shan: String, xiang: String, jian: String, fenjin: String) =
        raw(LiveDataTag.FENJIN) { netWork.anzangFenjin(url, time, shan, xiang, jian, fenjin) }

    /**
     * XIUFEN and FANGWEI make the same anzangFenjin call as FENJIN; only the LiveData key differs.
     */
    fun anzangXiufen(url: String, time: String, shan: String, xiang: String, jian: String, fenjin: String) =
        raw(LiveDataTag.XIUFEN) { netWork.anzangFenjin(url, time, shan, xiang, jian, fenjin) }

    fun anzangFangwei(url: String, time: String, shan: String, xiang: String, jian: String, fenjin: String) =
        raw(LiveDataTag.FANGWEI) { netWork.anzangFenjin(url, time, shan, xiang, jian, fenjin) }

    /** 作灶分金：同一原始响应解析赤眼与取水土吉方后回调；回调收下结果时，响应再作分金结果交给 fenjin */
    fun anzangFenjinWithChiYan(
        url: String, time: String, shan: String, xiang: String, jian: String, fenjin: String,
        callBack: (ZuoZaoChiYan?, List<ZuoZaoQuShuiTu>) -> Boolean,
    ) = callback<String>({ body ->
        if (callBack(ZuoZaoChiYanRules.parse(body), ZuoZaoDetailRules.parseQuShuiTu(body)))
            // FENJIN is written only when callBack returns true; a body that Gson cannot parse
            // posts null.
            setFindByLiveDataValue(LiveDataTag.FENJIN, runCatching { Gson().fromJson(body, YixiResult::class.java) }.getOrNull())
    }) {
        // The body is read as a raw string so both the chi yan and qu shui tu parsers, and Gson,
        // can use one response.
        netWork.anzangFenjinRaw(url, time, shan, xiang, jian, fenjin).string()
    }

    fun anzangXianming(url: String, time: String, zTime: String, shan: String, xiang: String) =
        raw(LiveDataTag.ANZANG_XIANMING) { netWork.anzangXianming(url, time, zTime, shan, xiang) }

    fun anzangJizhu(url: String, time: String, zTime: String, xianming: String) =
        raw(LiveDataTag.ANZANG_JIZHU) { netWork.anzangJizhu(url, time, zTime, xianming) }

    fun acquireFengShuiZhushi(map: Map<String, Any?>, callBack: (DaoShanBean?) -> Unit) =
        callback(callBack) { getFengShuiZhushi(EnTomoSoma.FS_ZS, map.query()) }

    fun acquireZhengTi(time: String, shan: String, xiang: String, jizhu: String, xianming: String, isShell: Boolean) =
        raw(LiveDataTag.ZHENGTI) {
            // yinzhai is sent as 1 or 0 from isShell.
            netWork.getZhengTi(mutableMapOf("time" to time, "shan" to shan, "xiang" to xiang, "jizhu" to jizhu,
                "xianming" to xianming, "yinzhai" to if (isShell) 1 else 0))
        }

    fun acquireAoJi(time: String, shan: String) =
        raw(LiveDataTag.AOJI) { netWork.getAoJi(mutableMapOf("time" to time, "shan" to shan)) }

    fun acquireDouShou(isYinZhai: Boolean, time: String, zhushi: String, shan: String) =
        raw(LiveDataTag.DOUSHOU) { douShouRequest(isYinZhai, mutableMapOf("rike_time" to time, "zhushi_time" to zhushi, "shan" to shan)) }

    fun getZuoZaoZaoXiang(map: Map<String, Any?>, callBack: (ZuoZaoZaoXiangResp?) -> Unit) =
        launchUI { zuoZaoZaoXiangCallback(callBack, this@AppViewModel, map.query()) }

    fun getZuoZaoShiShen(url: String, time: String, zTime: String, callBack: (RiKeResult?) -> Unit) =
        launchUI { zuoZaoShiShenCallback(callBack, this@AppViewModel, url, time, zTime) }
}

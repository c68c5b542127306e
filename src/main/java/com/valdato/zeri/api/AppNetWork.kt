/*
 * Gives the rest of the app a single entry point for its network calls. Each suspend method passes
 * its arguments, unchanged and in the same order, to the method of the same name on one ApiService
 * proxy built from AppRetrofitClient.instant, and returns that call's result with its type
 * inferred. The only state here is in the companion object: the lazily created AppNetWork instance
 * and the lazily created proxy. Callers read AppNetWork.instant and call the methods from a
 * coroutine or another suspend function. No checks, defaults or error handling happen here except
 * the empty-string default for needSave in getVipTimes. Failures therefore reach the caller
 * exactly as the proxy raises them. Because return types are inferred, changing a return type in
 * ApiService changes it for every caller of this class with no edit here.
 */
package com.valdato.zeri.api

import com.google.gson.JsonObject
import okhttp3.MultipartBody

/**
 * 网络请求入口
 */
class AppNetWork private constructor() {

    /**
     * Both values below use SYNCHRONIZED lazy delegates. When several threads reach one first, its
     * initializer runs once while the others wait, and every later read returns the stored value
     * without locking again. If an initializer throws, Kotlin keeps the value uninitialized and
     * the next read runs the initializer again. The two values are independent. Reading instant
     * does not build the proxy, and the proxy is built only when the first forwarding method runs.
     * The proxy lives in the companion, not in an instance field, so every caller shares it.
     */
    companion object {
        // 懒加载 + 线程安全
        val instant: AppNetWork by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            // 反射实例化构造器操作
            AppNetWork::class.java.getDeclaredConstructor().apply {
                // The constructor is private, so reflection has to be allowed to call it. Without
                // this, newInstance can throw IllegalAccessException. That exception would surface
                // from the lazy initializer on the first read of instant and again on each later
                // read, since a failed initializer is retried. getDeclaredConstructor() with no
                // arguments picks the no-argument constructor. If the constructor ever gains
                // parameters, this lookup throws NoSuchMethodException at runtime, not at compile
                // time.
                isAccessible = true
            }.newInstance()
        }

        /**
         * This is private, so callers can reach the endpoints only through the methods of this
         * class. It is created the first time any of them runs, not at class load, so anything
         * AppRetrofitClient.instant needs must be ready before that first call.
         */
        private val api by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Retrofit's create returns a dynamic proxy that implements ApiService. Each call on
            // it is turned into an HTTP request using the annotations on the matching ApiService
            // method and the converters configured on the Retrofit instance behind
            // AppRetrofitClient.instant. This line therefore depends on ApiService being an
            // interface that Retrofit accepts. If it is not, create throws and the lazy
            // initializer fails on this first use.
            AppRetrofitClient.instant.create(ApiService::class.java)
        }
    }

    //一键登录
    suspend fun oneClickLogin(token: String) = api.oneClickLogin(token)

    //微信充值
    suspend fun wechatPay(map: MutableMap<String, Any>) = api.wechatPay(map)

    //支付宝充值
    suspend fun alipayPay(map: MutableMap<String, Any>) = api.alipayPay(map)

    //取消订单
    suspend fun cancelOrder(orderNo: String, payType: String) = api.cancelOrder(orderNo, payType)

    //查询支付宝订单是否支付
    suspend fun queryAlipayOrder(orderNo: String) = api.queryAlipayOrder(orderNo)

    //查询微信订单是否支付
    suspend fun queryWeChatOrder(orderNo: String) = api.queryWeChatOrder(orderNo)

    //快速登录获取短信验证码
    suspend fun getCode(map: Map<String, String>) = api.getCode(map)

    //短信验证码校验
    suspend fun validateCode(map: Map<String, String>) = api.validateCode(map)

    //快速登录
    suspend fun loginbyCode(map: Map<String, String>) = api.loginbyCode(map)

    //注册登陆
    suspend fun registerLogin(map: Map<String, String>) = api.registerLogin(map)

    //重置密码
    suspend fun updatePassword(map: Map<String, String>) = api.updatePassword(map)

    //账号登陆
    suspend fun accountLogin(map: Map<String, String>) = api.accountLogin(map)

    //前台接口 微信登录
    suspend fun weChatLogin(map: Map<String, Any>) =
        api.weChatLogin(map)

    //前台接口 微信登录并绑定
    suspend fun weChatLoginBind(map: Map<String, Any>) =
        api.weChatLoginBind(map)

    //前台接口 微信登录并绑定2
    suspend fun weChatLoginBind2(map: MutableMap<String, Any>) =
        api.weChatLoginBind2(map)

    //前台接口 微信登录并解绑
    suspend fun weChatLoginUnBind(map: MutableMap<String, Any>) =
        api.weChatLoginUnBind(map)

    //获取产品会员信息
    suspend fun productVIPInfo() = api.productVIPInfo()

    //获取订单信息
    suspend fun acquireOrder(map: MutableMap<String, Any>) = api.acquireOrder(map)

    //获取会员权益优惠券
    suspend fun vipCoupons() = api.vipCoupons()

    /** 消息推送 — 消息列表 */
    suspend fun msgList() = api.msgList()

    /** 消息推送 — 单条已读 */
    suspend fun msgRead(id: Long) = api.msgRead(id)

    /** 合规 — 协议同意状态 */
    suspend fun consentStatus(type: String) = api.consentStatus(type)

    /** 合规 — 协议动作上报 */
    suspend fun consentReport(type: String, version: String, action: String) = api.consentReport(type, version, action)

    //根据id查询用户信息
    suspend fun getUserData(userId: String) = api.getUserData(userId)

    //获取用户基本资料
    suspend fun getProfile() = api.getProfile()

    //修改用户基本资料
    suspend fun updateProfile(map: Map<String, String>) = api.updateProfile(map)

    //上传头像
    suspend fun uploadAvatar(file: MultipartBody.Part) = api.uploadAvatar(file)

    //获取用户会员信息
    suspend fun getVipDetail(userId: String) = api.getVipDetail(userId)

    //vip次数，字段type区分类型
    suspend fun getVipTimes(type: String, needSave: String = "") =
        api.getVipTimes(type, needSave)

    //刷新token
    suspend fun refreshToken(refreshToken: String) = api.refreshToken(refreshToken)

    //查询版本号
    suspend fun requireVersion() = api.requireVersion()

    //更新次数
    suspend fun updateNum(id: Int) = api.updateNum(id)

    //存储第三方的域名
    suspend fun tripartiteDomain() = api.tripartiteDomain()

    /**
     * 查询日历列表
     */
    suspend fun selectDayByType(map: Map<String, Any>) = api.selectDayByType(map)

    /**
     * 每日详情
     */
    suspend fun dayDetailByq(map: Map<String, Any>) = api.dayDetailByq(map)

    /**
     * 星宿神煞 meta
     */
    suspend fun shenshaMeta(map: Map<String, Any>) = api.shenshaMeta(map)

    /**
     * 每日详情 阴阳合璧风水日家
     */
    suspend fun dayDetailByFengShuiRiJia(time: String) = api.dayDetailByFengShuiRiJia(time)

    /**
     * 每日详情 阴阳合璧 坤命 乾命
     */
    suspend fun dayDetailByKunMing(time: String) = api.dayDetailByKunMing(time)

    /**
     * 每日详情 阴阳合璧 坤命 乾命
     */
    suspend fun dayDetailByQianMing(time: String) = api.dayDetailByQianMing(time)

    /**
     * 每日详情 阴阳合璧 风水算法
     */
    suspend fun dayDetailByFengShuiSuanFa(time: String) = api.dayDetailByFengShuiSuanFa(time)

    /**
     * 每日详情 阴阳合璧风水日家方位
     */
    suspend fun dayDetailByFengShuiRiJiaFangWei(time: String) = api.dayDetailByFengShuiRiJiaFangWei(time)

    /**
     * 吉日查询列表
     */
    suspend fun selectDayPreferred(map: MutableMap<String, Any>) = api.selectDayPreferred(map)

    /**
     * 每日详情 执百日历
     */
    suspend fun dayDetailByZhiBai(time: String) = api.dayDetailByZhiBai(time)

    /**
     * 黄历造作查询
     */
    suspend fun selectDayListDetailContent(map: MutableMap<String, Any>) = api.selectDayListDetailContent(map)

    /**
     * 日课 乾 / 坤
     */
    suspend fun dayClassQian(
        url: String,
        time: String,
        zTime: String
    ) = api.dayClassQian(url, time, zTime)

    /**
     * Takes the same three strings as dayClassQian above and forwards them in the same order, url
     * first, then time and zTime. It calls a separate ApiService method whose name must match this
     * one exactly, letter case included. How url, time and zTime are put into the request is set
     * by the annotations on that ApiService method, not here.
     */
    suspend fun dayCLassKun(
        url: String,
        time: String,
        zTime: String) = api.dayCLassKun(url, time, zTime)

    /**
     * 日课注释
     */
    suspend fun RikeZhushi(
        time: String,
        zTime: String) = api.RikeZhushi(time, zTime)

    /**
     * 体投注释
     */
    suspend fun TitouZhushi(
        time: String, zTime: String) = api.TitouZhushi(time, zTime)

    /**
     * 修房注释
     */
    suspend fun xiuFangZhushi(
        time: String,
        zTime: String,
        shan: String
    ) = api.xiuFangZhushi(time, zTime, shan)

    /**
     * 求方位
     */
    suspend fun yixiCourse(
        url: String,
        time: String,
        shan: String,
        xiang: String
    ) = api.yixiCourse(url, time, shan, xiang)

    /**
     * 安葬 先明
     */
    suspend fun anzangXianming(
        url: String,
        time: String,
        zTime: String,
        shan: String,
        xiang: String
    ) = api.anzangXianming(url, time, zTime, shan, xiang)

    /**
     * 安葬 山向吉凶注
     */
    suspend fun anzangJizhu(
        url: String,
        time: String,
        zTime: String,
        xianming: String
    ) = api.anzangJizhu(url, time, zTime, xianming)

    /**
     * 安葬 看风尽
     */
    suspend fun anzangFenjin(
        url: String,
        time: String,
        shan: String,
        xiang: String,
        jian: String,
        fenjin: String
    ) = api.anzangFenjin(url, time, shan, xiang, jian, fenjin)

    /**
     * 安葬 看风尽（原始响应体）
     */
    suspend fun anzangFenjinRaw(
        url: String,
        time: String,
        shan: String,
        xiang: String,
        jian: String,
        fenjin: String
    ) = api.anzangFenjinRaw(url, time, shan, xiang, jian, fenjin)

    // ===== 作造黄历接口 =====

    /** 作造日期列表 */
    suspend fun getZuoZaoChiYanDays(map: MutableMap<String, Any>) = api.getZuoZaoChiYanDays(map)

    /** 作造吉时详情 日期 + 作造详情列表 */
    suspend fun getZuoZaoList(map: MutableMap<String, Any>) = api.getZuoZaoList(map)

    /** 作造详情 */
    suspend fun getZuoZaoZaoXiang(map: MutableMap<String, Any>) = api.getZuoZaoZaoXiang(map)

    /**
     * 每日详情 弹窗内容
     */
    suspend fun selectDayListDetailContentDialog(map: MutableMap<String, Any>) = api.selectDayListDetailContentDialog(map)

    /**
     * Takes the same kind of mutable map as selectDayListDetailContentDialog just above but calls
     * a different ApiService method, so the two can target different endpoints and return
     * different types. The map is passed on as is, with no keys added or checked here. Any
     * parameter the endpoint needs has to be put in by the caller.
     */
    suspend fun selectDayListDetailContentDialogNew(map: MutableMap<String, Any>) = api.selectDayListDetailContentDialogNew(map)

    /**
     * 每日详情 竖造吉期
     */
    suspend fun getShuZaoLiYue(map: MutableMap<String, Any>) = api.getShuZaoLiYue(map)

    /**
     * 每日详情 修房吉期
     */
    suspend fun getXiuFangLiYue(map: MutableMap<String, Any>) = api.getXiuFangLiYue(map)

    /**
     * 每日详情 嫁娶吉期
     */
    suspend fun getJiaQuLiYue(map: MutableMap<String, Any>) = api.getJiaQuLiYue(map)

    /**
     * 每日详情 女命利月表
     */
    suspend fun getNvMingYearTable(map: MutableMap<String, Any>) = api.getNvMingYearTable(map)

    /**
     * 每日详情 风水注释
     */
    suspend fun acquireFengShuiZhuShi(map: MutableMap<String, Any>) = api.acquireFengShuiZhuShi(map)

    /**
     * 每日详情 风水注释
     */
    suspend fun getFengShuiZhuShi(map: MutableMap<String, Any>) = api.getFengShuiZhuShi(map)

    /**
     * 每日详情 修房注释
     */
    suspend fun getXiuFangZhuShi(map: MutableMap<String, Any>) = api.getXiuFangZhuShi(map)

    /**
     * 每日详情 安葬先明
     */
    suspend fun getAnZangXianMing(map: MutableMap<String, Any>) = api.getAnZangXianMing(map)

    /**
     * 每日详情 修房方位先明
     */
    suspend fun getXiuFangFangWeiXianMing(map: MutableMap<String, Any>) = api.getXiuFangFangWeiXianMing(map)

    /**
     * 每日详情 修房坐向先明
     */
    suspend fun getXiuFangZuoXiangXianMing(map: MutableMap<String, Any>) = api.getXiuFangZuoXiangXianMing(map)

    /**
     * 斗首 阳宅
     */
    suspend fun getDouShouYangZhai(map: MutableMap<String, Any>) = api.getDouShouYangZhai(map)

    /**
     * 斗首 阴宅
     */
    suspend fun getDouShouYinZhai(map: MutableMap<String, Any>) = api.getDouShouYinZhai(map)

    /**
     * 整体
     */
    suspend fun getZhengTi(map: MutableMap<String, Any>) = api.getZhengTi(map)

    /**
     * 风水坑
     */
    suspend fun getAoJi(map: MutableMap<String, Any>) = api.getAoJi(map)

    /**
     * 注销账户
     */
    suspend fun deregister(smsCode: String) = api.deregister(smsCode)

    /**
     * 新增案例
     */
    suspend fun addCase(obj: JsonObject) = api.addCase(obj)

    /**
     * 获取案例列表
     */
    suspend fun getCaseList(map: MutableMap<String, Any>) = api.getCaseList(map)

    /**
     * 删除案例
     */
    suspend fun deleteCase(id: String) = api.deleteCase(id)

    /**
     * 订单列表
     */
    suspend fun orderList(map: MutableMap<String, Any>) = api.orderList(map)

    /**
     * 取消订单
     */
    suspend fun orderCancel(id: String) = api.orderCancel(id)

    /**
     * 删除订单
     */
    suspend fun orderDelete(id: String) = api.orderDelete(id)

    /**
     * 撤销退款申请
     */
    suspend fun revokeRefundApply(id: String) = api.revokeRefundApply(id)

    /**
     * 订单详情展示
     */
    suspend fun orderDetail(id: String) = api.orderDetail(id)

    /**
     * 新增退款申请
     */
    suspend fun addRefundApply(map: MutableMap<String, Any>) = api.addRefundApply(map)

    /**
     * 获取倒计时时间
     */
    suspend fun acquireCountDownTime(id: String) = api.acquireCountDownTime(id)

    /**
     * 修改手机号
     */
    suspend fun changePhone(map: MutableMap<String, Any>) = api.changePhone(map)

    /**
     * 前台获取会员权益
     */
    suspend fun getVIPRight() = api.getVIPRight()

    /**
     * 批量择日
     */
    suspend fun zeriBatch(req: ZeriBatchReq) = api.zeriBatch(req)

}

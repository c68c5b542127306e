/*
 * Builds the full address of each backend endpoint at compile time by joining the build's API
 * root, a shared project segment and a path, and exposes a separately stored base URL split into
 * scheme and host. Endpoint constants are plain strings. Those holding {id}, {orderNo} or
 * {payType} are templates whose placeholders the caller must fill before use. The scheme and host
 * getters reread the stored setting on each call, so a changed value takes effect at once, and
 * both rely on the same split.
 */
package com.valdato.zeri.api

import com.example.baselibrary.utils.MMkvUtils
import com.example.baselibrary.utils.createInstance
import com.valdato.zeri.BuildConfig

class ApiUrl {
    companion object {
        /**
         * Ends with a slash, so each path appended after it starts without one; changing it moves
         * every endpoint at once.
         */
        private const val PROJECT = "zr/"

        /**
         * This can be const only because BuildConfig.API_URL is itself a compile-time constant;
         * the joined string is fixed at build time, so switching the API root needs a rebuild.
         */
        const val REGISTER = BuildConfig.API_URL + PROJECT + "user/register"
        const val LOGIN = BuildConfig.API_URL + PROJECT + "user/login"
        const val LOGIN_SMS_VALIDATE = BuildConfig.API_URL + PROJECT + "user/sms/validate"
        const val FORGOT_PASSWORD = BuildConfig.API_URL + PROJECT + "user/reset/password"
        const val CHANGE_PHONE = BuildConfig.API_URL + PROJECT + "user/change-phone"
        const val GET_CODE = BuildConfig.API_URL + PROJECT + "user/sms/send"
        const val CHECK_SMS_VALIDATE = BuildConfig.API_URL + PROJECT + "user/v2/sms/validate"
        const val DEREGISTER = BuildConfig.API_URL + PROJECT + "user/deregister"

        const val USER_INFORMATION = BuildConfig.API_URL + PROJECT + "user/query/detail"

        const val USER_PROFILE = BuildConfig.API_URL + PROJECT + "user/profile"
        const val USER_PROFILE_UPDATE = BuildConfig.API_URL + PROJECT + "user/profile/update"

        /**
         * 图片上传
         */
        const val USER_AVATAR = BuildConfig.API_URL + PROJECT + "user/avatar"

        /**
         * 更新token
         */
        const val REFRESH_TOKEN = BuildConfig.API_URL + PROJECT + "user/token"

        /**
         * 支付宝支付
         */
        const val ALIPAY_PAY = BuildConfig.API_URL + PROJECT + "pay/zfb/app"
        const val QUERY_ALIPAY_ORDER = BuildConfig.API_URL + PROJECT + "pay/zfb/trade/query"
        /**
         * 微信支付
         */
        const val WECHAT_PAY = BuildConfig.API_URL + PROJECT + "pay/wx/app"
        const val QUERY_WECHAT_ORDER = BuildConfig.API_URL + PROJECT + "pay/wx/trade/query"

        /**
         * 检查版本更新
         */
        const val UPDATE_NUM = BuildConfig.API_URL + PROJECT + "app-version/update"

        /**
         * 获取App最新版本
         */
        const val VERSION = BuildConfig.API_URL + PROJECT + "app-version/version"

        /**
         * 用户协议，隐私 等等
         */
        const val CONSENT = BuildConfig.API_URL + PROJECT + "user/consent"
        const val CONSENT_STATUS = BuildConfig.API_URL + PROJECT + "user/consent/status"

        /**
         * 添加案例
         */
        const val ADD_CASE = BuildConfig.API_URL + PROJECT + "case"

        /**
         * 获取案例列表
         */
        const val CASE_LIST = BuildConfig.API_URL + PROJECT + "case/page"

        /**
         * 删除案例
         */
        const val DELETE_CASE = BuildConfig.API_URL + PROJECT + "case/{id}"


        /**
         * 获取VIP列表
         */
        const val VIP_LIST = BuildConfig.API_URL + PROJECT + "vip-meal/list"
        const val VIP_DETAIL = BuildConfig.API_URL + PROJECT + "vip-meal/detail-by-user"

        /**
         * 创建订单
         */
        const val VIP_ORDER = BuildConfig.API_URL + PROJECT + "vip/order/app"
        /**
         * The path holds two placeholders, the order number and then the pay type, and both must
         * be replaced before the request. Unlike the other order endpoints, it sits under the
         * pay/wx segment.
         */
        const val CANCEL_ORDER = BuildConfig.API_URL + PROJECT + "pay/wx/app/trade-close/{orderNo}/{payType}"

        /**
         * 加载App启动配置
         */
        const val TRIPARTITE_DOMAIN = BuildConfig.API_URL + PROJECT + "app/load-app-start-config"

        const val ORDER_LIST = BuildConfig.API_URL + PROJECT + "order/list"
        const val VIP_COUPONS = BuildConfig.API_URL + PROJECT + "vip/coupons"
        const val VIP_TIMES = BuildConfig.API_URL + PROJECT + "use/times/save"
        const val ORDER_DELETE = BuildConfig.API_URL + PROJECT + "order/delete"
        const val ORDER_CANCEL = BuildConfig.API_URL + PROJECT + "order/cancel"
        const val ORDER_DETAIL = BuildConfig.API_URL + PROJECT + "order/detail"



        const val ADD_REFUND_APPLY = BuildConfig.API_URL + PROJECT + "refund-apply/add"
        const val REVOKE_REFUND_APPLY = BuildConfig.API_URL + PROJECT + "refund-apply/revoke"
        const val COUNTDOWNTIME = BuildConfig.API_URL + PROJECT + "order/countdownTime"
        const val WECHAT_LOGIN =  BuildConfig.API_URL+ PROJECT+"user/wechat/login"
        const val WECHAT_LOGIN_BIND = BuildConfig.API_URL + PROJECT + "user/wechat/bind/app"
        /**
         * Same as WECHAT_LOGIN_BIND with a trailing v2 segment, so the two addresses differ only
         * by that suffix.
         */
        const val WECHAT_LOGIN_BIND_TWO = BuildConfig.API_URL + PROJECT + "user/wechat/bind/app/v2"
        const val WECHAT_LOGIN_UN_BIND = BuildConfig.API_URL + PROJECT + "user/wechat/unbind"
        /**
         * 消息列表
         */
        const val MSG_LIST =   BuildConfig.API_URL + PROJECT + "message/list"
        /**
         * 阅读消息已读
         */
        const val MSG_READ =   BuildConfig.API_URL + PROJECT + "message/read"

        /**
         * 获取VIP权益
         */
        const val GET_VIP_RIGHT = BuildConfig.API_URL + PROJECT + "vip-meal/equity"

        /**
         * Delegated property, so how and when the ApiUrl object is created is left to the delegate
         * returned by createInstance.
         */
        val instance by ApiUrl::class.java.createInstance()
    }



    private val threeBaseUrl: List<String>
        get() = (MMkvUtils.instance
                .get("BASE_THREE_URL", "https://w.zeri.example/") ?: "https://w.zeri.example/").split("://")


    /**
     * 获取三方domain中的  https
     */
    fun getThreeScheme(): String = threeBaseUrl[0]

    /**
     * 获取三方domain中的  w.zeri.example（去掉末尾的 /）
     */
    fun getBaseHost(): String = threeBaseUrl[1].trimEnd('/')
}

/*
 * Holds string keys as compile-time constants, grouped by the feature areas named in the section
 * comments. They sit in the companion object, so callers write LiveDataTag.NAME without creating
 * an instance. The compiler copies each literal into every place that uses it. There is no state
 * and there are no methods, and nothing depends on the order of the declarations.
 */
package com.valdato.zeri.model

class LiveDataTag {
  /**
   * Because each key is a const val, its literal is built into every caller, so changing a value
   * means recompiling every module that uses it.
   */
  companion object {

    // 登录、注册、重置密码
    const val GET_CODE = "get_code"
    /**
     * An error key is its base value plus the _error suffix, so get_code becomes get_code_error,
     * and success and failure keys never share a value.
     */
    const val GET_CODE_ERROR = "get_code_error"
    const val LOGIN_AUTH_CODE = "login_auth_code"
    const val LOGIN_AUTH_CODE_ERROR = "login_auth_code_error"
    const val REFRESH_TOKEN = "refresh_token"
    const val REGISTER_LOGIN = "register_login"
    const val UPDATE_PASSWORD = "update_password"
    const val WECHAT_LOGIN = "wechat_login"
    const val WECHAT_LOGIN_ERROR = "wechat_login_error"
    /**
     * These three values spell weChat with a capital C while WECHAT_LOGIN uses lowercase, and
     * string comparison is case-sensitive, so each spelling must be kept exactly.
     */
    const val WECHAT_LOGIN_UN_BIND = "weChat_login_un_bind"
    const val WECHAT_LOGIN_BIND = "weChat_login_bind"
    const val WECHAT_LOGIN_BIND_TWO = "weChat_login_bind_two"

    // 用户中心
    const val GET_USER_DATA = "get_user_data"
    const val DEREGISTER = "deregister"
    const val DEREGISTER_ERROR = "deregister_error"
    const val USER_AVATAR = "user_avatar"
    const val USER_PROFILE_UPDATE = "user_profile_update"
    const val CHANGE_PHONE = "change_phone"
    const val CHANGE_PHONE_ERROR = "change_phone_error"
    const val COUNT_DOWN_TIME = "count_down_time"
    const val ACCOUNT_LOGIN = "account_login"
    const val ACCOUNT_LOGIN_ERROR = "account_login_error"

    // 案例
    const val CASE_LIST =         "case_list"
    const val ADD_CASE =          "add_case"
    const val DELETE_CASE =       "delete_case"


    //卜卦
    const val SELECT_DAY_BY_TYPE = "select_day_by_type"
    const val SELECT_DAY_LIST_DETAIL_CONTENT = "select_day_list_detail_content"
    const val SELECT_DAY_LIST_DETAIL_CONTENT_DIALOG = "select_day_list_detail_content_dialog"
    const val DAY_DETAIL_BY_KUN_MING =             "day_detail_by_kun_ming"
    const val DAY_DETAIL_BY_QIAN_MING =            "day_detail_by_qian_ming"
    const val DAY_DETAIL_BY_Q =                    "day_detail_by_q"
    const val DAY_DETAIL_BY_ZHI_BAI =              "day_detail_by_zhi_bai"
    const val DAY_DETAIL_BY_FENG_SHUI_SUAN_FA =    "day_detail_by_feng_shui_suan_fa"
    const val DAY_DETAIL_BY_FENG_SHUI_RI_JIA =     "day_detail_by_feng_shui_ri_jia"
    const val RIKE_QIAN  =        "rike_qian"
    const val RIKE_ZHUSHI  =      "rike_zhushi"
    const val RIKE_KUN  =         "rike_kun"
    const val ZHENGTI =           "zhengti"
    const val ANZANG_XIANMING =   "anzang_xianming"
    const val ANZANG_JIZHU =     "anzang_jizhu"
    const val FANGWEI =           "fangwei"
    const val YIXI =              "yixi"
    const val FENJIN =            "fenjin"
    const val AOJI =              "aoji"
    const val XIUFANG_ZHUSHI =    "xiufang_zhushi"
    const val SHENSHA_META =      "shensha_meta"
    const val XIUFEN =            "xiufen"
    const val DOUSHOU =           "doushou"

    //版本更新
    const val VERSION = "version"
    const val TRIPARTITE_DOMAIN = "tripartite_domain"

    // 会员中心
    const val VIP_TIMES =           "vip_times"
    const val PRODUCT_VIP_INFO =    "product_VIP_Info"
    const val PRODUCT_VIP_INFO_ERROR =    "product_VIP_Info_error"
    const val VIP_COUPONS =         "vip_coupons"
    const val VIP_DETAIL =          "vip_detail"

    // 订单
    const val ACQUIRE_ORDER =   "acquire_order"
    /**
     * This value, cancel_order, differs from ORDER_CANCEL, which is order_cancel, so the two are
     * separate keys and cannot be swapped.
     */
    const val CANCEL_ORDER =    "cancel_order"
    const val ALIPAY_PAY =      "alipay_pay"
    const val WECHAT_PAY =      "wechat_pay"
    const val ORDER_LIST =      "order_list"
    const val ORDER_DETAIL =    "order_detail"
    const val ADD_REFUND_APPLY ="add_refund_apply"
    const val CHECK_ALIPAY_ORDER ="check_alipay_order"
    const val CHECK_WECHAT_ORDER ="check_wwechat_order"
    const val ORDER_CANCEL ="order_cancel"
    const val ORDER_DELETE ="order_delete"
    const val REVOKE_REFUND_APPLY ="revoke_refund_apply"

    // 个人信息
    const val USER_PROFILE = "user_profile"


    /**
     * Every value in this object is distinct, and the compiler does not check strings for
     * duplicates, so a new key needs a value not already used here.
     */
    const val GET_VIP_RIGHT =         "get_vip_right"
  }
}

/*
 * Holds compile-time constants shared across the app: string keys, mostly lowercase snake_case
 * with some camelCase values, and two Long time values. Being const val, each use is inlined where
 * it is read, so a changed value only reaches code that is recompiled. The Chinese grouping
 * comments mark keys for the date chosen on entry, order details, the specified-time chart,
 * history and app type.
 */
package com.valdato.module_app.cons

object AppCons {
    const val CONSULT_DATA = "consult_data"
    const val SERVICE_ID = "service_id"
    const val QUESTION_ID = "question_id"
    const val ORDER_DATA = "order_data"
    const val ORDER_ID = "order_id"
    const val ORDER_NO = "order_no"
    const val SERVICE = "service"
    const val EVALUATION = "evaluation"
    const val STATUS = "status"
    const val PAY_SUCCESS = "pay_success"
    /**
     * Base unit for the time values below; being Long, anything derived from it is computed in
     * Long arithmetic.
     */
    const val M_SECOND = 1000L
    /**
     * Evaluated at compile time as 1000 × 60 × 60 = 3,600,000, in the same unit as M_SECOND.
     */
    const val ONE_HOUR = M_SECOND * 60 * 60

    const val SERVICE_PRICE = "service_price"
    const val QUESTION_TYPE = "question_type"

    //进来时选择的时间
    const val SELECT_DAY_ID = "select_day_id"
    const val SELECT_DAY_TYPE = "select_day_type"
    const val SELECT_DAY_DATE = "select_day_date"
    const val SELECT_DAY_YMD = "select_day_ymd"
    const val SELECT_DAY_DATA = "select_day_data"
    const val SELECT_DAY_LUNARINFO = "select_day_lunarInfo"
    const val SELECT_DAY_YEARFONT = "select_day_yearFont"
    const val SELECT_DAY_VIEWTYPE = "select_day_viewType"
    const val SELECT_DAY_EXTRA = "select_day_extra"
    const val SELECT_DAY_USER = "select_day_user"
    const val SELECT_DAY_CATEGORY = "select_day_category"
    const val SELECT_DAY_FORMVALUES = "select_day_formValues"

    //订单详情
    const val ORDER_AMT = "order_amt"
    const val ORDER_CONTENT = "order_content"

    const val QUESTIONDESC = "questionDesc"
    const val CASEID = "caseId"
    const val CASECODE = "caseCode"
    const val CASENAME = "caseName"
    const val GUIDE_1 = "guide_1"
    const val GUIDE_7 = "guide_7"
    const val GUIDE_8 = "guide_8"
    const val GUIDE_9 = "guide_9"
    const val GUIDE_5 = "guide_5"
    const val HISTORY_ID = "history_id"
    const val SERVICE_NAME = "service_name"
    const val REMARK = "remark"
    const val IGNORED_BULI = "ignoredBuli"
    const val IGNORED_BULI_REMARK = "ignoredBuliRemark"

    //指定时间卦象天宫图
    const val ZERI_LAST_START = "zeri_last_start"
    const val ZERI_LAST_END = "zeri_last_end"
    const val ZERI_LAST_SUB = "zeri_last_sub"
    const val ZERI_LAST_CAT = "zeri_last_cat"

    //历史记录
    const val FROM = "from"
    const val FROMHIS = "fromhis"

    //app的类型
    const val APP_TYPE_BY_LP = "lp"
    /**
     * The value differs from APP_TYPE_BY_LP only in letter case, and Kotlin string equality is
     * case-sensitive by default, so the two do not match each other.
     */
    const val LP = "LP"
    const val PAY_TYPE = "pay_type"
}

/*
 * Holds shared string constants: plain keys and relative paths, most of which start with the
 * prefix held in start_url. As top-level const vals they are compiled into a BaseConstantKt class
 * and inlined at each call site, so changing a value means recompiling every user. Lookups by
 * these strings are case-sensitive, and some names share a value, so matching on one also matches
 * the other.
 */
package com.example.baselibrary.base

/**
 * PARAMS_MAP and JumpIndex hold camelCase values beginning with "mainTab", unlike the snake_case
 * values around them.
 */
const val PARAMS_MAP = "mainTabParams"
const val SERVER_NAME = "server_name"
const val SERVER_SUB_NAME = "server_sub_name"
const val JumpIndex = "mainTabIndex"
const val IS_ALMANAC = "is_almanac"

const val CODE = "code"
const val FIRST_APP = "first_app" //获取是否是第一次打开app返回值的key
const val PARAMS_STRING = "params_string"
const val DATA_LIST = "data_list"
const val TIME_LIST = "time_list"
const val SELECT_TIME = "select_time"

const val RESULT_RETURN = "result_return"
const val RESULT_FIRST_ITEM = "result_first_item"
const val RESULT_SECOND_TIME = "result_second_time"
const val RESULT_START_TIME = "result_start_time"
const val RESULT_END_TIME = "result_end_time"
const val PARAMS_FROM = "params_from"

/**
 * OPENID and UNIONID are camelCase, so a case-sensitive lookup with "openid" would not match
 * OPENID.
 */
const val OPENID = "openId"
const val SHARE_BEAN = "share_bean"
const val UNIONID = "unionId"   //微信平台使用的唯一id
const val FROM_WECHAT = "from_wechat"   //是否是微信分享


const val ISSHARE = "isshare" //是否可分享
const val DETAIL_FROM_ALMANAC_DAY = "detail_from_almanac_day"
const val DETAIL_FROM_ALMANAC_MONTH = "detail_from_almanac_month"
const val DETAIL_FROM_ALMANAC_YEAR = "detail_from_almanac_year"
const val DETAIL_FROM_ALMANAC_TIME = "detail_from_almanac_time"
const val DETAIL_FROM_ALMANAC_GANZHI_DAY = "detail_from_almanac_ganzhi_day"
const val DETAIL_FROM_ALMANAC_GANZHI_MONTH = "detail_from_almanac_ganzhi_month"
const val DETAIL_FROM_ALMANAC_GANZHI_YEAR = "detail_from_almanac_ganzhi_year"

const val DAYCOURSE_TYPE = "daycourse_type"

/**
 * These paths are relative, with no leading slash, and most begin with the value of start_url.
 */
const val FAMUJIAMA = "Index/Fenxi/famujiama"
/**
 * XIUFANG and ANDUIMO hold the same string, so any comparison against one is also true for the
 * other.
 */
const val XIUFANG = "Index/Fenxi/anduimo"
const val ANDUIMO = "Index/Fenxi/anduimo"
/**
 * This value uses the FenxiTwo segment, so it does not begin with start_url.
 */
const val NVMING_LIYUE = "Index/FenxiTwo/nvming_liyue"
const val XINZHIDONGTU = "Index/Fenxi/dongtuxinzhi"
const val JISI = "Index/Fenxi/jisi"   //祭祀
/**
 * Unlike the entries around it, this value has no path prefix; ZUOXIANG below holds the same
 * string.
 */
const val ZHAIXIANG = "zhaixiang"   //宅向
const val ZHUSHI = "zhushi"
const val CHUXING = "Index/Fenxi/chuxing"   //出行
const val JIUZHIDONGTU = "Index/Fenxi/dongtupingji"
const val TITOU = "Index/Fenxi/titou"
const val TITOU_ZHUSHI = "Index/Fenxi/titou_zhushi"
const val POTU = "Index/Fenxi/potu"
const val KUIZHU = "kuizhu"
const val ZUOXIANG = "zhaixiang"
/**
 * Which path is meant is set by the value, not the name; for example, XIUCHUZUOZAO_ZUOXIANG ends
 * in zuozhaokuizhu.
 */
const val XIUCHUZUOZAO = "Index/Fenxi/xiuchuzuozhao_zuoxiang"
const val XIUCHUZUOZAO_ZHUSHI = "Index/Fenxi/xiuchuzuozhao_zhushi"
const val XIUCHUZUOZAO_FANGWEI = "Index/Fenxi/xiuchuzuozhao_fangwei"
const val XIUCHUZUOZAO_ZUOXIANG = "Index/Fenxi/xiuchuzuozhao_zuozhaokuizhu"
const val DINGSANGSHUZHU = "Index/Fenxi/dingsangshuzhu"
const val CHENGCHUFU = "Index/Fenxi/chengchu_jizhu"
const val ANZANG = "Index/Fenxi/anzang"  //安葬
const val XIETUYUANFEN = "Index/Fenxi/xietu"
const val RUZHAIGUIHUO = "Index/Fenxi/ruzaiguihuo"
const val BIZHAICHUHUO = "Index/Fenxi/chuhuo"  //出火
const val RULIAN_XIANMING = "Index/Fenxi/rulian_xianming"
const val SHANGGUANFUREN = "Index/Fenxi/shangguanfuren"
const val ZHUSHI0 = "zhushi0"
const val RULIAN_JIZHU = "Index/Fenxi/rulian_jizhu"
const val QIZANHUOHUA = "Index/Fenxi/qizan_xianming"
const val ZHUSHI1 = "zhushi1"
const val HEZHANGCAIYI_QIANMING = "Index/Fenxi/hezhangcaiyi_qianming"
const val HEZHANGCAIYI_KUNMING = "Index/Fenxi/hezhangcaiyi_kunming"
const val DINGHUNQINGQI_QIANMING = "Index/Fenxi/dinghunqingqi_qianming"
const val DINGHUNQINGQI_KUNMING = "Index/Fenxi/dinghunqingqi_kunming"
const val JIAQU_QIANMING = "Index/Fenxi/jiaqu_qianming"
const val JIAQU_KUNMING = "Index/Fenxi/jiaqu_kunming"
const val JIANJIAO = "Index/Fenxi/jianjiao_xianming"
const val HESHOUMU = "Index/Fenxi/heshoumu_shouxing"
const val YIJIU = "Index/Fenxi/yijiu_xianming"
const val ANZANG_XIANMING = "Index/Fenxi/anzang_xianming"
const val CHUANJINGKAICHI = "Index/Fenxi/chuanjingkaichi"
const val ANCHUANG_QIANMING = "Index/Fenxi/anchuang_qianming"
const val ANCHUANG_KUNMING = "Index/Fenxi/anchuang_kunming"
const val ANMENANLING_FANGWEI = "Index/Fenxi/anmenganling_fangwei"
const val ANMENANLING_ZUOXIANG = "Index/Fenxi/anmenganling_zuoxiang"

const val HUIYOU = "Index/Fenxi/huiyou"

const val SHUBEI_ZOUXIANG = "Index/Fenxi/shubei_fangwei"

/**
 * SHUBEI_FANGWEI and XIUFENFANGWEI_FANGWEI hold the same path, so the two cannot be told apart by
 * value.
 */
const val SHUBEI_FANGWEI = "Index/Fenxi/xiufang_fangwei_xianming"
const val YANGZHAI_XIUFANG_FANGWEI = "Index/Fenxi/yangzhai_xiufang_fangwei"
const val XIUFENFANGWEI_ZOUXIANG = "Index/Fenxi/xiufang_zuoxiang_xianming"
const val XIUFENFANGWEI_FANGWEI = "Index/Fenxi/xiufang_fangwei_xianming"

const val XIUFENZUOXIANG_ZOUXIANG = "Index/Fenxi/yinzhaixiufang_zuoxiang"
const val XIUFENZUOXIANG_FANGWEI = "Index/Fenxi/yinzhaixiufang_fangwei"

const val KAISHENGJI = "Index/Fenxi/kaishengji"  //开生基
const val KAISHIZHOUTANG = "Index/Fenxi/kaishizhoutang"

/**
 * A second group of plain keys with no path prefix.
 */
const val ISCASE = "isCase"
const val SHOUXING = "shouxing"
const val SHOUXING_LIST = "shouxing_list"
const val XIANMING = "xianming"
const val XIANMING_LIST = "xianming_list"
const val JIZHU = "jizhu"
const val FENJIN = "fenjin"
const val MENWEI = "menwei"   //门位
const val FANGWEI = "fangwei"   //方位
const val ZHUSHI_SINGLE = "zhushi_single"
const val KUN_MING = "kun_ming"   //坤命八字
const val QIAN_MING = "qian_ming"   //乾命八字

//阳历
const val KUIZHU_SOLAR = "kuizhu_solar"
/**
 * Each of these values ends in "_solar"; KUN_MING_SOLAR starts in upper case and must be matched
 * exactly as written.
 */
const val QIAN_MING_SOLAR = "qian_ming_solar"   //乾命八字
const val KUN_MING_SOLAR = "KUN_MING_solar"   //坤命八字
const val ZHUSHI_SINGLE_SOLAR = "zhushi_single_solar"

const val JIAOYI = ""   // 交易
const val QIFU = "Index/Fenxi/qifu"
const val SHANGLIANGFENGDING = "Index/Fenxi/shangliangfengding"   //上梁封顶
const val ZHUSHI2 = "zhushi2"
const val ZHUSHI3 = "zhushi3"
const val ZHUSHI4 = "zhushi4"
const val SHUXIGUANJI_QIANMING = "Index/Fenxi/shuxiguanji_qianming"
const val SHUXIGUANJI_KUNMING = "Index/Fenxi/shuxiguanji_kunming"
const val NACAITIQIN_QIANMING = "Index/Fenxi/nacaitiqin_qianming"   //纳采提亲乾命
const val NACAITIQIN_KUNMING = "Index/Fenxi/nacaitiqin_kunming"   //纳采提亲坤命
const val TIANJINGFANGSHUI = "Index/Fenxi/tianjingfangshui"
const val POWICHAIXIE = "Index/Fenxi/powuchaixie"   //破屋拆卸
const val YIXI = "Index/Fenxi/yixi"
const val QIJIXINGQIANG = "Index/Fenxi/qijixingqiang"
const val ANXIANG = "Index/Fenxi/anxiang"   //安香

/**
 * Equals the shared prefix of the paths above; for example, start_url + "qifu" equals QIFU.
 */
const val start_url = "Index/Fenxi/"

/*
 * Holds the request path for each event analysis as a compile-time string constant. Nearly every
 * value is a complete path that already begins with Index/Fenxi/, so appending one to start_url
 * would repeat that segment. Events analysed separately for 乾命 and 坤命, or by 坐向 and by 方位, get one
 * constant per variant.
 */
package com.zg.daycourse.core

/**
 * These are const val, so their values are inlined at each use site, and changing one requires
 * recompiling the callers, not only this object.
 */
object DayCourseUrls {
    /**
     * The only value here that ends with a slash; it equals the prefix shared by the other paths.
     */
    const val start_url = "Index/Fenxi/"
    /**
     * The one non-empty value without the Index/Fenxi/ prefix.
     */
    const val ZUOXIANG = "zhaixiang"
    const val POTU = "Index/Fenxi/potu"
    const val JIANJIAO = "Index/Fenxi/jianjiao_xianming"
    const val YIJIU = "Index/Fenxi/yijiu_xianming"
    const val KAISHENGJI = "Index/Fenxi/kaishengji"
    const val TIANJINGFANGSHUI = "Index/Fenxi/tianjingfangshui"
    const val ANZANG = "Index/Fenxi/anzang"
    const val ANZANG_XIANMING = "Index/Fenxi/anzang_xianming"
    const val JIUZHIDONGTU = "Index/Fenxi/dongtupingji"
    const val XINZHIDONGTU = "Index/Fenxi/dongtuxinzhi"
    const val XIUFENFANGWEI_ZOUXIANG = "Index/Fenxi/xiufang_zuoxiang_xianming"
    const val XIUFENFANGWEI_FANGWEI = "Index/Fenxi/xiufang_fangwei_xianming"
    const val XIUFENZUOXIANG_ZOUXIANG = "Index/Fenxi/yinzhaixiufang_zuoxiang"
    const val XIUFENZUOXIANG_FANGWEI = "Index/Fenxi/yinzhaixiufang_fangwei"
    const val XIETUYUANFEN = "Index/Fenxi/xietu"
    const val CHENGCHUFU = "Index/Fenxi/chengchu_jizhu"
    const val RULIAN_XIANMING = "Index/Fenxi/rulian_xianming"               // 入殓 仙命
    const val RULIAN_JIZHU = "Index/Fenxi/rulian_jizhu"                     // 入殓 集注
    const val CHUANJINGKAICHI = "Index/Fenxi/chuanjingkaichi"
    /**
     * Paired with JIAQU_KUNMING below, one endpoint per side, the same kun/qian split that
     * jiaQuList takes as two separate results.
     */
    const val JIAQU_QIANMING = "Index/Fenxi/jiaqu_qianming"                 // 嫁娶 乾命
    const val JIAQU_KUNMING = "Index/Fenxi/jiaqu_kunming"                   // 嫁娶 坤命
    const val SHANGLIANGFENGDING = "Index/Fenxi/shangliangfengding"
    const val QIZANHUOHUA = "Index/Fenxi/qizan_xianming"
    const val ANCHUANG_KUNMING = "Index/Fenxi/anchuang_kunming"             // 安床 坤命
    const val ANCHUANG_QIANMING = "Index/Fenxi/anchuang_qianming"           // 安床 乾命
    const val DINGSANGSHUZHU = "Index/Fenxi/dingsangshuzhu"
    const val DINGHUNQINGQI_KUNMING = "Index/Fenxi/dinghunqingqi_kunming"   // 订婚请期 坤命
    const val DINGHUNQINGQI_QIANMING = "Index/Fenxi/dinghunqingqi_qianming" // 订婚请期 乾命
    const val SHUBEI_ZOUXIANG = "Index/Fenxi/shubei_fangwei"                  // 竖碑 坐向
    /**
     * Holds the same path as XIUFENFANGWEI_FANGWEI, so both constants reach one endpoint, yet
     * editing one does not change the other.
     */
    const val SHUBEI_FANGWEI = "Index/Fenxi/xiufang_fangwei_xianming"       // 竖碑 方位
    const val SHANGGUANFUREN = "Index/Fenxi/shangguanfuren"
    const val KAISHIZHOUTANG = "Index/Fenxi/kaishizhoutang"
    const val ANDUIMO = "Index/Fenxi/anduimo"
    const val XIUCHUZUOZAO = "Index/Fenxi/xiuchuzuozhao_zuoxiang"
    const val XIUCHUZUOZAO_ZUOXIANG = "Index/Fenxi/xiuchuzuozhao_zuozhaokuizhu"
    const val XIUCHUZUOZAO_FANGWEI = "Index/Fenxi/xiuchuzuozhao_fangwei"
    const val XIUCHUZUOZAO_ZHUSHI = "Index/Fenxi/xiuchuzuozhao_zhushi"
    const val JISI = "Index/Fenxi/jisi"
    const val CHUXING = "Index/Fenxi/chuxing"
    const val HESHOUMU = "Index/Fenxi/heshoumu_shouxing"
    const val QIFU = "Index/Fenxi/qifu"
    const val YANGZHAI_XIUFANG_FANGWEI = "Index/Fenxi/yangzhai_xiufang_fangwei"
    const val SHUXIGUANJI_KUNMING = "Index/Fenxi/shuxiguanji_kunming"
    const val SHUXIGUANJI_QIANMING = "Index/Fenxi/shuxiguanji_qianming"
    const val POWICHAIXIE = "Index/Fenxi/powuchaixie"
    const val QIJIXINGQIANG = "Index/Fenxi/qijixingqiang"
    const val HEZHANGCAIYI_KUNMING = "Index/Fenxi/hezhangcaiyi_kunming"
    const val HEZHANGCAIYI_QIANMING = "Index/Fenxi/hezhangcaiyi_qianming"
    const val YIXI = "Index/Fenxi/yixi"
    const val FAMUJIAMA = "Index/Fenxi/famujiama"
    const val NACAITIQIN_QIANMING = "Index/Fenxi/nacaitiqin_qianming"
    const val NACAITIQIN_KUNMING = "Index/Fenxi/nacaitiqin_kunming"
    const val TITOU = "Index/Fenxi/titou"
    const val TITOU_ZHUSHI = "Index/Fenxi/titou_zhushi"
    const val RUZHAIGUIHUO = "Index/Fenxi/ruzaiguihuo"
    const val HUIYOU = "Index/Fenxi/huiyou"
    const val JIAOYI = ""
    /**
     * Door-and-bell installation has a 坐向 endpoint and a 方位 endpoint, matching the two BUILD
     * entries 安门安铃坐向 and 安门安铃方位.
     */
    const val ANMENANLING_ZUOXIANG = "Index/Fenxi/anmenganling_zuoxiang"   // 安门安铃 坐向
    const val ANMENANLING_FANGWEI = "Index/Fenxi/anmenganling_fangwei"     // 安门安铃 方位
    const val BIZHAICHUHUO = "Index/Fenxi/chuhuo"
    const val ANXIANG = "Index/Fenxi/anxiang"
}

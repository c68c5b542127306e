package com.zg.daycourse.core

/**
 * Fixed catalogue of first-level tabs: itemTitle is the tab heading and itemList the entries shown
 * under it. The lists are mutable ArrayLists held by enum constants, so any change made to them at
 * runtime stays for the life of the process and is seen by every user of the enum.
 */
enum class DayCourseFirstLevelEnum(val itemTitle: String, val itemList: ArrayList<FirstLevelBean>) {

    /**
     * COMMON repeats entries that also appear in the category tabs below. Two of its entries share
     * title and dayCourseEnum (新址动土) and differ only by keyword, so keyword is the only field that
     * tells them apart.
     */
    COMMON(itemTitle = "常用", arrayListOf(
        FirstLevelBean(title = "嫁娶", keyword = "结婚", dayCourseEnum = DayCourseEnum.JIAQU, daySelect = DayCourseSelectDayEnum.MARRY),
        FirstLevelBean(title = "订婚请期", keyword = "订婚", dayCourseEnum = DayCourseEnum.DINGHUN, daySelect = DayCourseSelectDayEnum.MARRY),
        FirstLevelBean(title = "结婚领证", keyword = "领证", dayCourseEnum = DayCourseEnum.JIEHUN, daySelect = DayCourseSelectDayEnum.MARRY),
        FirstLevelBean(title = "搬家", keyword = "搬家", dayCourseEnum = DayCourseEnum.QIANXI, daySelect = DayCourseSelectDayEnum.LIFE),
        FirstLevelBean(title = "开市", keyword = "开业开市", dayCourseEnum = DayCourseEnum.KAISHI, daySelect = DayCourseSelectDayEnum.LIFE),
        FirstLevelBean(title = "新址动土", keyword = "修造动土", dayCourseEnum = DayCourseEnum.XINZHIDONGTU, daySelect = DayCourseSelectDayEnum.BUILD),
        FirstLevelBean(title = "新址动土", keyword = "装修", dayCourseEnum = DayCourseEnum.XINZHIDONGTU, daySelect = DayCourseSelectDayEnum.BUILD),
        FirstLevelBean(title = "安葬", keyword = "安葬", dayCourseEnum = DayCourseEnum.ANZANG, daySelect = DayCourseSelectDayEnum.BURY),
        FirstLevelBean(title = "竖碑", keyword = "立碑", dayCourseEnum = DayCourseEnum.SHUBEI, daySelect = DayCourseSelectDayEnum.BURY),
    )),

    /**
     * The first and last entries both map to JIAQU with title "嫁娶"; only the keyword differs ("结婚"
     * vs "纳婿"). Every entry here uses the MARRY day selection.
     */
    MARRY(itemTitle = "婚姻", arrayListOf(
        FirstLevelBean(title = "嫁娶", keyword = "结婚", dayCourseEnum = DayCourseEnum.JIAQU, daySelect = DayCourseSelectDayEnum.MARRY),//结婚
        FirstLevelBean(title = "结婚领证", keyword = "领证", dayCourseEnum = DayCourseEnum.JIEHUN, daySelect = DayCourseSelectDayEnum.MARRY),//领证
        FirstLevelBean(title = "订婚请期", keyword = "订婚", dayCourseEnum = DayCourseEnum.DINGHUN, daySelect = DayCourseSelectDayEnum.MARRY),//订婚
        FirstLevelBean(title = "纳采提亲", keyword = "相亲", dayCourseEnum = DayCourseEnum.NACAI, daySelect = DayCourseSelectDayEnum.MARRY),//相亲
        FirstLevelBean(title = "安子孙床", keyword = "安床", dayCourseEnum = DayCourseEnum.ANZI, daySelect = DayCourseSelectDayEnum.MARRY),//安床
        FirstLevelBean(title = "嫁娶", keyword = "纳婿", dayCourseEnum = DayCourseEnum.JIAQU, daySelect = DayCourseSelectDayEnum.MARRY),//纳婿
    )),

    /**
     * Several keywords fold onto one activity: three map to SHANGGUAN and two each to CHXUING and
     * JIAOYI. Looking an item up by dayCourseEnum therefore finds more than one match; keyword is
     * what varies per item.
     */
    LIFE(itemTitle = "生活", arrayListOf(
        FirstLevelBean(title = "搬家", keyword = "搬家", dayCourseEnum = DayCourseEnum.QIANXI, daySelect = DayCourseSelectDayEnum.LIFE),//搬家
        FirstLevelBean(title = "出行", keyword = "出行", dayCourseEnum = DayCourseEnum.CHXUING, daySelect = DayCourseSelectDayEnum.LIFE),//出行
        FirstLevelBean(title = "交易", keyword = "买车提车", dayCourseEnum = DayCourseEnum.JIAOYI, daySelect = DayCourseSelectDayEnum.LIFE),//买车提车
        FirstLevelBean(title = "上官赴任", keyword = "求职应聘", dayCourseEnum = DayCourseEnum.SHANGGUAN, daySelect = DayCourseSelectDayEnum.LIFE),//求职应聘
        FirstLevelBean(title = "上官赴任", keyword = "调职上任", dayCourseEnum = DayCourseEnum.SHANGGUAN, daySelect = DayCourseSelectDayEnum.LIFE),//调职上任
        FirstLevelBean(title = "上官赴任", keyword = "入职", dayCourseEnum = DayCourseEnum.SHANGGUAN, daySelect = DayCourseSelectDayEnum.LIFE),//入职
        FirstLevelBean(title = "会友", keyword = "探亲访友", dayCourseEnum = DayCourseEnum.HUIYOU, daySelect = DayCourseSelectDayEnum.LIFE),//探亲访友
        FirstLevelBean(title = "剃头", keyword = "理发", dayCourseEnum = DayCourseEnum.TITOU, daySelect = DayCourseSelectDayEnum.LIFE),//理发
        FirstLevelBean(title = "出行", keyword = "驾车乘船", dayCourseEnum = DayCourseEnum.CHXUING, daySelect = DayCourseSelectDayEnum.LIFE),//驾车乘船
        FirstLevelBean(title = "交易", keyword = "逛街购衣", dayCourseEnum = DayCourseEnum.JIAOYI, daySelect = DayCourseSelectDayEnum.LIFE),//逛街购衣
    )),

    /**
     * Trade items reuse the LIFE day selection rather than a separate one, and four of the six map
     * to JIAOYI, whose paths are all empty in DayCourseEnum.
     */
    PRODUCTION(itemTitle = "生产贸易", arrayListOf(
        FirstLevelBean(title = "开市", keyword = "开业开市", dayCourseEnum = DayCourseEnum.KAISHI, daySelect = DayCourseSelectDayEnum.LIFE),//开业开市
        FirstLevelBean(title = "交易", keyword = "交易", dayCourseEnum = DayCourseEnum.JIAOYI, daySelect = DayCourseSelectDayEnum.LIFE),//交易
        FirstLevelBean(title = "交易", keyword = "订合约", dayCourseEnum = DayCourseEnum.JIAOYI, daySelect = DayCourseSelectDayEnum.LIFE),//订合约
        FirstLevelBean(title = "交易", keyword = "契约买卖", dayCourseEnum = DayCourseEnum.JIAOYI, daySelect = DayCourseSelectDayEnum.LIFE),//契约买卖
        FirstLevelBean(title = "交易", keyword = "纳财", dayCourseEnum = DayCourseEnum.JIAOYI, daySelect = DayCourseSelectDayEnum.LIFE),//纳财
        FirstLevelBean(title = "安碓磨", keyword = "安装机械", dayCourseEnum = DayCourseEnum.ANDUIMO, daySelect = DayCourseSelectDayEnum.LIFE),//安装机械
    )),

    /**
     * Most entries use BUILD, but the CHUANJIN entry uses LIFE, so daySelect follows each activity
     * rather than the tab it sits under.
     */
    BUILD(itemTitle = "建筑", arrayListOf(
        FirstLevelBean(title = "入宅归火", keyword = "入宅", dayCourseEnum = DayCourseEnum.RUZHAIGUIHUO, daySelect = DayCourseSelectDayEnum.BUILD),//入宅
        FirstLevelBean(title = "新址动土", keyword = "装修", dayCourseEnum = DayCourseEnum.XINZHIDONGTU, daySelect = DayCourseSelectDayEnum.BUILD),//装修
        FirstLevelBean(title = "修厨作灶方位", keyword = "作灶", dayCourseEnum = DayCourseEnum.XIUCHUZUOZAOFANGWEI, daySelect = DayCourseSelectDayEnum.BUILD),//作灶
        FirstLevelBean(title = "修方方位", keyword = "修路", dayCourseEnum = DayCourseEnum.XIUFANGFANGWEI, daySelect = DayCourseSelectDayEnum.BUILD),//修路
        FirstLevelBean(title = "破屋拆卸", keyword = "拆旧屋", dayCourseEnum = DayCourseEnum.POWICHAIXIE, daySelect = DayCourseSelectDayEnum.BUILD),//拆旧屋
        FirstLevelBean(title = "修方方位", keyword = "筑堤防", dayCourseEnum = DayCourseEnum.XIUFANGFANGWEI, daySelect = DayCourseSelectDayEnum.BUILD),//筑堤防
        FirstLevelBean(title = "起基行墙", keyword = "做围墙", dayCourseEnum = DayCourseEnum.QIJIXINGQIANG, daySelect = DayCourseSelectDayEnum.BUILD),//做围墙
        FirstLevelBean(title = "穿井开池", keyword = "开渠穿井", dayCourseEnum = DayCourseEnum.CHUANJIN, daySelect = DayCourseSelectDayEnum.LIFE),//开渠穿井
        FirstLevelBean(title = "上樑封顶", keyword = "竖柱上梁", dayCourseEnum = DayCourseEnum.SHANGLIANGFENGDING, daySelect = DayCourseSelectDayEnum.BUILD),//竖柱上梁
        FirstLevelBean(title = "伐木架马", keyword = "伐木作梁", dayCourseEnum = DayCourseEnum.FAMUJIAMA, daySelect = DayCourseSelectDayEnum.BUILD),//伐木作梁
        FirstLevelBean(title = "新址动土", keyword = "修造动土", dayCourseEnum = DayCourseEnum.XINZHIDONGTU, daySelect = DayCourseSelectDayEnum.BUILD),//修造动土
    )),

    /**
     * Every entry uses LIFE except the temple-building one, which reuses XINZHIDONGTU with BUILD.
     * That makes XINZHIDONGTU appear under COMMON, BUILD and SACRIFICE with different keywords.
     */
    SACRIFICE(itemTitle = "祭祀", arrayListOf(
        FirstLevelBean(title = "祈福", keyword = "成人礼", dayCourseEnum = DayCourseEnum.QIFU, daySelect = DayCourseSelectDayEnum.LIFE),//成人礼
        FirstLevelBean(title = "祭祀", keyword = "祭祀", dayCourseEnum = DayCourseEnum.JISI, daySelect = DayCourseSelectDayEnum.LIFE),//祭祀
        FirstLevelBean(title = "祈福", keyword = "祈福", dayCourseEnum = DayCourseEnum.QIFU, daySelect = DayCourseSelectDayEnum.LIFE),//祈福
        FirstLevelBean(title = "祈福", keyword = "开光", dayCourseEnum = DayCourseEnum.QIFU, daySelect = DayCourseSelectDayEnum.LIFE),//开光
        FirstLevelBean(title = "安香火", keyword = "安香", dayCourseEnum = DayCourseEnum.ANXIANG, daySelect = DayCourseSelectDayEnum.LIFE),//安香
        FirstLevelBean(title = "新址动土", keyword = "造庙", dayCourseEnum = DayCourseEnum.XINZHIDONGTU, daySelect = DayCourseSelectDayEnum.BUILD),//造庙
    )),

    /**
     * All entries use BURY. QIZANHUOHUA is listed twice with different keywords. XIUFENZUOXIANG is
     * used here while XIUFENFANGWEI appears in no tab.
     */
    BURY(itemTitle = "安葬", arrayListOf(
        FirstLevelBean(title = "入殓", keyword = "入殓", dayCourseEnum = DayCourseEnum.RULIAN, daySelect = DayCourseSelectDayEnum.BURY),//入殓
        FirstLevelBean(title = "启攒火化", keyword = "火化", dayCourseEnum = DayCourseEnum.QIZANHUOHUA, daySelect = DayCourseSelectDayEnum.BURY),//火化
        FirstLevelBean(title = "启攒火化", keyword = "捡筋骨", dayCourseEnum = DayCourseEnum.QIZANHUOHUA, daySelect = DayCourseSelectDayEnum.BURY),//捡筋骨
        FirstLevelBean(title = "成除服", keyword = "成服除服", dayCourseEnum = DayCourseEnum.CHENGCHUFU, daySelect = DayCourseSelectDayEnum.BURY),//成服除服
        FirstLevelBean(title = "破土", keyword = "阴宅破土", dayCourseEnum = DayCourseEnum.POTU, daySelect = DayCourseSelectDayEnum.BURY),//阴宅破土
        FirstLevelBean(title = "竖碑", keyword = "立碑", dayCourseEnum = DayCourseEnum.SHUBEI, daySelect = DayCourseSelectDayEnum.BURY),//立碑
        FirstLevelBean(title = "安葬", keyword = "安葬", dayCourseEnum = DayCourseEnum.ANZANG, daySelect = DayCourseSelectDayEnum.BURY),//安葬
        FirstLevelBean(title = "修坟坐向", keyword = "修坟", dayCourseEnum = DayCourseEnum.XIUFENZUOXIANG, daySelect = DayCourseSelectDayEnum.BURY),//修坟
    ))
}

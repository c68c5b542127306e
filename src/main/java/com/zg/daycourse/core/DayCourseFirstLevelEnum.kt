/*
 * Sorts day courses into named categories for a first-level choice list. Each constant pairs a
 * heading with an ordered list of FirstLevelBean items, and each item ties an alias to a
 * DayCourseEnum constant and a DayCourseSelectDayEnum value. In every item here, the value string
 * equals the referenced DayCourseEnum constant's value. Several aliases can point at one course:
 * 求职应聘, 调职上任 and 入职 all point at SHANGGUAN. The groups come out of the enum's values in
 * declaration order, from COMMON to BURY.
 */
package com.zg.daycourse.core

/**
 * itemList is a mutable ArrayList held by a singleton enum constant. Adding or removing an item
 * changes the list for every reader for the rest of the process. Nothing checks items against each
 * other, so a course may appear in several groups or twice in one.
 */
enum class DayCourseFirstLevelEnum(val itemTitle: String, val itemList: ArrayList<FirstLevelBean>) {

    /**
     * COMMON defines no items of its own: each one repeats an item from another group. It holds
     * 新址动土 twice, as 修造动土 and 装修, both with XINZHIDONGTU and BUILD, so one course can be reached
     * under two labels.
     */
    COMMON(itemTitle = "常用", arrayListOf(
        FirstLevelBean(value = "嫁娶", alias = "结婚", enum = DayCourseEnum.JIAQU, dayEnum = DayCourseSelectDayEnum.MARRY),
        FirstLevelBean(value = "订婚请期", alias = "订婚", enum = DayCourseEnum.DINGHUN, dayEnum = DayCourseSelectDayEnum.MARRY),
        FirstLevelBean(value = "结婚领证", alias = "领证", enum = DayCourseEnum.JIEHUN, dayEnum = DayCourseSelectDayEnum.MARRY),
        FirstLevelBean(value = "搬家", alias = "搬家", enum = DayCourseEnum.QIANXI, dayEnum = DayCourseSelectDayEnum.LIFE),
        FirstLevelBean(value = "开市", alias = "开业开市", enum = DayCourseEnum.KAISHI, dayEnum = DayCourseSelectDayEnum.LIFE),
        FirstLevelBean(value = "新址动土", alias = "修造动土", enum = DayCourseEnum.XINZHIDONGTU, dayEnum = DayCourseSelectDayEnum.BUILD),
        FirstLevelBean(value = "新址动土", alias = "装修", enum = DayCourseEnum.XINZHIDONGTU, dayEnum = DayCourseSelectDayEnum.BUILD),
        FirstLevelBean(value = "安葬", alias = "安葬", enum = DayCourseEnum.ANZANG, dayEnum = DayCourseSelectDayEnum.BURY),
        FirstLevelBean(value = "竖碑", alias = "立碑", enum = DayCourseEnum.SHUBEI, dayEnum = DayCourseSelectDayEnum.BURY),
    )),

    /**
     * Every MARRY item uses DayCourseSelectDayEnum.MARRY. JIAQU appears twice, as 结婚 and 纳婿, so
     * only the alias tells those two items apart.
     */
    MARRY(itemTitle = "婚姻", arrayListOf(
        FirstLevelBean(value = "嫁娶", alias = "结婚", enum = DayCourseEnum.JIAQU, dayEnum = DayCourseSelectDayEnum.MARRY),//结婚
        FirstLevelBean(value = "结婚领证", alias = "领证", enum = DayCourseEnum.JIEHUN, dayEnum = DayCourseSelectDayEnum.MARRY),//领证
        FirstLevelBean(value = "订婚请期", alias = "订婚", enum = DayCourseEnum.DINGHUN, dayEnum = DayCourseSelectDayEnum.MARRY),//订婚
        FirstLevelBean(value = "纳采提亲", alias = "相亲", enum = DayCourseEnum.NACAI, dayEnum = DayCourseSelectDayEnum.MARRY),//相亲
        FirstLevelBean(value = "安子孙床", alias = "安床", enum = DayCourseEnum.ANZI, dayEnum = DayCourseSelectDayEnum.MARRY),//安床
        FirstLevelBean(value = "嫁娶", alias = "纳婿", enum = DayCourseEnum.JIAQU, dayEnum = DayCourseSelectDayEnum.MARRY),//纳婿
    )),

    /**
     * LIFE maps ten aliases onto six courses. For example, 买车提车 and 逛街购衣 both map to JIAOYI, and
     * 求职应聘, 调职上任 and 入职 all map to SHANGGUAN. Every item here uses LIFE as dayEnum.
     */
    LIFE(itemTitle = "生活", arrayListOf(
        FirstLevelBean(value = "搬家", alias = "搬家", enum = DayCourseEnum.QIANXI, dayEnum = DayCourseSelectDayEnum.LIFE),//搬家
        FirstLevelBean(value = "出行", alias = "出行", enum = DayCourseEnum.CHXUING, dayEnum = DayCourseSelectDayEnum.LIFE),//出行
        FirstLevelBean(value = "交易", alias = "买车提车", enum = DayCourseEnum.JIAOYI, dayEnum = DayCourseSelectDayEnum.LIFE),//买车提车
        FirstLevelBean(value = "上官赴任", alias = "求职应聘", enum = DayCourseEnum.SHANGGUAN, dayEnum = DayCourseSelectDayEnum.LIFE),//求职应聘
        FirstLevelBean(value = "上官赴任", alias = "调职上任", enum = DayCourseEnum.SHANGGUAN, dayEnum = DayCourseSelectDayEnum.LIFE),//调职上任
        FirstLevelBean(value = "上官赴任", alias = "入职", enum = DayCourseEnum.SHANGGUAN, dayEnum = DayCourseSelectDayEnum.LIFE),//入职
        FirstLevelBean(value = "会友", alias = "探亲访友", enum = DayCourseEnum.HUIYOU, dayEnum = DayCourseSelectDayEnum.LIFE),//探亲访友
        FirstLevelBean(value = "剃头", alias = "理发", enum = DayCourseEnum.TITOU, dayEnum = DayCourseSelectDayEnum.LIFE),//理发
        FirstLevelBean(value = "出行", alias = "驾车乘船", enum = DayCourseEnum.CHXUING, dayEnum = DayCourseSelectDayEnum.LIFE),//驾车乘船
        FirstLevelBean(value = "交易", alias = "逛街购衣", enum = DayCourseEnum.JIAOYI, dayEnum = DayCourseSelectDayEnum.LIFE),//逛街购衣
    )),

    /**
     * PRODUCTION has no DayCourseSelectDayEnum value of its own, so its items use LIFE. Four of
     * its six items point at JIAOYI, whose DayCourseEnum entry has every path empty.
     */
    PRODUCTION(itemTitle = "生产贸易", arrayListOf(
        FirstLevelBean(value = "开市", alias = "开业开市", enum = DayCourseEnum.KAISHI, dayEnum = DayCourseSelectDayEnum.LIFE),//开业开市
        FirstLevelBean(value = "交易", alias = "交易", enum = DayCourseEnum.JIAOYI, dayEnum = DayCourseSelectDayEnum.LIFE),//交易
        FirstLevelBean(value = "交易", alias = "订合约", enum = DayCourseEnum.JIAOYI, dayEnum = DayCourseSelectDayEnum.LIFE),//订合约
        FirstLevelBean(value = "交易", alias = "契约买卖", enum = DayCourseEnum.JIAOYI, dayEnum = DayCourseSelectDayEnum.LIFE),//契约买卖
        FirstLevelBean(value = "交易", alias = "纳财", enum = DayCourseEnum.JIAOYI, dayEnum = DayCourseSelectDayEnum.LIFE),//纳财
        FirstLevelBean(value = "安碓磨", alias = "安装机械", enum = DayCourseEnum.ANDUIMO, dayEnum = DayCourseSelectDayEnum.LIFE),//安装机械
    )),

    /**
     * dayEnum is set per item, not per group. Here 开渠穿井 (CHUANJIN) uses LIFE while the other items
     * use BUILD. 修路 and 筑堤防 both map to XIUFANGFANGWEI, and 作灶 takes the 方位 variant
     * XIUCHUZUOZAOFANGWEI.
     */
    BUILD(itemTitle = "建筑", arrayListOf(
        FirstLevelBean(value = "入宅归火", alias = "入宅", enum = DayCourseEnum.RUZHAIGUIHUO, dayEnum = DayCourseSelectDayEnum.BUILD),//入宅
        FirstLevelBean(value = "新址动土", alias = "装修", enum = DayCourseEnum.XINZHIDONGTU, dayEnum = DayCourseSelectDayEnum.BUILD),//装修
        FirstLevelBean(value = "修厨作灶方位", alias = "作灶", enum = DayCourseEnum.XIUCHUZUOZAOFANGWEI, dayEnum = DayCourseSelectDayEnum.BUILD),//作灶
        FirstLevelBean(value = "修方方位", alias = "修路", enum = DayCourseEnum.XIUFANGFANGWEI, dayEnum = DayCourseSelectDayEnum.BUILD),//修路
        FirstLevelBean(value = "破屋拆卸", alias = "拆旧屋", enum = DayCourseEnum.POWICHAIXIE, dayEnum = DayCourseSelectDayEnum.BUILD),//拆旧屋
        FirstLevelBean(value = "修方方位", alias = "筑堤防", enum = DayCourseEnum.XIUFANGFANGWEI, dayEnum = DayCourseSelectDayEnum.BUILD),//筑堤防
        FirstLevelBean(value = "起基行墙", alias = "做围墙", enum = DayCourseEnum.QIJIXINGQIANG, dayEnum = DayCourseSelectDayEnum.BUILD),//做围墙
        FirstLevelBean(value = "穿井开池", alias = "开渠穿井", enum = DayCourseEnum.CHUANJIN, dayEnum = DayCourseSelectDayEnum.LIFE),//开渠穿井
        FirstLevelBean(value = "上樑封顶", alias = "竖柱上梁", enum = DayCourseEnum.SHANGLIANGFENGDING, dayEnum = DayCourseSelectDayEnum.BUILD),//竖柱上梁
        FirstLevelBean(value = "伐木架马", alias = "伐木作梁", enum = DayCourseEnum.FAMUJIAMA, dayEnum = DayCourseSelectDayEnum.BUILD),//伐木作梁
        FirstLevelBean(value = "新址动土", alias = "修造动土", enum = DayCourseEnum.XINZHIDONGTU, dayEnum = DayCourseSelectDayEnum.BUILD),//修造动土
    )),

    /**
     * SACRIFICE items use LIFE, except 造庙, which maps to XINZHIDONGTU with BUILD. 成人礼, 祈福 and 开光
     * all map to QIFU.
     */
    SACRIFICE(itemTitle = "祭祀", arrayListOf(
        FirstLevelBean(value = "祈福", alias = "成人礼", enum = DayCourseEnum.QIFU, dayEnum = DayCourseSelectDayEnum.LIFE),//成人礼
        FirstLevelBean(value = "祭祀", alias = "祭祀", enum = DayCourseEnum.JISI, dayEnum = DayCourseSelectDayEnum.LIFE),//祭祀
        FirstLevelBean(value = "祈福", alias = "祈福", enum = DayCourseEnum.QIFU, dayEnum = DayCourseSelectDayEnum.LIFE),//祈福
        FirstLevelBean(value = "祈福", alias = "开光", enum = DayCourseEnum.QIFU, dayEnum = DayCourseSelectDayEnum.LIFE),//开光
        FirstLevelBean(value = "安香火", alias = "安香", enum = DayCourseEnum.ANXIANG, dayEnum = DayCourseSelectDayEnum.LIFE),//安香
        FirstLevelBean(value = "新址动土", alias = "造庙", enum = DayCourseEnum.XINZHIDONGTU, dayEnum = DayCourseSelectDayEnum.BUILD),//造庙
    )),

    /**
     * Every BURY item uses BURY. 火化 and 捡筋骨 both map to QIZANHUOHUA. 修坟 maps to the 坐向 variant
     * XIUFENZUOXIANG, so XIUFENFANGWEI appears in no group.
     */
    BURY(itemTitle = "安葬", arrayListOf(
        FirstLevelBean(value = "入殓", alias = "入殓", enum = DayCourseEnum.RULIAN, dayEnum = DayCourseSelectDayEnum.BURY),//入殓
        FirstLevelBean(value = "启攒火化", alias = "火化", enum = DayCourseEnum.QIZANHUOHUA, dayEnum = DayCourseSelectDayEnum.BURY),//火化
        FirstLevelBean(value = "启攒火化", alias = "捡筋骨", enum = DayCourseEnum.QIZANHUOHUA, dayEnum = DayCourseSelectDayEnum.BURY),//捡筋骨
        FirstLevelBean(value = "成除服", alias = "成服除服", enum = DayCourseEnum.CHENGCHUFU, dayEnum = DayCourseSelectDayEnum.BURY),//成服除服
        FirstLevelBean(value = "破土", alias = "阴宅破土", enum = DayCourseEnum.POTU, dayEnum = DayCourseSelectDayEnum.BURY),//阴宅破土
        FirstLevelBean(value = "竖碑", alias = "立碑", enum = DayCourseEnum.SHUBEI, dayEnum = DayCourseSelectDayEnum.BURY),//立碑
        FirstLevelBean(value = "安葬", alias = "安葬", enum = DayCourseEnum.ANZANG, dayEnum = DayCourseSelectDayEnum.BURY),//安葬
        FirstLevelBean(value = "修坟坐向", alias = "修坟", enum = DayCourseEnum.XIUFENZUOXIANG, dayEnum = DayCourseSelectDayEnum.BURY),//修坟
    ))
}

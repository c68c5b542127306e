/*
 * Lists each day course as a constant with a full name, a shorter category label and five relative
 * path strings of the form Index/Fenxi/..., where an empty string marks a slot the course does not
 * use. Which slots are filled depends on the kind of course. Marriage courses fill the first pair.
 * Everyday courses fill the third. Burial courses and most building courses fill one or both of
 * the last two, and a few building courses fill the third and fifth together.
 */
package com.zg.daycourse.core

/**
 * No two constants share a value. Type repeats: 修造, 起工, 修坟, 安门 and 修厨 each label several
 * constants. So only value, or the constant itself, identifies one course.
 */
enum class DayCourseEnum(
        val value: String,
        val type: String,
        val qianUrl: String,
        val kunUrl: String,
        val lifeUrl: String,
        val anzangUrl1: String,
        val anzangUrl2: String,
) {
    /**
     * The marriage courses from here through JIAQU fill qianUrl and kunUrl as a matched pair on
     * the same stem, ending in _qianming and _kunming. They leave the other three slots empty.
     */
    NACAI("纳采提亲", "纳采", "Index/Fenxi/nacaitiqin_qianming", "Index/Fenxi/nacaitiqin_kunming", "", "", ""),
    DINGHUN("订婚请期", "订婚", "Index/Fenxi/dinghunqingqi_qianming", "Index/Fenxi/dinghunqingqi_kunming", "", "", ""),
    /**
     * JIEHUN carries exactly the same two paths as DINGHUN, so anything built from these paths is
     * identical for both courses, though their value and type differ.
     */
    JIEHUN("结婚领证", "结婚", "Index/Fenxi/dinghunqingqi_qianming", "Index/Fenxi/dinghunqingqi_kunming", "", "", ""),
    HEZHANG("合帐裁衣", "裁衣", "Index/Fenxi/hezhangcaiyi_qianming", "Index/Fenxi/hezhangcaiyi_kunming", "", "", ""),
    SHUXI("梳洗冠笄", "冠笄", "Index/Fenxi/shuxiguanji_qianming", "Index/Fenxi/shuxiguanji_kunming", "", "", ""),
    ANZI("安子孙床", "安床", "Index/Fenxi/anchuang_qianming", "Index/Fenxi/anchuang_kunming", "", "", ""),
    JIAQU("嫁娶", "嫁娶", "Index/Fenxi/jiaqu_qianming", "Index/Fenxi/jiaqu_kunming", "", "", ""),
    QIANXI("搬家", "移徙", "", "", "Index/Fenxi/yixi", "", ""),
    KAISHI("开市", "开市", "", "", "Index/Fenxi/kaishizhoutang", "", ""),
    /**
     * JIAOYI, like ZAOCHUAN and NONE, has all five paths empty. Reading any path for it gives an
     * empty string, even though the first-level groups offer it under several aliases.
     */
    JIAOYI("交易", "交易", "", "", "", "", ""),
    CHXUING("出行", "出行", "", "", "Index/Fenxi/chuxing", "", ""),
    HUIYOU("会友", "会友", "", "", "Index/Fenxi/huiyou", "", ""),
    SHANGGUAN("上官赴任", "上官赴任", "", "", "Index/Fenxi/shangguanfuren", "", ""),
    ANXIANG("安香火", "安香", "", "", "Index/Fenxi/anxiang", "", ""),
    JISI("祭祀", "祭祀", "", "", "Index/Fenxi/jisi", "", ""),
    QIFU("祈福", "祈福", "", "", "Index/Fenxi/qifu", "", ""),
    TITOU("剃头", "剃头", "", "", "Index/Fenxi/titou_zhushi", "", ""),
    ANDUIMO("安碓磨", "安碓磨", "", "", "Index/Fenxi/anduimo", "", ""),
    CHUANJIN("穿井开池", "开池", "", "", "Index/Fenxi/chuanjingkaichi", "", ""),
    ZAOCHUAN("造桥船", "造桥船", "", "", "", "", ""),
    /**
     * From here the burial courses use anzangUrl1 and anzangUrl2, and several share a string.
     * rulian_jizhu serves RULIAN, QIZANHUOHUA and YIJIU, and anzang_xianming serves POTU, ANZANG
     * and XIETUYUANFEN.
     */
    RULIAN("入殓", "入殓", "", "", "", "Index/Fenxi/rulian_xianming", "Index/Fenxi/rulian_jizhu"),
    CHENGCHUFU("成除服", "成除服", "", "", "", "", "Index/Fenxi/chengchu_jizhu"),
    JIANJIAO("建醮", "建醮", "", "", "", "Index/Fenxi/jianjiao_xianming", "Index/Fenxi/chengchu_jizhu"),
    QIZANHUOHUA("启攒火化", "启攒", "", "", "", "Index/Fenxi/qizan_xianming", "Index/Fenxi/rulian_jizhu"),
    YIJIU("移柩", "移柩", "", "", "", "Index/Fenxi/yijiu_xianming", "Index/Fenxi/rulian_jizhu"),
    POTU("破土", "破土", "", "", "", "Index/Fenxi/anzang_xianming", "Index/Fenxi/potu"),
    ANZANG("安葬", "安葬", "", "", "", "Index/Fenxi/anzang_xianming", "Index/Fenxi/anzang"),
    XIETUYUANFEN("谢土圆坟", "谢土", "", "", "", "Index/Fenxi/anzang_xianming", "Index/Fenxi/xietu"),
    KAISHENGJI("开生基", "开生基", "", "", "", "", "Index/Fenxi/kaishengji"),
    SHUBEI("竖碑", "立碑", "", "", "", "Index/Fenxi/xiufang_fangwei_xianming", "Index/Fenxi/shubei_fangwei"),
    XIUFENZUOXIANG("修坟坐向", "修坟", "", "", "", "Index/Fenxi/yinzhaixiufang_fangwei", "Index/Fenxi/yinzhaixiufang_zuoxiang"),
    XIUFENFANGWEI("修坟方位", "修坟", "", "", "", "Index/Fenxi/xiufang_fangwei_xianming", "Index/Fenxi/yinzhaixiufang_fangwei"),
    HESHOUMU("合寿木", "合寿木", "", "", "", "Index/Fenxi/heshoumu_shouxing", ""),
    FAMUJIAMA("伐木架马", "伐木", "", "", "Index/Fenxi/famujiama", "", ""),
    BIZHAICHUHUO("避宅出火", "出火", "", "", "", "", "Index/Fenxi/chuhuo"),
    POWICHAIXIE("破屋拆卸", "拆卸", "", "", "", "", "Index/Fenxi/powuchaixie"),
    XINZHIDONGTU("新址动土", "起工", "", "", "", "", "Index/Fenxi/dongtuxinzhi"),
    /**
     * JIUZHIDONGTU, XIUFANGZUOXIANG and XIUFANGFANGWEI are the constants that fill both lifeUrl
     * and anzangUrl2, so each has an everyday path and a burial-style path at once.
     */
    JIUZHIDONGTU("旧址动土", "起工", "", "", "Index/Fenxi/yangzhai_xiufang_fangwei", "", "Index/Fenxi/dongtupingji"),
    QIJIXINGQIANG("起基行墙", "修造", "", "", "", "", "Index/Fenxi/qijixingqiang"),
    DINGSANGSHUZHU("定磉竖柱", "修造", "", "", "", "", "Index/Fenxi/dingsangshuzhu"),
    SHANGLIANGFENGDING("上樑封顶", "修造", "", "", "", "", "Index/Fenxi/shangliangfengding"),
    RUZHAIGUIHUO("入宅归火", "入宅", "", "", "", "", "Index/Fenxi/ruzaiguihuo"),
    ANMENANLINGZUOXIANG("安门安铃坐向", "安门", "", "", "", "", "Index/Fenxi/anmenganling_zuoxiang"),
    ANMENANLINGFANGWEI("安门安铃方位", "安门", "", "", "", "", "Index/Fenxi/anmenganling_fangwei"),
    TIANJINGFANGSHUI("天井放水", "修造", "", "", "", "", "Index/Fenxi/tianjingfangshui"),
    XIUCHUZUOZAOZUOXIANG("修厨作灶坐向", "修厨", "", "", "", "Index/Fenxi/xiuchuzuozhao_zuozhaokuizhu", "Index/Fenxi/xiuchuzuozhao_zuoxiang"),
    XIUCHUZUOZAOFANGWEI("修厨作灶方位", "修厨", "", "", "", "Index/Fenxi/xiuchuzuozhao_zuozhaokuizhu", "Index/Fenxi/xiuchuzuozhao_fangwei"),
    XIUFANGZUOXIANG("修方坐向", "修造", "", "", "Index/Fenxi/yinzhaixiufang_fangwei", "", "Index/Fenxi/yinzhaixiufang_zuoxiang"),
    XIUFANGFANGWEI("修方方位", "修造", "", "", "Index/Fenxi/xiufang_fangwei_xianming", "", "Index/Fenxi/yinzhaixiufang_fangwei"),
    /**
     * NONE holds "--" in both labels and has no paths. Counting from NACAI at 0, its ordinal is
     * 49, one below DENGTAISHICHAO at 50.
     */
    NONE("--", "--", "", "", "", "", ""),
    /**
     * The course whose 分金 answer the day course names 楼房分金. No form offers it, so it has no
     * paths, and it stands last so that every ordinal above keeps its value.
     */
    DENGTAISHICHAO("登台试潮", "修造", "", "", "", "", ""),
}

/*
 * Lists the selectable events in four categories, each pairing a display title with its ordered
 * event names.
 */
package com.zg.daycourse.core

/**
 * Each constant's itemList is a single mutable ArrayList instance, so an edit made by any caller
 * persists and is seen by every other user.
 */
enum class DayCourseSelectDayEnum(val itemTitle: String, val itemList: ArrayList<String>) {
    LIFE(
        "生活类",
        arrayListOf(
            "搬家",
            "开市",
            "交易",
            "出行",
            "会友",
            "上官赴任",
            "安香火",
            "祭祀",
            "祈福",
            "剃头",
            "安碓磨",
            "穿井开池"
        )
    ),

    /**
     * Ends with 嫁娶, the entry jiaQuLabel looks for in a yi string.
     */
    MARRY(
        "嫁娶类",
        arrayListOf(
            "纳采提亲",
            "订婚请期",
            "结婚领证",
            "合帐裁衣",
            "梳洗冠笄",
            "安子孙床",
            "嫁娶"
        )
    ),

    /**
     * 坐向 and 方位 variants are separate entries.
     */
    BUILD(
        "营建类",
        arrayListOf(
            "伐木架马",
            "避宅出火",
            "破屋拆卸",
            "新址动土",
            "旧址动土",
            "起基行墙",
            "定磉竖柱",
            "上梁封顶",
            "入宅归火",
            "安门安铃坐向",
            "安门安铃方位",
            "天井放水",
            "修厨作灶坐向",
            "修厨作灶方位",
            "修方坐向",
            "修方方位"
        )
    ),

    BURY(
        "安葬类",
        arrayListOf(
            "入殓",
            "成除服",
            "建醮",
            "启攒火化",
            "移柩",
            "破土",
            "安葬",
            "谢土圆坟",
            "开生基",
            "竖碑",
            "修坟坐向",
            "修坟方位",
            "合寿木"
        )
    );
}

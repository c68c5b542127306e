/*
 * Holds lookup tables for the 24 sitting directions, the 24 mountains and the 12 hour branches,
 * plus two helpers that read the fate bean or these tables. The hour tables are index-aligned:
 * timeSortList, tHourList and tHourAppendList each hold 12 entries in the same order, so one index
 * picks a branch, its range and its time point. normalizeSitLocation resolves short input against
 * sitLocationArr, whose entries after the first match the keys of fenjinOptions in the same order.
 * principalTextOf turns a DayCourseFateBean into labelled lines.
 */
package com.zg.daycourse.core

/**
 * Equals index 0 of sitLocationArr; normalizeSitLocation treats it as no direction and skips it
 * when searching.
 */
const val UNKNOWN_SIT = "未知"

/** 二十四山坐向, 首项为未知
 *  (The 24 sitting directions, preceded by the unknown entry)
 */
val sitLocationArr: ArrayList<String> by lazy {
    // Because index 0 is the unknown entry, the 24 directions sit at indices 1–24, one higher than
    // the same mountain's index in locationArr.
    arrayListOf(
        "未知",
        "壬山丙向", "子山午向", "癸山丁向", "丑山未向", "艮山坤向", "寅山申向",
        "甲山庚向", "卯山酉向", "乙山辛向", "辰山戌向", "巽山乾向", "巳山亥向",
        "丙山壬向", "午山子向", "丁山癸向", "未山丑向", "坤山艮向", "申山寅向",
        "庚山甲向", "酉山卯向", "辛山乙向", "戌山辰向", "乾山巽向", "亥山巳向"
    )
}

/** 坐山向每个方向可选的分金 (坐山向 → 分金列表)
 *  (24 sitting directions → 5 possible 分金 each)
 *  Key = "{山}山{向}向", value = [兼线, 兼线, 正分金, 兼线, 兼线].
 */
val fenjinOptions: Map<String, ArrayList<String>> = mapOf(
    "壬山丙向" to arrayListOf("兼亥巳乙亥分金", "兼亥巳丁亥分金", "正针己亥分金", "兼子午辛亥分金", "兼子午癸亥分金"),
    "子山午向" to arrayListOf("兼壬丙甲子分金", "兼壬丙丙子分金", "正针戊子分金", "兼癸丁庚子分金", "兼癸丁壬子分金"),
    "癸山丁向" to arrayListOf("兼子午甲子分金", "兼子午丙子分金", "正针戊子分金", "兼丑未庚子分金", "兼丑未壬子分金"),
    "丑山未向" to arrayListOf("兼癸丁乙丑分金", "兼癸丁丁丑分金", "正针己丑分金", "兼艮坤辛丑分金", "兼艮坤癸丑分金"),
    "艮山坤向" to arrayListOf("兼丑未乙丑分金", "兼丑未丁丑分金", "正针己丑分金", "兼寅申辛丑分金", "兼寅申癸丑分金"),
    "寅山申向" to arrayListOf("兼艮坤甲寅分金", "兼艮坤丙寅分金", "正针戊寅分金", "兼甲庚庚寅分金", "兼甲庚壬寅分金"),
    "甲山庚向" to arrayListOf("兼寅申甲寅分金", "兼寅申丙寅分金", "正针戊寅分金", "兼卯酉庚寅分金", "兼卯酉壬寅分金"),
    "卯山酉向" to arrayListOf("兼甲庚乙卯分金", "兼甲庚丁卯分金", "正针己卯分金", "兼乙辛辛卯分金", "兼乙辛癸卯分金"),
    "乙山辛向" to arrayListOf("兼卯酉乙卯分金", "兼卯酉丁卯分金", "正针己卯分金", "兼辰戌辛卯分金", "兼辰戌癸卯分金"),
    "辰山戌向" to arrayListOf("兼乙辛甲辰分金", "兼乙辛丙辰分金", "正针戊辰分金", "兼巽乾庚辰分金", "兼巽乾壬辰分金"),
    "巽山乾向" to arrayListOf("兼辰戌甲辰分金", "兼辰戌丙辰分金", "正针戊辰分金", "兼巳亥庚辰分金", "兼巳亥壬辰分金"),
    "巳山亥向" to arrayListOf("兼巽乾乙巳分金", "兼巽乾丁巳分金", "正针己巳分金", "兼丙壬辛巳分金", "兼丙壬癸巳分金"),
    "丙山壬向" to arrayListOf("兼巳亥乙巳分金", "兼巳亥丁巳分金", "正针己巳分金", "兼午子辛巳分金", "兼午子癸巳分金"),
    "午山子向" to arrayListOf("兼丙壬甲午分金", "兼丙壬丙午分金", "正针戊午分金", "兼丁癸庚午分金", "兼丁癸壬午分金"),
    "丁山癸向" to arrayListOf("兼午子甲午分金", "兼午子丙午分金", "正针戊午分金", "兼未丑庚午分金", "兼未丑壬午分金"),
    "未山丑向" to arrayListOf("兼丁癸乙未分金", "兼丁癸丁未分金", "正针己未分金", "兼坤艮辛未分金", "兼坤艮癸未分金"),
    "坤山艮向" to arrayListOf("兼未丑乙未分金", "兼未丑丁未分金", "正针己未分金", "兼申寅辛未分金", "兼申寅癸未分金"),
    "申山寅向" to arrayListOf("兼坤艮甲申分金", "兼坤艮丙申分金", "正针戊申分金", "兼庚甲庚申分金", "兼庚甲壬申分金"),
    "庚山甲向" to arrayListOf("兼申寅甲申分金", "兼申寅丙申分金", "正针戊申分金", "兼酉卯庚申分金", "兼酉卯壬申分金"),
    "酉山卯向" to arrayListOf("兼庚甲乙酉分金", "兼庚甲丁酉分金", "正针己酉分金", "兼辛乙辛酉分金", "兼辛乙癸酉分金"),
    "辛山乙向" to arrayListOf("兼酉卯乙酉分金", "兼酉卯丁酉分金", "正针己酉分金", "兼戌辰辛酉分金", "兼戌辰癸酉分金"),
    "戌山辰向" to arrayListOf("兼辛乙甲戌分金", "兼辛乙丙戌分金", "正针戊戌分金", "兼乾巽庚戌分金", "兼乾巽壬戌分金"),
    "乾山巽向" to arrayListOf("兼戌辰甲戌分金", "兼戌辰丙戌分金", "正针戊戌分金", "兼亥巳庚戌分金", "兼亥巳壬戌分金"),
    "亥山巳向" to arrayListOf("兼乾巽乙亥分金", "兼乾巽丁亥分金", "正针己亥分金", "兼壬丙辛亥分金", "兼壬丙癸亥分金"),
)

/** 二十四山 (The 24 mountains) */
val locationArr: ArrayList<String> by lazy {
    // Same order as sitLocationArr without its first entry, so locationArr[i] is the first
    // character of sitLocationArr[i + 1]; for example, index 0 "壬" matches "壬山丙向" at index 1.
    arrayListOf(
        "壬",
        "子", "癸", "丑", "艮", "寅",
        "甲", "卯", "乙", "辰", "巽", "巳",
        "丙", "午", "丁", "未", "坤", "申",
        "庚", "酉", "辛", "戌", "乾", "亥"
    )
}

/** 时辰次序序列
 *  (Ordered hour branches)
 */
val timeSortList: ArrayList<String> = arrayListOf(
    "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"
)

/** 时辰对应的时段
 *  (Hour range of each 时辰)
 */
val tHourList: ArrayList<String> = arrayListOf(
    "23时至01时", "01时至03时", "03时至05时", "05时至07时",
    "07时至09时", "09时至11时", "11时至13时", "13时至15时",
    "15时至17时", "17时至19时", "19时至21时", "21时至23时"
)

/** 时辰对应的时间点
 *  (Time-of-day string for each 时辰)
 */
val tHourAppendList: ArrayList<String> = arrayListOf(
    "00:30:00", "02:00:00", "04:00:00", "06:00:00",
    "08:00:00", "10:00:00", "12:00:00", "14:00:00",
    "16:00:00", "18:00:00", "20:00:00", "22:00:00"
)

/** 将简写坐向按首字补全为完整坐向, 未知或找不到时返回空串
 *  (Expands a short sitting direction by its first character; empty if unknown or not found)
 */
fun normalizeSitLocation(raw: String): String {
    // Both empty input and the unknown marker yield "", so callers get one value for "no
    // direction".
    if (raw.isEmpty() || raw == UNKNOWN_SIT) return ""
    // Input of four or more characters is returned unchanged without being checked against the
    // table.
    if (raw.length >= 4) return raw
    // Only the first character is used, so "子" and "子山" both resolve to "子山午向".
    val sitShort = raw.substring(0, 1)
    // Each of the 24 directions starts with a different character, so at most one entry can match;
    // no match gives null and then "".
    val found = sitLocationArr.firstOrNull { it != UNKNOWN_SIT && it.startsWith(sitShort) }
    return found ?: ""
}

/**
 * Appends one labelled line per non-empty field in a fixed order. A null bean yields "".
 */
fun principalTextOf(bean: DayCourseFateBean?): String {
    if (bean == null) return ""
    val text = StringBuilder("")
    if (bean.zhaiXiangTitle.isNotEmpty()) {
        text.append("宅向: ${bean.zhaiXiangTitle}\n")
    }
    // When xianmingFirst is true, the direction line is held back and written after the 仙命 line at
    // 121 with the fixed label "方位" instead of fangweiLabel.
    if (bean.fangweiStr.isNotEmpty() && !bean.xianmingFirst) {
        text.append("${bean.fangweiLabel}: ${bean.fangweiStr}\n")
    }
    if (bean.zaoxiangStr.isNotEmpty()) {
        text.append("灶向: ${bean.zaoxiangStr}\n")
    }
    if (bean.kuizhuStr.isNotEmpty()) {
        text.append("馈主: ${bean.kuizhuStr}\n")
    }
    if (bean.doorStr.isNotEmpty()) {
        text.append("门位: ${bean.doorStr}\n")
    }
    if (bean.shouxingStr.isNotEmpty()) {
        text.append("寿星: ${bean.shouxingStr}")
    }
    if (bean.xianmingStr.isNotEmpty()) {
        text.append("仙命: ${bean.xianmingStr}\n")
        // The direction line is emitted here only if xianmingStr is non-empty, and it is appended
        // even when fangweiStr is empty.
        if (bean.xianmingFirst) {
            text.append("方位: ${bean.fangweiStr}\n")
        }
    }
    if (bean.zuoxiangStr.isNotEmpty()) {
        text.append("坐向: ${bean.zuoxiangStr}\n")
    }
    if (bean.xiufangStr.isNotEmpty()) {
        text.append("修方: ${bean.xiufangStr}\n")
    }
    if (bean.jizhuStr.isNotEmpty()) {
        text.append("祭主: ${bean.jizhuStr}")
    }
    if (bean.zhushiStr.isNotEmpty()) {
        text.append("主事: ${bean.zhushiStr}")
    }
    // 去掉结尾的换行
    if (text.endsWith("\n")) {
        text.delete(text.length - 1, text.length)
    }
    return text.toString()
}

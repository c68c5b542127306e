package com.zg.daycourse.core

/**
 * 奇门遁甲宫位数据模型
 *
 * 每个宫位持有九星、八门、九神及干支，
 * 并标注是否为值符/值使/空亡/马星/座山，以及是否为中宫。
 */
data class QiMenPalace(
    /** 宫名（如"坎（一）"、"中"） */
    val gong: String = "",
    /** 方位（如"北"、"东南"） */
    val fangwei: String = "",
    /** 九神（值符/腾蛇/太阴/六合/白虎/玄武/九地/九天） */
    val shen: String = "",
    /** 八门（休门/死门/伤门/杜门/开门/惊门/生门/景门） */
    val men: String = "",
    /** 九星（天蓬/天芮/天冲/天辅/天禽/天心/天柱/天任/天英） */
    val xing: String = "",
    /** 天盘干 */
    val tianGan: String = "",
    /** 地盘干 */
    val diGan: String = "",
    /** 是否值符 */
    val isZhiFu: Boolean = false,
    /** 是否值使 */
    val isZhiShi: Boolean = false,
    /** 是否空亡宫 */
    val isKong: Boolean = false,
    /** 是否马星 */
    val isMa: Boolean = false,
    /** 是否座山 */
    val isZuoShan: Boolean = false,
    /** 是否中宫 */
    val isCenter: Boolean = false,
    /** 中宫值符 */
    val centerFu: String = "",
    /** 中宫值使 */
    val centerShi: String = "",
    /** 中宫局（如"阴遁四局"、"阳遁九局"） */
    val centerJu: String = ""
)

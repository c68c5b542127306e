package com.zg.daycourse.core

/**
 * 奇门遁甲一个宫位的格局 + 断语
 *
 * @property gong 宫名
 * @property fangwei 宫位方位（如"北"、"西南"等）
 * @property items 格局 → 断语 列表
 */
data class QiMenDuan(
    val gong: String = "",
    val fangwei: String = "",
    val items: List<QiMenDuanItem> = emptyList()
)

package com.valdato.zeri.adapter

/**
 * 月吉神格子的单元数据：name 为名称，value 为说明。
 */
data class MonthGodCell(
    val name: String,
    val value: String = "",
    /**2=浅咖啡底，其余为浅红底 */
    val bg: Int = 1,
    //非空时格子可点击
    val text: String = "",
    val vip: String = ""
)

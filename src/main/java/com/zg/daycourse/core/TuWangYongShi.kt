package com.zg.daycourse.core

/**
 * 土旺用事
 * */
data class TuWangYongShi(
    val status: String?,
    val str: String?,
    val jieqi: JieQi?,
    val jieqi_ganzhi: GanZhi?,
    val statu: String?,
)

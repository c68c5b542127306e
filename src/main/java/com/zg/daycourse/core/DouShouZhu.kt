/*
 * Holds only text fields, each defaulting to an empty string so any subset may be given; data
 * class supplies equality, copy and toString.
 */
package com.zg.daycourse.core

data class DouShouZhu(
    val doushou: String = "",
    val huaqi_wuxing: String = "",
    val fanhua_wuxing: String = "",
    val huaqi_changsheng: String = "",
    val fanhua_changsheng: String = "",
    val wei: String = "",
    val wangxiang: String = "",
    val dangling: String = "",
    val text: String = "",
    val xiangchong: String = "",
    val xianghai: String = "",
    val sanxing: String = "",
    val wuxing_jixiong: String = "",
    val xingchong_jixiong: String = "",
)

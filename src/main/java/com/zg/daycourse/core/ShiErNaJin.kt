package com.zg.daycourse.core

/**
 * 十二纳音
 * */
data class ShiErNaJin(
    val id: String?,
    val name: String?,
    val nayin: String?,
    val mbjg: String?,
    val jishi: List<String>?,
    val jishi_mark: String?
)

package com.zg.daycourse.core

/**
 * 农历数据
 * @property string 文本
 * @property stamp 时间戳
 * @property nongli 农历数据列表
 */
data class NongLi(
    val string: String?,
    val stamp: Long?,
    val nongli: List<Any>?
)

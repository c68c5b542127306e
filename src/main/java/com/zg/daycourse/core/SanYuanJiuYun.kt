/*
 * Holds two nullable strings, sanyuan and jiuyun, compared by value as a data class.
 */
package com.zg.daycourse.core

data class SanYuanJiuYun(
    val sanyuan: String?,
    val jiuyun: String?
)

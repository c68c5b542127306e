/*
 * One result entry whose text fields may each be absent.
 */
package com.zg.daycourse.core

data class DayResultBean(
    val result: String?,
    val shan: String?,
    val xiang: String?,
    val jian: String?
)

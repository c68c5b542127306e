/*
 * Mutable entry with a title, a selection flag and three marker strings that default to empty.
 */
package com.zg.daycourse.core

data class TwelveHourBean(
    var title: String,
    var isSelected: Boolean = false,
    var jishiMark: String = "", // 吉时标识
    var chiyanMark: String = "", // 炽焱标识
    var chiyanGrade: String = "" // 炽焱等级
)

package com.zg.daycourse.core

/** 表格单元：文字 / 标签 / 等级 */
data class AoJiCell(
        val text: String = "",
        val label: String = "",
        val level: String = "",
)

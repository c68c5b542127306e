package com.zg.daycourse.core

/**
 * 每个格局 + 断语
 * @property name 格局名称（如"青龙返首"）
 * @property text 断语内容
 */
data class QiMenDuanItem(
    val name: String = "",
    val text: String = ""
)

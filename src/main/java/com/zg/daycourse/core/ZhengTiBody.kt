/*
 * Every field defaults to an empty string or empty list, so construction needs no arguments.
 */
package com.zg.daycourse.core

data class ZhengTiBody(
    val title: String = "",
    val shan: String = "",
    val status: String = "",
    val sections: List<ZhengTiSection> = emptyList(),
    /** 规则集版本 */
    val ruleSetVersion: String = "",
    /** 外部声明文本 */
    val externalDisclaimer: String = ""
)

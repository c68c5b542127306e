package com.valdato.zeri.shensha

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 神煞选择上下文（Compose 状态，全程内存）。
 */
object ZeriShenshaCtx {
    /** 大类，初值 '黄历' */
    var cat: String by mutableStateOf("黄历")

    /** Tab：初值 = ZeriShenshaSpec.tabsOfCategory("黄历").first() */
    var tab: String by mutableStateOf(ZeriShenshaSpec.tabsOfCategory("黄历").first())

    /** kw：神煞名搜索关键字 */
    var kw: String by mutableStateOf("")

    /** 次煞展开态 */
    var minorOpen: Boolean by mutableStateOf(false)

    /** 当前选中神煞；null 表示未选 */
    var current: ZeriShenshaMeta? by mutableStateOf(null)
}

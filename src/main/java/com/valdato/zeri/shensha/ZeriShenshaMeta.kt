package com.valdato.zeri.shensha

/**
 * 神煞元数据：名称、分组、类型与 cap。
 */
data class ZeriShenshaMeta(
    val name: String = "",
    val group: String = "",
    val lx: String = "",
    val cap: Int = 1,
)

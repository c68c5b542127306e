package com.valdato.zeri.dianji

/** 分类层级，sons 为子分类。 */
data class DjCate(
    val id: Int = 0,
    val name: String = "",
    val sons: List<DjCate> = emptyList(),
)

package com.valdato.zeri.dianji

/** 我的标记列表：平铺 [list] 与总数 [total] */
data class DjMarkListData(
    val list: List<DjMark> = emptyList(),
    val total: Int = 0
)

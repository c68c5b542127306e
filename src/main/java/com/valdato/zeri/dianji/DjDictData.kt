package com.valdato.zeri.dianji

/** 「字典」数据：{version, list}。 */
data class DjDictData(
    val version: Int = 0,
    val list: List<DjDictItem> = emptyList(),
)

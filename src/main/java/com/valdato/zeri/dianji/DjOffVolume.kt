package com.valdato.zeri.dianji

/** 卷摘要 */
data class DjOffVolume(
    val id: Int = 0,
    val label: String = "",
)

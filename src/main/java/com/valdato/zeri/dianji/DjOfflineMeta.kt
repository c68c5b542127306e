package com.valdato.zeri.dianji

/** 离线包缓存元信息 */
data class DjOfflineMeta(
    val bookId: Int = 0,
    val title: String = "",
    val version: String = "",
    val size: Long = 0,
    val savedAt: Long = 0,
    val pieceCount: Int = 0,
)

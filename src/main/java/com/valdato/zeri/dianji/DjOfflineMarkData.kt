package com.valdato.zeri.dianji

/** 标记离线缓存 response.data */
data class DjOfflineMarkData(
    val offline: Int = 0,
)

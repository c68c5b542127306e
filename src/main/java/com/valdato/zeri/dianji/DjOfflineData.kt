package com.valdato.zeri.dianji

/** 离线包 data */
data class DjOfflineData(
    val version: String = "",
    val unchanged: Int = 0,
    val book: DjBook = DjBook(),
    val volumes: List<DjOffVolume> = emptyList(),
    val pieces: List<DjOffPiece> = emptyList(),
)

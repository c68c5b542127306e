package com.valdato.zeri.dist

/** 当月用户量（只读） */
data class DistMonth(
    val clicks: Int = 0,
    val installs: Int = 0,
    val binds: Int = 0,
    val buyers: Int = 0,
)

package com.valdato.zeri.dianji

import kotlin.ranges.IntRange

/** 朗读的单句：所在段下标、段 id、字范围与文字。 */
data class DjSpeakItem(
    val segIndex: Int,
    val segId: String,
    val range: IntRange,
    val text: String,
)

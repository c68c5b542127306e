/*
 * Snapshot of read-aloud playback for the UI; getters derive progress, a meta line and a counter
 * from the zero-based index and total.
 */
package com.valdato.zeri.dianji

import kotlin.ranges.IntRange

/** 朗读态，供 UI 展示。 */
data class DjSpeakState(
    val ready: Boolean = false,
    val playing: Boolean = false,
    val index: Int = 0,              // 当前句下标
    val total: Int = 0,              // 总句数
    val segId: String = "",          // 当前句段
    val range: IntRange? = null,     // 当前句字范围（驱动高亮）
    val nowText: String = "",        // 当前句文字（悬浮展示）
    val rate: Float = 1f,
    val sleepMinutes: Int = 0,
    val bgReading: Boolean = true,
    val volumeLabel: String = "",    // 卷篇标签，供迷你悬浮展示
    val pageNo: Int = 0,             // 当前句页码
    val error: String = "",          // 朗读报错，非空即显提示
) {
    /**
     * Index is zero-based, so index 2 of total 4 gives 0.75; a total of zero or less yields 0.
     */
    val progress: Float get() = if (total <= 0) 0f else (index + 1f) / total
    /** 迷你悬浮的元信息行：卷篇 · 页 X · 第 N 句。 */
    val meta: String get() = buildList {
        // Each part is skipped when absent, so with all three missing the joined line is empty.
        if (volumeLabel.isNotBlank()) add(volumeLabel)
        if (pageNo > 0) add("页 $pageNo")
        if (total > 0) add("第 ${index + 1} 句")
    }.joinToString(" · ")
    /** 正文底栏用的计数：「3 / 87 句」。 */
    val counter: String get() = if (total > 0) "${index + 1} / $total 句" else ""
}

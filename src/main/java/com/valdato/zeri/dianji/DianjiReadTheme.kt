/*
 * Maps the reader's paper index and font step to a color set and text sizes; each label list is
 * indexed by the same numbers its function takes.
 */
package com.valdato.zeri.dianji

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.valdato.zeri.v4.V4

/* ---------- 阅读模式：纸张 / 字级主题 ---------- */

val djPaperLabels = listOf("宣纸", "米黄", "护眼", "夜间")
val djFontLabels = listOf("小", "中", "大", "特大")

/** 纸张主题 0宣纸 1米黄 2护眼 3夜间。宣纸沿用 V4 原纸/墨，其余三套是阅读专用色。 */
fun djReadColors(paper: Int): DjReadColors = when (paper) {
    1 -> DjReadColors(V4.bg, V4.readCream, V4.readInk, V4.ink2, V4.ink3, V4.hair, V4.surface2, night = false)
    2 -> DjReadColors(V4.bg, V4.readGreen, V4.readInk, V4.ink2, V4.ink3, V4.hair, V4.surface2, night = false)
    // Night paper derives the secondary ink, hairline and second surface from onReadNight at
    // falling alpha; paper is not clamped, so any value other than 1 to 3 gets the else palette.
    3 -> DjReadColors(V4.readNightBg, V4.readNight, V4.onReadNight, V4.onReadNight.copy(0.78f), V4.onReadNight.copy(0.52f), V4.onReadNight.copy(0.14f), V4.onReadNight.copy(0.07f), night = true)
    else -> DjReadColors(V4.bg, V4.surface, V4.ink, V4.ink2, V4.ink3, V4.hair, V4.surface2, night = false)
}

/** 字级 0小 1中 2大 3特大 → 正文字号（sp）。 */
fun djBodySize(step: Int): TextUnit = when (step.coerceIn(0, 3)) {
    // The step is clamped first, so -1 gives 13.5sp and 7 gives 18.5sp; djExplainSize clamps the
    // same way.
    0 -> 13.5.sp; 1 -> 15.sp; 2 -> 16.5.sp; else -> 18.5.sp
}

/** 字级 → 释义字号（sp）。 */
fun djExplainSize(step: Int): TextUnit = when (step.coerceIn(0, 3)) {
    0 -> 12.sp; 1 -> 13.sp; 2 -> 14.5.sp; else -> 16.sp
}

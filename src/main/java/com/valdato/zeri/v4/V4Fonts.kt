/*
 * Loads the bundled font files as Compose font families for the v4 screens.
 */
package com.valdato.zeri.v4

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.valdato.zeri.R

/**
 * 衬线字：Noto Serif SC（常规 + 粗体）。
 */
val v4SerifFamily = FontFamily(
    Font(R.font.noto_serif_sc, FontWeight.Normal),
    Font(R.font.noto_serif_sc_bold, FontWeight.Bold),
)
/**
 * Only Normal and Bold are mapped here, so other requested weights fall back to the nearer of the
 * two.
 */
val v4MonoFamily = FontFamily(
    Font(R.font.jetbrains_mono, FontWeight.Normal),
    Font(R.font.jetbrains_mono_bold, FontWeight.Bold),
)
/**
 * 无衬线：目前直接复用 [v4SerifFamily]。
 */
val v4SansFamily = v4SerifFamily

/*
 * Groups the Compose colors for one reading theme, with a flag marking night mode.
 */
package com.valdato.zeri.dianji

import androidx.compose.ui.graphics.Color

data class DjReadColors(
    val page: Color,
    val card: Color,
    val ink: Color,
    val ink2: Color,
    val ink3: Color,
    val hair: Color,
    val explainBg: Color,
    val night: Boolean
)

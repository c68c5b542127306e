package com.valdato.zeri.v4

import androidx.compose.ui.graphics.Brush

/**
 * v4 渐变 token
 */
object V4Grad {
    /** 品牌渐变：redCoral → redBrand */
    val brand: Brush = Brush.linearGradient(listOf(V4.redCoral, V4.redBrand))

    /** 金色胶囊：135deg CSS 渐变 */
    val goldCapsule: Brush = cssLinearGradient(
        135f,
        0f to V4.goldLight,
        0.6f to V4.goldSoft,
        1f to V4.goldDeep,
    )

    /** 权益卡背景 */
    val rightsCard: Brush = Brush.linearGradient(
        listOf(V4.rcard1, V4.rcard2, V4.rcard3),
    )
}

/*
 * Turns a CSS-style angle and colour stops into a Compose linear gradient, with the axis endpoints
 * computed from the box size.
 */
package com.valdato.zeri.v4

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * CSS 渐变（角度制 + 色标）的 Compose 实现：按 CSS 规则沿角度方向求渐变轴。
 *
 * CSS 规则：gradient line length |W·sinθ| + |H·cosθ|，0deg 为向上，顺时针。
 */

/** 返回给定角度与尺寸下渐变轴的起点和终点。 */
fun cssGradientEndpoints(degrees: Float, size: Size): Pair<Offset, Offset> {
    val radians = Math.toRadians(degrees.toDouble())
    val dx = sin(radians)
    // dy is negated because 0deg points up while screen y grows downward.
    val dy = -cos(radians)
    // half is half the CSS line length. For example, 90deg on a 200x100 box gives dx=1, dy≈0 and
    // half=100, so the axis runs from (0,50) to (200,50).
    val half = (abs(size.width * dx) + abs(size.height * dy)) / 2.0
    val cx = size.width / 2.0
    val cy = size.height / 2.0
    return Offset((cx - dx * half).toFloat(), (cy - dy * half).toFloat()) to
        Offset((cx + dx * half).toFloat(), (cy + dy * half).toFloat())
}

fun cssLinearGradient(degrees: Float, vararg colorStops: Pair<Float, Color>): Brush =
    CssLinearGradient(degrees, colorStops.map { it.second }, colorStops.map { it.first })

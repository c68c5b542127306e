/*
 * Builds a Compose brush that maps a CSS-style gradient angle and color list onto a linear shader.
 * The shader is rebuilt from each draw size, because the endpoints depend on both the angle and
 * the size.
 */
package com.valdato.zeri.v4

import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.TileMode

/**
 * 按 CSS `linear-gradient(Xdeg, ...)` 的角度语义绘制的渐变画刷；
 * 起止端点由 [cssGradientEndpoints] 根据角度与绘制尺寸计算。
 */
class CssLinearGradient(
    val degrees: Float,
    val colors: List<Color>,
    val stops: List<Float>? = null,
    val tileMode: TileMode = TileMode.Clamp,
) : ShaderBrush() {

    init {
        // This fails when the brush is created, not when it draws. A gradient needs at least two
        // colors, and any given stops must pair one-to-one with the colors.
        require(colors.size >= 2) { "CssLinearGradient 至少要两个色阶，实际 ${colors.size}" }
        require(stops == null || stops.size == colors.size) {
            "colorStops 与 colors 数量必须一致：stops=${stops?.size} colors=${colors.size}"
        }
    }

    override fun createShader(size: Size): Shader {
        // The endpoints are recomputed on every call, so one brush instance fits whatever size it
        // is drawn at.
        val (s, e) = cssGradientEndpoints(degrees, size)
        return LinearGradientShader(
            from = s,
            to = e,
            colors = colors,
            colorStops = stops,
            tileMode = tileMode,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CssLinearGradient) return false
        return degrees == other.degrees &&
            colors == other.colors &&
            stops == other.stops &&
            tileMode == other.tileMode
    }

    /**
     * This mixes the same four fields that equals compares, so equal brushes hash alike, and null
     * stops hash as 0.
     */
    override fun hashCode(): Int {
        var result = degrees.hashCode()
        result = 31 * result + colors.hashCode()
        result = 31 * result + (stops?.hashCode() ?: 0)
        result = 31 * result + tileMode.hashCode()
        return result
    }

    override fun toString(): String =
        "CssLinearGradient(${degrees}deg, colors=$colors, stops=$stops)"
}

// Stands in for DrawableDsl's ShapeBuilder (com.github.forjrking.drawable): builds a GradientDrawable from the calls made on it.
package com.github.forjrking.drawable

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

class ShapeBuilder {
    private val drawable = GradientDrawable()

    private fun px(dp: Float) = dp * Resources.getSystem().displayMetrics.density
    private fun color(@ColorRes res: Int) = ContextCompat.getColor(Utils.getApp(), res)

    fun shape(shape: Shape) {
        drawable.shape = shape.value
    }

    /** Radii are in dp when [dp] is true (the default), else in px. */
    fun corner(radius: Float, dp: Boolean = true) {
        drawable.cornerRadius = if (dp) px(radius) else radius
    }

    /** Corners clockwise from the top left. */
    fun corner(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float, dp: Boolean = true) {
        val r = floatArrayOf(topLeft, topRight, bottomRight, bottomLeft).map { if (dp) px(it) else it }
        drawable.cornerRadii = r.flatMap { listOf(it, it) }.toFloatArray()
    }

    fun solid(@ColorRes colorRes: Int) = drawable.setColor(color(colorRes))

    fun solid(color: String) = drawable.setColor(Color.parseColor(color))

    fun stroke(@ColorRes colorRes: Int, widthDp: Float) = drawable.setStroke(px(widthDp).toInt(), color(colorRes))

    fun stroke(color: String, widthDp: Float) = drawable.setStroke(px(widthDp).toInt(), Color.parseColor(color))

    /** [angle] in degrees as in a shape XML: 0 runs left to right, 90 bottom to top. */
    fun gradient(angle: Int, @ColorRes startColor: Int, @ColorRes endColor: Int) {
        drawable.orientation = when (((angle % 360 + 360) % 360) / 45) {
            0 -> GradientDrawable.Orientation.LEFT_RIGHT
            1 -> GradientDrawable.Orientation.BL_TR
            2 -> GradientDrawable.Orientation.BOTTOM_TOP
            3 -> GradientDrawable.Orientation.BR_TL
            4 -> GradientDrawable.Orientation.RIGHT_LEFT
            5 -> GradientDrawable.Orientation.TR_BL
            6 -> GradientDrawable.Orientation.TOP_BOTTOM
            else -> GradientDrawable.Orientation.TL_BR
        }
        drawable.colors = intArrayOf(color(startColor), color(endColor))
    }

    fun build(): Drawable = drawable
}

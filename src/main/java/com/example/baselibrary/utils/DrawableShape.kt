/*
 * Replaces a view's background with a drawable built by the forjrking ShapeBuilder or
 * SelectorBuilder. Each function creates a fresh builder, configures it and assigns the result of
 * build() to the background.
 */
package com.example.baselibrary.utils

import android.view.View
import androidx.annotation.ColorRes

import com.example.baselibrary.R
import com.github.forjrking.drawable.SelectorBuilder
import com.github.forjrking.drawable.Shape
import com.github.forjrking.drawable.ShapeBuilder

/**
 * 比如：
 * view.drawableShape {
 *     shape(..)
 *     corner(..)
 *     solid(..)
 * }
 *
 * view.drawableShape(Shape.RECTANGLE, 30f, R.color.colorPrimary)
 */
fun <T : View> T.drawableShape(
    shape: Shape = Shape.RECTANGLE,
    radius: Float = 0f,
    @ColorRes solidColor: Int = R.color.white,
    builder: (ShapeBuilder.() -> Unit)? = null
) {
    val b = ShapeBuilder()
    // When a builder lambda is given, it alone configures the shape, and shape, radius and
    // solidColor are ignored.
    if (builder == null) {
        b.shape(shape)
        b.corner(radius)
        b.solid(solidColor)
    } else {
        builder.invoke(b)
    }
    this.background = b.build()
}

/**
 * val builder: SelectorBuilder.() -> Unit = {
 *     ..
 * }
 *
 * view.drawableSelector(builder)
 */
fun <T : View> T.drawableSelector(builder: SelectorBuilder.() -> Unit = {}) {
    // With the default empty lambda, the selector is built with no configuration at all.
    val b = SelectorBuilder()
    b.builder()
    this.background = b.build()
}

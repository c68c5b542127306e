// Stands in for DrawableDsl's Shape (com.github.forjrking.drawable): the GradientDrawable shape a ShapeBuilder draws.
package com.github.forjrking.drawable

import android.graphics.drawable.GradientDrawable

enum class Shape(val value: Int) { RECTANGLE(GradientDrawable.RECTANGLE) }

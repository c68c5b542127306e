// Stands in for FloatingX's FxGravity (com.petterp.floatingx.assist): the corner a floating view sits in.
package com.petterp.floatingx.assist

import android.view.Gravity

enum class FxGravity(val value: Int) { RIGHT_OR_BOTTOM(Gravity.END or Gravity.BOTTOM) }

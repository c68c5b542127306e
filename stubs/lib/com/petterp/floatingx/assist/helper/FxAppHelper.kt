// Stands in for FloatingX's FxAppHelper (com.petterp.floatingx.assist.helper): the settings of one floating view.
package com.petterp.floatingx.assist.helper

import android.content.Context
import android.view.View
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.FxScopeType

class FxAppHelper private constructor(builder: Builder) {
    val context: Context = checkNotNull(builder.context) { "setContext was not called" }
    val tag: String = builder.tag
    val offsetX: Float = builder.offsetX
    val offsetY: Float = builder.offsetY
    val gravity: FxGravity = builder.gravity
    val layoutView: View = checkNotNull(builder.layoutView) { "setLayoutView was not called" }
    val clickTime: Long = builder.clickTime
    val clickListener: ((View) -> Unit)? = builder.clickListener

    class Builder {
        internal var context: Context? = null
        internal var tag = "FX_DEFAULT_TAG"
        internal var offsetX = 0f
        internal var offsetY = 0f
        internal var gravity = FxGravity.RIGHT_OR_BOTTOM
        internal var scopeType = FxScopeType.APP
        internal var layoutView: View? = null
        internal var clickTime = 0L
        internal var clickListener: ((View) -> Unit)? = null

        fun setContext(context: Context) = apply { this.context = context }
        fun setTag(tag: String) = apply { this.tag = tag }
        fun setOffsetXY(x: Float, y: Float) = apply { offsetX = x; offsetY = y }
        fun setGravity(gravity: FxGravity) = apply { this.gravity = gravity }
        /**
         * Stored but never read: every view here follows each resumed activity, as FloatingX's APP
         * scope does.
         */
        fun setScopeType(type: FxScopeType) = apply { scopeType = type }
        fun setLayoutView(view: View) = apply { layoutView = view }

        /** The view is never dragged here, so there is no edge to stick to whichever way this is set. */
        fun setEnableEdgeAdsorption(enable: Boolean) = this

        /** Clicks within [time] ms of the last accepted one are dropped. */
        fun setOnClickListener(time: Long, listener: (View) -> Unit) = apply { clickTime = time; clickListener = listener }

        fun build() = FxAppHelper(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

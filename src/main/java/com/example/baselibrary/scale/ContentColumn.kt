package com.example.baselibrary.scale

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.example.baselibrary.R

/**
 * On a big screen an activity's content stands in a centred column of [UiScale.contentWidthPx];
 * the outer view around it shows the side background.
 */
object ContentColumn {

    class Holder(val outer: View, val inner: View) {
        val sideBackground: Drawable? get() = outer.background
    }

    /** The view to set as content: content itself, or on a big screen the column holding it. */
    fun wrap(activity: Activity, content: View): View {
        // Below the big-screen size the content is set unchanged, and holderOf then returns null.
        if (!UiScale.isBig(activity)) return content
        return FrameLayout(activity).apply {
            // holderOf finds the column again through this id.
            id = R.id.content_column_holder
            // Full height, centred horizontally, contentWidthPx wide; the FrameLayout's background
            // shows on both sides.
            addView(content, FrameLayout.LayoutParams(UiScale.contentWidthPx(activity),
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL))
        }
    }

    /** Null when ctx is no activity with a content column. */
    fun holderOf(ctx: Context): Holder? {
        val outer = (ctx as? Activity)?.findViewById<ViewGroup>(R.id.content_column_holder) ?: return null
        // Null as well when the holder has no child yet.
        return Holder(outer, outer.getChildAt(0) ?: return null)
    }

    fun setSideBackground(ctx: Context, d: Drawable?) {
        holderOf(ctx)?.outer?.background = d
    }

    /**
     * Fills the sides with fill, and across each band's height (read when drawn) with a copy of
     * the band's own background.
     */
    class BandsDrawable(private val outer: View, private val bands: List<View>, @ColorInt private val fill: Int) :
        Drawable() {
        private val paint = Paint().apply { color = fill }
        private val outerLoc = IntArray(2)
        private val loc = IntArray(2)

        override fun draw(canvas: Canvas) {
            canvas.drawRect(bounds, paint)
            // Both positions are in window coordinates, so the difference is the band's top inside
            // outer. Example: outer at y 80 and band at y 200 give a band drawn from 120 to 120 +
            // height.
            outer.getLocationInWindow(outerLoc)
            for (band in bands) {
                // Hidden, detached or zero-height bands are skipped.
                if (band.visibility != View.VISIBLE || !band.isAttachedToWindow || band.height <= 0) continue
                // A mutated copy, so setBounds here does not move the band's own background. A
                // background without a constant state is not drawn.
                val bg = band.background?.constantState?.newDrawable()?.mutate() ?: continue
                band.getLocationInWindow(loc)
                val top = loc[1] - outerLoc[1]
                bg.setBounds(bounds.left, top, bounds.right, top + band.height)
                bg.draw(canvas)
            }
        }

        /**
         * Alpha and colour filter affect only the fill, not the band copies.
         */
        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}

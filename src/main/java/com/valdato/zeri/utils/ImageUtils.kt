/*
 * Turns Android views into standalone bitmaps and joins two bitmaps into one. view2Bitmap turns
 * the view's drawing cache on for the duration of the call and copies the cache if it has one.
 * Otherwise it measures and lays out the view itself and, as a last resort, draws it onto a white
 * canvas; it then restores both cache flags. mergeBitmap picks a private helper by orientation,
 * and that helper sizes a new bitmap and draws both inputs onto it.
 */
package com.valdato.zeri.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.example.baselibrary.scale.UiScale
import kotlin.math.max

object ImageUtils {


    /**
     * View转bitmap
     */
    fun view2Bitmap(view: View?, needScreenWidth: Boolean = true): Bitmap? {
        if (view == null)
            return null
        // Both cache settings are saved here so they can be put back before returning.
        val isDrawingCacheEnabled = view.isDrawingCacheEnabled
        val willNotCacheDrawing = view.willNotCacheDrawing()
        view.isDrawingCacheEnabled = true
        view.setWillNotCacheDrawing(false)
        var bitmap: Bitmap?
        val cacheBitmap = view.drawingCache
        if (cacheBitmap != null && !cacheBitmap.isRecycled) {
            // Copied because the drawing cache belongs to the view and may be rebuilt or recycled
            // later.
            bitmap = Bitmap.createBitmap(cacheBitmap)
        } else {
            // Width is fixed to UiScale.contentWidthPx, and height is left unbounded so the view
            // can take its full content height.
            if (needScreenWidth) {
                view.measure(
                        View.MeasureSpec.makeMeasureSpec(UiScale.contentWidthPx(view.context), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            } else {
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            }
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.buildDrawingCache()
            val bmp = view.drawingCache
            if (bmp != null && !bmp.isRecycled) {
                bitmap = Bitmap.createBitmap(bmp)
            } else {
                // Bitmap.createBitmap throws if the measured width or height is zero.
                bitmap = Bitmap.createBitmap(
                        view.measuredWidth,
                        view.measuredHeight,
                        Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // The white fill keeps areas the view leaves transparent from staying transparent
                // in the result.
                canvas.drawColor(Color.WHITE)
                view.draw(canvas)
            }
        }
        view.setWillNotCacheDrawing(willNotCacheDrawing)
        view.isDrawingCacheEnabled = isDrawingCacheEnabled
        return bitmap
    }


    /**
     *bitmap合成
     */
    fun mergeBitmap(bitmap1: Bitmap, bitmap2: Bitmap, orientation: MERGEORIENTATION): Bitmap {
        return when (orientation) {
            MERGEORIENTATION.HORIZONTAL -> mergeBitmapHorizontal(bitmap1, bitmap2)
            MERGEORIENTATION.VERTICAL -> mergeBitmapVertical(bitmap1, bitmap2)
        }
    }

    private fun mergeBitmapHorizontal(bitmap1: Bitmap, bitmap2: Bitmap): Bitmap {
        val width = bitmap1.width + bitmap2.width
        // For example, 100x50 and 80x70 give 180x70, and the uncovered area below the shorter
        // bitmap stays transparent.
        val height = max(bitmap1.height, bitmap2.height)
        // Uses bitmap1's config, or ARGB_8888 when bitmap1 reports none.
        val mergedBitmap = Bitmap.createBitmap(width, height, bitmap1.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mergedBitmap)
        canvas.drawBitmap(bitmap1, 0f, 0f, null)
        canvas.drawBitmap(bitmap2, bitmap1.width.toFloat(), 0f, null)
        return mergedBitmap
    }

    private fun mergeBitmapVertical(bitmap1: Bitmap, bitmap2: Bitmap): Bitmap {
        val width = max(bitmap1.width, bitmap2.width)
        val height = bitmap1.height + bitmap2.height
        val mergedBitmap = Bitmap.createBitmap(width, height, bitmap1.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mergedBitmap)
        canvas.drawBitmap(bitmap1, 0f, 0f, null)
        // bitmap2 starts directly under bitmap1, left-aligned.
        canvas.drawBitmap(bitmap2, 0f, bitmap1.height.toFloat(), null)
        return mergedBitmap
    }


}

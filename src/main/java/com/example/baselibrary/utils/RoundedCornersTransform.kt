/*
 * Rounds chosen corners of an image for Glide. transform paints the source through a bitmap shader
 * inside a rounded-rectangle path, giving each corner either radius or zero by its flag. The same
 * radius and flags make the key behind the disk cache key, equals and hashCode.
 */
package com.example.baselibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that rounds the chosen corners of a bitmap by radius px.
 */
class RoundedCornersTransform(context: Context, private val radius: Int) : BitmapTransformation() {
    /**
     * Flags in the order left-top, right-top, left-bottom, right-bottom; every corner is rounded
     * until setNeedCorner is called.
     */
    private var corners = booleanArrayOf(true, true, true, true)

    fun setNeedCorner(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        corners = booleanArrayOf(leftTop, rightTop, leftBottom, rightBottom)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        val out = pool.get(w, h, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val r = radius.toFloat()
        fun c(i: Int) = if (corners[i]) r else 0f
        // addRoundRect takes x,y radius pairs clockwise from top-left, so right-bottom (index 3)
        // comes before left-bottom (index 2). For example, setNeedCorner(true, true, false, false)
        // gives r,r,r,r,0,0,0,0, which rounds only the top.
        val radii = floatArrayOf(c(0), c(0), c(1), c(1), c(3), c(3), c(2), c(2))
        val path = Path().apply { addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radii, Path.Direction.CW) }
        Canvas(out).drawPath(path, paint)
        return out
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key().toByteArray())
    }

    /**
     * Both the radius and every flag go into the key, so transforms with different corners are
     * cached and compared apart.
     */
    private fun key() = "RoundedCornersTransform:$radius:" + corners.joinToString()

    override fun equals(other: Any?) = other is RoundedCornersTransform && other.key() == key()

    override fun hashCode() = key().hashCode()
}

/*
 * Draws solid-colour dividers between RecyclerView items. getItemOffsets reserves dividerWidth
 * pixels to the right of and/or below each child, and onDraw paints rectangles into exactly those
 * gaps with one shared Paint. An orientation of 0 gives bottom lines only, 1 gives right lines
 * only, and 2 gives both; any other value gives neither.
 */
package com.valdato.zeri.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分割线：[orientation] 0 只画横线（行间）、1 只画竖线（列间）、2 横竖都画（网格）。
 * 线宽 [dividerWidth] px，颜色 [dividerColor] 为颜色资源。
 */
class DividerItemDecoration(
    context: Context,
    private val orientation: Int,
    private val dividerWidth: Int,
    @ColorRes dividerColor: Int,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, dividerColor) }

    private val horizontal get() = orientation == 0 || orientation == 2
    private val vertical get() = orientation == 1 || orientation == 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Space goes only on the right and bottom edges, so the first row and column have no
        // leading gap.
        outRect.set(0, 0, if (vertical) dividerWidth else 0, if (horizontal) dividerWidth else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            // In grid mode the bottom line is lengthened by dividerWidth, so it also covers the
            // corner square under the right-hand line.
            if (horizontal) c.drawRect(v.left.toFloat(), v.bottom.toFloat(), (v.right + if (vertical) dividerWidth else 0).toFloat(),
                (v.bottom + dividerWidth).toFloat(), paint)
            if (vertical) c.drawRect(v.right.toFloat(), v.top.toFloat(), (v.right + dividerWidth).toFloat(), v.bottom.toFloat(), paint)
        }
    }
}

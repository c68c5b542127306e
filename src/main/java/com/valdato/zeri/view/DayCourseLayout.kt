/*
 * Wraps a single DayCourseView, created in init and added as a child that matches this layout's
 * size and is constrained to its start, top and bottom edges, so the outline drawing covers the
 * whole container.
 */
package com.valdato.zeri.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class DayCourseLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val dayCourseView = DayCourseView(context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
        dayCourseView.layoutParams = layoutParams
        addView(dayCourseView)
    }

}

package com.example.baselibrary.dialog

import android.content.Context
import android.widget.ScrollView
import com.example.baselibrary.scale.UiScale

/**
 * Holds a dialog's content: it grows with the content up to 80% of the window's height and
 * scrolls beyond that.
 */
class DialogMaxHeightScroll(context: Context) : ScrollView(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: in a 2000 px tall window the cap is 1600 px. AT_MOST lets shorter content keep
        // its own height.
        val max = (UiScale.windowHeightPx(context) * 0.8f).toInt()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST))
    }
}

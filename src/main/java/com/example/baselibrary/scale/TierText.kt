package com.example.baselibrary.scale

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.baselibrary.R

/**
 * Limits how far the text tier enlarges the text under a view: each TextView grows by
 * min(tier, cap) instead of the full tier. A TextView may carry its own cap as the
 * R.id.tier_text_cap tag (a number, or CARD/TABLE/VERSE).
 */
object TierText {

    /**
     * Walks the whole tree under root; call it again after views are added.
     */
    fun apply(root: View, cap: Float) {
        if (root is TextView) fit(root, cap)
        if (root is ViewGroup) for (i in 0 until root.childCount) apply(root.getChildAt(i), cap)
    }

    private fun fit(tv: TextView, cap: Float) {
        // UiScale.wrap puts the tier into the configuration's fontScale.
        val tier = tv.resources.configuration.fontScale
        // The size without the tier is kept on the view, so applying again does not compound.
        val base = tv.getTag(R.id.tier_text_base) as? Float
            ?: (tv.textSize / tier).also { tv.setTag(R.id.tier_text_base, it) }
        // A tag that parseCapTag turns into null leaves the cap passed in.
        val c = UiScaleCore.parseCapTag(tv.getTag(R.id.tier_text_cap), cap) ?: cap
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiScaleCore.tierTextPx(base, tier, c))
    }
}

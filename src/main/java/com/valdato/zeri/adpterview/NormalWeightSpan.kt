/*
 * Clears fake bold and resets the typeface to the default on both the draw and measure paints, so
 * the covered text lays out and draws at regular weight.
 */
package com.valdato.zeri.adpterview

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.StyleSpan

/** 强制常规字重：取消 isFakeBoldText + 恢复 Typeface.DEFAULT，不受父字重影响。 */
class NormalWeightSpan : StyleSpan(Typeface.NORMAL) {
    override fun updateDrawState(ds: TextPaint) {
        ds.isFakeBoldText = false
        ds.typeface = Typeface.DEFAULT
    }
    override fun updateMeasureState(paint: TextPaint) {
        paint.isFakeBoldText = false
        paint.typeface = Typeface.DEFAULT
    }
}

/*
 * Scales text horizontally, for both measuring and drawing, so that a space is one third of the
 * text size wide.
 */
package com.valdato.zeri.utils

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * 按比例横向缩放文字，使空格宽度等于字号的三分之一。
 */
class PingFangSpaceSpan : MetricAffectingSpan() {

    private companion object {
        const val PROBE_SCALE = 100f
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        apply(textPaint)
    }

    override fun updateDrawState(tp: TextPaint?) {
        tp ?: return
        apply(tp)
    }

    private fun apply(p: TextPaint) {
        val targetWidth = p.textSize / 3f
        if (targetWidth <= 0f) return

        val savedScaleX = p.textScaleX
        // Measuring at a fixed scale of 100 and dividing back gives the space width per unit of
        // scale. For example, size 30 gives a target of 10, and a per-unit space width of 8 sets
        // scaleX to savedScaleX × 1.25.
        p.textScaleX = PROBE_SCALE
        val measured = p.measureText(" ")
        val probeSpaceWidth = measured / PROBE_SCALE
        p.textScaleX = savedScaleX

        if (probeSpaceWidth <= 0f) return

        p.textScaleX = savedScaleX * (targetWidth / probeSpaceWidth)
    }
}

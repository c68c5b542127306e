/*
 * Sets TextView text wrapped in a tier-scaled fixed line-height span, optionally adding a width
 * span per space.
 */
package com.valdato.zeri.utils

import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import androidx.annotation.DimenRes
import com.valdato.zeri.R
import com.valdato.zeri.ui.scale.HlTier

/**
 * 黄历文案行高统一工具：
 * - 用 [FixedLineHeightSpan] 固定每行行盒高度（= [targetHeightDimen] 经 [HlTier.k] 缩放）
 * - 可选 [pingfangSpaceMetric]：给每个空格套上 [PingFangSpaceSpan]，调整空格的排版宽度（advance）
 */
fun TextView.setHuangliLineHeight(
    text: CharSequence?,
    @DimenRes targetHeightDimen: Int = R.dimen.hlf_lh_26,
    pingfangSpaceMetric: Boolean = false,
    tierCap: Float = 1.2f
) {
    // Null or empty text is set as-is, with no spans.
    if (text.isNullOrEmpty()) {
        setText(text)
        return
    }
    // 按 HlTier 档位系数缩放行盒高度
    val factor = HlTier.k(context, tierCap)
    val basePx = resources.getDimension(targetHeightDimen)
    // A factor of exactly 1 keeps the resource's own pixel rounding; otherwise the scaled float is
    // rounded, so 78 px times 1.1 gives 86.
    val heightPx = if (factor == 1f) {
        resources.getDimensionPixelSize(targetHeightDimen)
    } else {
        Math.round(basePx * factor)
    }
    val spannable = SpannableString(text)
    spannable.setSpan(
        FixedLineHeightSpan(heightPx),
        0,
        spannable.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    if (pingfangSpaceMetric) {
        var i = 0
        // Only ' ' characters get a span, one character each; tabs and other whitespace are left
        // untouched.
        while (i < spannable.length) {
            if (spannable[i] == ' ') {
                spannable.setSpan(PingFangSpaceSpan(), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            i++
        }
    }
    setText(spannable)
}

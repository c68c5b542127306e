/*
 * Styles every match of a regex inside a TextView's current text. textRegularFilter copies the
 * text into a SpannableStringBuilder and walks the matches. For each match, textClick calls textUI
 * to add color, size and bold spans, then adds a ClickableSpan over the same range. The styled
 * text then replaces the original. textUnClick applies textUI alone, and only when the match
 * bounds are non-negative.
 */
@file:JvmName("TextSpannableKt")

package com.example.baselibrary.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.regex.Matcher

/**
 * 对匹配正则的文字设置颜色、大小、粗体及点击事件
 * 不填 isFontSizePx 时文字大小按dp处理，为 true 时按px处理
 *
 * @param regular 正则
 * @param fontSize 字体大小 为0时不改变大小
 * @param color 颜色
 * @param isFontSizePx fontSize是否是px
 * @param isBold 是否粗体
 * @param isClick 是否开启点击事件
 * @param isCenter 文字是否垂直居中对齐 true 居中对齐 false 不处理
 * @param onClick 点击事件 参数为匹配到的文字
 *
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER", "unused")
fun <T : TextView> T.textRegularFilter(
    regular: Regex,
    fontSize: Float = 0f,
    @ColorRes color: Int,
    isBold: Boolean = false,
    isClick: Boolean = false,
    isCenter: Boolean = false,
    isFontSizePx: Boolean = false,
    onClick: ((String) -> Unit) = {}
) {


    // Stops the tap highlight from painting a colored background over the clicked match.
    if (isClick) setHighlightColor(Color.TRANSPARENT)
    val style = SpannableStringBuilder(this.text)
    // Matches are found in the original text, and the builder holds an identical copy, so the
    // match offsets are valid span ranges in the builder.
    val matcher = regular.toPattern().matcher(this.text)
    while (matcher.find()) {
        // Every match gets a ClickableSpan even when isClick is false. In that case the span only
        // changes how the text is drawn and ignores taps.
        textClick(
            this,
            matcher,
            style,
            color,
            fontSize,
            isBold,
            isClick,
            isCenter,
            isFontSizePx,
            onClick = onClick
        )
    }

    this.text = style

    if (isClick)
        // Without LinkMovementMethod, ClickableSpan never receives touch events.
        this.movementMethod = LinkMovementMethod.getInstance()

}


@Suppress("UNUSED_ANONYMOUS_PARAMETER", "NAME_SHADOWING")
private fun <T : TextView> textClick(
    textView: T,
    matcher: Matcher,
    builder: SpannableStringBuilder,
    color: Int,
    fontSize: Float,
    isBold: Boolean,
    isClick: Boolean,
    isCenter: Boolean,
    isFontSizePx: Boolean,
    onClick: ((String) -> Unit) = {}
) {
    // The matched text is read now, because the Matcher moves on to later matches before any click
    // happens.
    val selectText = matcher.group()
    textUI(
        textView,
        matcher,
        builder,
        color,
        fontSize,
        isBold,
        isCenter,
        isFontSizePx
    )
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(p0: View) {
            if (isClick) onClick(selectText)
        }

        override fun updateDrawState(ds: TextPaint) {
            // color is a color resource id, resolved here against the view's context. When
            // fontSize is in dp it is scaled by density, so 16 at density 2.0 gives 32 px.
            ds.color = ContextCompat.getColor(textView.context, color)
            if (fontSize != 0f) {
                ds.textSize =
                    if (isFontSizePx) fontSize else TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        fontSize,
                        textView.resources.displayMetrics
                    )
            }
            ds.isFakeBoldText = isBold
            // Turns off the underline a ClickableSpan draws by default.
            ds.isUnderlineText = false // 去除下划线
            ds.clearShadowLayer()
        }
    }
    // INCLUSIVE_INCLUSIVE makes the span grow to cover text inserted at either of its edges.
    builder.setSpan(
        clickableSpan,
        matcher.start(),
        matcher.end(),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
}

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "NAME_SHADOWING")
private fun <T : TextView> textUnClick(
    textView: T,
    matcher: Matcher,
    builder: SpannableStringBuilder,
    color: Int,
    fontSize: Float,
    isBold: Boolean,
    isCenter: Boolean,
    isFontSizePx: Boolean = false
) {

    if (matcher.start() >= 0 && matcher.end() >= 0)
        textUI(
            textView,
            matcher,
            builder,
            color,
            fontSize,
            isBold,
            isCenter,
            isFontSizePx
        )
}

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "NAME_SHADOWING")
private fun <T : TextView> textUI(
    textView: T,
    matcher: Matcher,
    builder: SpannableStringBuilder,
    color: Int,
    fontSize: Float,
    isBold: Boolean,
    isCenter: Boolean,
    isFontSizePx: Boolean = false
) {
    // color must be a @ColorRes id rather than an ARGB value, because it is passed to
    // ContextCompat.getColor.
    builder.setSpan(
        ForegroundColorSpan(
            ContextCompat.getColor(
                textView.context,
                color
            )
        ),
        matcher.start(),
        matcher.end(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // A fontSize of 0 leaves the size unchanged. When isCenter is true, CustomVerticalCenterSpan
    // gets the size and color instead of AbsoluteSizeSpan, and isFontSizePx is not passed to it.
    if (fontSize != 0f) {
        if (isCenter) {
            builder.setSpan(
                CustomVerticalCenterSpan(
                    textView.context,
                    fontSize,
                    color
                ), matcher.start(),
                matcher.end(),
                SpannableString.SPAN_INCLUSIVE_INCLUSIVE
            )
        } else {
            // The second argument true means dip, hence !isFontSizePx. toInt() truncates, so 14.7
            // becomes 14.
            builder.setSpan(
                AbsoluteSizeSpan(
                    fontSize.toInt(),
                    !isFontSizePx
                ), matcher.start(),
                matcher.end(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
    // Adds a bold typeface span. For clickable matches, updateDrawState also applies fake bold.
    if (isBold) {
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            matcher.start(),
            matcher.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

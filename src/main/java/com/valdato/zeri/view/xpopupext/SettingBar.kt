/*
 * Builds a settings row in code: a horizontal LinearLayout holding a weighted left label and a
 * wrap-content right label, with a divider pinned to the bottom of this FrameLayout. Every text,
 * colour, size, icon and divider setting is read from XML attributes, with fallbacks. Afterwards,
 * callers reach the exposed views directly or use the chained text setters.
 */
package com.valdato.zeri.view.xpopupext

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valdato.zeri.R

/**
 * 设置行：左侧标题、右侧内容（可带右侧图标），底部可选分割线；属性见 styleable SettingBar。
 */
class SettingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val leftView: TextView = TextView(context)
    val rightView: TextView = TextView(context)
    val lineView: View = View(context)

    init {
        // The pixel values below are dp figures times density. At density 3 the row is at least
        // 150px high with 48px side padding.
        val d = resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = (50 * d).toInt()
            setPadding((16 * d).toInt(), 0, (16 * d).toInt(), 0)
        }
        // Zero width with weight 1 lets the left label take all the space the right label leaves.
        row.addView(leftView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        rightView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        rightView.compoundDrawablePadding = (6 * d).toInt()
        row.addView(rightView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingBar)
        leftView.text = a.getString(R.styleable.SettingBar_bar_leftText)
        leftView.hint = a.getString(R.styleable.SettingBar_bar_leftHint)
        rightView.text = a.getString(R.styleable.SettingBar_bar_rightText)
        rightView.hint = a.getString(R.styleable.SettingBar_bar_rightHint)
        leftView.setTextColor(a.getColor(R.styleable.SettingBar_bar_leftColor, ContextCompat.getColor(context, R.color.black_33)))
        rightView.setTextColor(a.getColor(R.styleable.SettingBar_bar_rightColor, ContextCompat.getColor(context, R.color.gray_99)))
        // Converts the default sizes from sp to pixels, because both sizes are applied in pixels.
        fun sp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, resources.displayMetrics)
        // getDimension already returns pixels, so the XML size and the default are both applied in
        // COMPLEX_UNIT_PX.
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.SettingBar_bar_leftSize, sp(15f)))
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.SettingBar_bar_rightSize, sp(14f)))
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(a.getDrawable(R.styleable.SettingBar_bar_leftIcon), null, null, null)
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, a.getDrawable(R.styleable.SettingBar_bar_rightIcon), null)
        // The default divider thickness is one dp in whole pixels, never below 1px. At density 1.5
        // it truncates to 1px.
        val lineSize = a.getDimensionPixelSize(R.styleable.SettingBar_bar_lineSize, d.toInt().coerceAtLeast(1))
        val lineMargin = a.getDimensionPixelSize(R.styleable.SettingBar_bar_lineMargin, (16 * d).toInt())
        lineView.setBackgroundColor(a.getColor(R.styleable.SettingBar_bar_lineColor, ContextCompat.getColor(context, R.color.gray_ED)))
        lineView.visibility = if (a.getBoolean(R.styleable.SettingBar_bar_lineVisible, true)) VISIBLE else GONE
        a.recycle()
        // Added after the row with BOTTOM gravity, so it overlays the row's bottom edge instead of
        // adding height. The margins inset it from both sides.
        addView(lineView, LayoutParams(LayoutParams.MATCH_PARENT, lineSize, Gravity.BOTTOM).apply {
            marginStart = lineMargin
            marginEnd = lineMargin
        })
    }

    /**
     * Both setters return this bar so calls can be chained.
     */
    fun setLeftText(text: CharSequence?) = apply { leftView.text = text }

    fun setRightText(text: CharSequence?) = apply { rightView.text = text }
}

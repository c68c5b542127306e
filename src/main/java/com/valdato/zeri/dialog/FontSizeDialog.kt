/*
 * Shows a centered TipDialog that lists the font size tiers, built at show time from
 * UiScaleCore.TIERS. Each (label, tier) pair adds a thin divider and then a clickable row. The
 * row's label is drawn at a preview size taken from that tier, and a check mark appears when the
 * tier equals current. Tapping a row dismisses the dialog and passes that tier to onPick; cancel
 * only dismisses. current defaults to FontSettings.tier for this activity.
 */
package com.valdato.zeri.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.baselibrary.base.BaseActivity
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.scale.UiScaleCore
import com.example.baselibrary.utils.dp2Px
import com.valdato.zeri.R

/**
 * 字体大小选择对话框。复用现有 TipDialog 机制。
 *
 * 选项从 [com.example.baselibrary.scale.UiScaleCore.TIERS] 动态生成，自动跟随档位定义变更。
 * 与 [current] 相等的选项会显示 ✓ 标记。
 *
 * 点击任一项：dismiss 并调用 [onPick]。
 */
fun <T : BaseActivity<*, *>> T.showFontSizeDialog(
    current: Float = FontSettings.tier(this),
    onPick: (Float) -> Unit,
) {
    val dialog = TipDialog.instance()
    dialog.builder {
        setActivity(this@showFontSizeDialog)
        setDialogWidth(0.8)
        setCancelable(true)
        setRadius(8f)
        setRadiusViewBackground(R.color.white)
        setShowType(ShowType.CENTER)
        setViewLayout(R.layout.dialog_font_size)
    }.show { view, _ ->
        val container = view?.findViewById<LinearLayout>(R.id.ll_options) ?: return@show
        // Removes any children the container already has, so only the generated rows are shown.
        container.removeAllViews()
        val ctx = container.context
        for ((label, tier) in UiScaleCore.TIERS) {
            // 每项上方的横线分隔
            container.addView(
                View(ctx).apply { setBackgroundColor(ContextCompat.getColor(ctx, R.color.gray_ED)) },
                LinearLayout.LayoutParams(MATCH_PARENT, 0.5f.dp2PxAtLeast1()),
            )
            // 一行：左侧 label 文字 + 右侧 ✓（按当前档）
            val row = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(20.dp2Px(), 14.dp2Px(), 20.dp2Px(), 14.dp2Px())
                setOnClickListener {
                    dialog.dismissSmooth()
                    // onPick gets the tier value itself, not the label.
                    onPick(tier)
                }
            }
            row.addView(
                TextView(ctx).apply {
                    text = label
                    setTextColor(ContextCompat.getColor(ctx, R.color.black_32))
                    // 用 effective factor 渲染预览字号
                    val factor = UiScaleCore.effectiveTier(tier, com.example.baselibrary.scale.UiScale.s(ctx))
                    // The preview uses dip, so the system font scale does not change it; a factor
                    // of 1.25 gives 20dip.
                    setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, factor * 16f)
                },
                LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f),
            )
            // Exact Float equality: a current value that matches no tier leaves every row
            // unmarked.
            if (tier == current) {
                row.addView(
                    TextView(ctx).apply {
                        text = "✓"
                        setTextColor(ContextCompat.getColor(ctx, R.color.red_BF4842))
                        // The textSize setter uses sp, so unlike the label the check mark follows
                        // the system font scale.
                        textSize = 16f
                    },
                )
            }
            container.addView(row, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        // Reached only when view is non-null, since the container lookup above returned otherwise.
        view.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dialog.dismissSmooth() }
    }
}

/**
 * Converts to pixels and keeps at least 1, so a thin divider still shows on screens where 0.5dp
 * would come out as 0.
 */
private fun Float.dp2PxAtLeast1(): Int = this.dp2Px().coerceAtLeast(1)

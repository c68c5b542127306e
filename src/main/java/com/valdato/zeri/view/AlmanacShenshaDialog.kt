/*
 * Builds and shows two centered, cancelable dialogs through BaseDialog: a label-plus-text popup
 * and a bordered table filled from a JSONObject. Each path inflates its binding, configures the
 * dialog in builder, and fills in content only inside the show callback, where the OK button also
 * gets its dismiss listener. The table path goes from showMountain to addTitleRow and addRow, then
 * to labelView or valueView, with hLine and vLine as separators, all sized from Spec. Every row
 * goes into the same layoutRows parent, so addRow's separator choice depends on the children
 * already added.
 */
package com.valdato.zeri.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.baselibrary.dialog.BaseDialog
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.utils.dp2Px
import com.valdato.zeri.R
import com.valdato.zeri.databinding.DialogAlmanacShenshaBinding
import com.valdato.zeri.databinding.DialogAlmanacShenshaTextBinding
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.utils.method.isVip
import org.json.JSONObject

/**
 * 黄历神煞相关弹窗：
 *  - [showText] 标题 + 文本的弹窗，会员且有 VIP 内容时额外显示 VIP 内容
 *  - [showMountain] 山向数据（年家吉凶星、龙运/山运、龙头运/山命、竖造/安葬/修方）的表格弹窗
 */
object AlmanacShenshaDialog {

    fun showText(fragment: Fragment, title: String, text: String, vip: String = "") {
        // Blank or whitespace-only text returns before anything is inflated, so no dialog appears;
        // a blank vip only hides the VIP block.
        if (text.isBlank()) return
        // A fragment without a context yields no dialog.
        val ctx = fragment.context ?: return

        val mBinding = DialogAlmanacShenshaTextBinding.inflate(LayoutInflater.from(ctx))
            .also { TierText.apply(it.root, 1.2f) }
        HlTier.scaleHeight(mBinding.tvSure, 1.6f)
        mBinding.let { b ->
            val dialog = BaseDialog.getInstance().invoke() ?: return@let
            dialog.builder {
                setView(b.root); setFragment(fragment); setShowType(ShowType.CENTER)
                setCancelable(true); setDialogWidth(1.0); setRadius(8f)
                setRadiusViewBackground(R.color.white)
            }?.show { _, _ ->
                b.tvLabel.text = title.replace(" ", "") + ":"
                b.tvText.text = text
                // The VIP block is visible only when vip has content and isVip() is true; tvVip
                // still gets the text when hidden.
                val showVip = !vip.isBlank() && isVip()
                b.layoutVip.visibility = if (showVip) android.view.View.VISIBLE else android.view.View.GONE
                b.tvVip.text = vip
                b.tvSure.setOnClickListener { dialog.dismissSmooth() }
            }
        }
    }

    /**
     * 山向数据表格弹窗。
     *
     * 表格逐行拼出：每行一个横向 LinearLayout，格子按 dp 定宽或 weight=1 平分余宽，
     * 行间加横分隔线、格间加竖分隔线，数据行底色交替。
     */
    fun showMountain(fragment: Fragment, data: JSONObject) {
        val ctx = fragment.context ?: return
        // 没有 title 时用 "<shan>山 <li>" 作为标题
        val title = data.optString("title").ifBlank {
            data.optString("shan") + "山 " + data.optString("li")
        }
        val binding = DialogAlmanacShenshaBinding.inflate(LayoutInflater.from(ctx))
        HlTier.scaleHeight(binding.tvSure, 1.6f)
        binding.let { b ->
            val dialog = BaseDialog.getInstance().invoke() ?: return@let
            dialog.builder {
                setView(b.root)
                setFragment(fragment)
                setShowType(ShowType.CENTER)
                setCancelable(true)
                setDialogWidth(Spec.CARD_W_RATIO)
                setRadius(8f)
                setRadiusViewBackground(R.color.white)
            }?.show { _, _ ->
                b.layoutRows.removeAllViews()
                addTitleRow(b.layoutRows, title)
                var rowIdx = 0 // 数据行斑马纹计数
                // Post-increment gives the first data row index 0 and the next one 1, and so on;
                // the title row is not counted, so striping starts with the data.
                fun row(vararg cells: Cell) = addRow(b.layoutRows, rowIdx++, cells.toList())
                row(label("年家吉星"), value(orDash(data.optString("jixing"))))
                row(label("年家凶星"), value(orDash(data.optString("xiongxing"))))
                // Four-cell row: the label gets LABEL_W (84dp), the first value LI_W (63dp) and
                // the second label LABEL2_W (83dp), while the last value has width 0 and shares
                // the remaining width by weight.
                row(
                    label("龙运"),
                    value(orDash(data.optString("longyun")), Spec.LI_W),
                    label("山运", Spec.LABEL2_W),
                    value(orDash(data.optString("shanyun")))
                )
                row(
                    label("龙头运"),
                    value(orDash(data.optString("longtouyun")), Spec.LI_W),
                    label("山命", Spec.LABEL2_W),
                    value(orDash(data.optString("shanming")))
                )
                // When a day key is missing, obj is null, orEmpty gives "", and both value cells
                // show "--".
                for ((labelStr, dayKey) in listOf("竖造" to "shuzao", "安葬" to "anzang", "修方" to "xiufang")) {
                    val obj = data.optJSONObject(dayKey)
                    row(
                        label(labelStr),
                        value(orDash(obj?.optString("li").orEmpty()), Spec.LI_W),
                        value(orDash(obj?.optString("value").orEmpty()))
                    )
                }
                b.tvSure.setOnClickListener { dialog.dismissSmooth() }
            }
        }
    }

    /**
     * widthDp of 0 makes a value cell fill the leftover width; label cells always carry a positive
     * width (LABEL_W by default).
     */
    private class Cell(val text: String, val isLabel: Boolean, val widthDp: Int)

    /**
     * ifBlank also catches whitespace, so "  " becomes "--".
     */
    private fun orDash(s: String): String = s.ifBlank { "--" }
    private fun label(text: String, widthDp: Int = Spec.LABEL_W) = Cell(text, true, widthDp)
    private fun value(text: String, widthDp: Int = 0) = Cell(text, false, widthDp)

    private fun addTitleRow(parent: LinearLayout, title: String) {
        val ctx = parent.context
        // Uses the plain dp conversion when HlTier.k reports exactly 1f, and the HlTier-scaled
        // pixel height otherwise.
        val titleH = if (HlTier.k(ctx, 1.6f) == 1f) Spec.TITLE_H.dp2Px()
                     else HlTier.dpPx(ctx, Spec.TITLE_H.toFloat(), 1.6f)
        parent.addView(TextView(ctx).apply {
            text = title
            setTextColor(ContextCompat.getColor(ctx, R.color.red_DC463C))
            HlTier.capSp(this, Spec.TITLE_FONT, 1.6f)
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(-1, titleH)
        })
        parent.addView(hLine(ctx))
    }

    private fun addRow(parent: LinearLayout, rowIndex: Int, cells: List<Cell>) {
        val ctx = parent.context
        val row = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            // Even indexes get red_FBEBEA and odd ones red_FFF8F3.
            val bg = if (rowIndex % 2 == 0) R.color.red_FBEBEA else R.color.red_FFF8F3
            setBackgroundColor(ContextCompat.getColor(ctx, bg))
            layoutParams = LinearLayout.LayoutParams(-1, -2)
        }
        cells.forEachIndexed { i, c ->
            if (i > 0) row.addView(vLine(ctx))
            row.addView(if (c.isLabel) labelView(ctx, c) else valueView(ctx, c))
        }
        // A horizontal separator precedes a row whenever the parent already holds children.
        if (parent.childCount > 0) parent.addView(hLine(ctx))
        parent.addView(row)
    }

    /** 标签格：每字一个居中 TextView，字间以 weight=1 的空白 View 均分，使标签撑满定宽列。 */
    private fun labelView(ctx: Context, c: Cell): View = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = android.view.Gravity.CENTER_VERTICAL
        setPadding(Spec.LABEL_PAD.dp2Px(), 0, Spec.LABEL_PAD.dp2Px(), 0)
        // Height -1 lets the label stretch to the row height, which is set by the taller
        // wrap-content value cells.
        layoutParams = LinearLayout.LayoutParams(c.widthDp.dp2Px(), -1)
        c.text.forEachIndexed { i, ch ->
            if (i > 0) addView(View(ctx), LinearLayout.LayoutParams(0, 1, 1f))
            addView(TextView(ctx).apply {
                text = ch.toString()
                setTextColor(ContextCompat.getColor(ctx, R.color.red_DC463C))
                HlTier.capSp(this, Spec.FONT, 1.0f)
                gravity = android.view.Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(-2, -2)
            })
        }
    }

    /** 值格：widthDp > 0 时定宽，否则 weight=1 平分余宽。 */
    private fun valueView(ctx: Context, c: Cell): View = TextView(ctx).apply {
        text = c.text
        setTextColor(ContextCompat.getColor(ctx, R.color.black))
        HlTier.capSp(this, Spec.FONT, 1.2f)
        gravity = android.view.Gravity.CENTER_VERTICAL
        // A multiplier of 0.95 tightens the line spacing for values that wrap.
        setLineSpacing(0f, Spec.LINE_MULT)
        setPadding(Spec.VALUE_PAD_L.dp2Px(), Spec.VALUE_PAD_V.dp2Px(), Spec.VALUE_PAD_R.dp2Px(), Spec.VALUE_PAD_V.dp2Px())
        layoutParams = if (c.widthDp > 0) LinearLayout.LayoutParams(c.widthDp.dp2Px(), -2)
        else LinearLayout.LayoutParams(0, -2, 1f)
    }

    /**
     * Height 1 is a raw pixel, not dp, so the line stays one pixel thick on every density.
     */
    private fun hLine(ctx: Context): View = View(ctx).apply {
        setBackgroundColor(ContextCompat.getColor(ctx, R.color.red_DC463C))
        layoutParams = LinearLayout.LayoutParams(-1, 1)
    }

    /**
     * Width 1 is a raw pixel, matching hLine.
     */
    private fun vLine(ctx: Context): View = View(ctx).apply {
        setBackgroundColor(ContextCompat.getColor(ctx, R.color.red_DC463C))
        layoutParams = LinearLayout.LayoutParams(1, -1)
    }

    /**
     * Widths, heights and paddings here are in dp and are converted with dp2Px or HlTier where
     * used; the font values are passed to HlTier.capSp.
     */
    private object Spec {
        const val TITLE_H = 56
        const val TITLE_FONT = 23f
        const val FONT = 17f
        const val SURE_FONT = 19f
        const val LABEL_W = 84
        const val LI_W = 63
        const val LABEL2_W = 83
        const val LABEL_PAD = 9
        const val VALUE_PAD_L = 8
        const val VALUE_PAD_V = 17
        const val VALUE_PAD_R = 4
        const val LINE_MULT = 0.95f
        const val CARD_W_RATIO = 0.9333
    }
}

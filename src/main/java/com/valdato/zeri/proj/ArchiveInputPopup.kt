/*
 * A centered XPopup dialog asks for a name and, optionally, one category chosen from a row of
 * chips. The companion show method builds it, and taps outside do not dismiss it. onCreate binds
 * the layout, styles the title and input, caps the input length, adds one chip per category and
 * wires the two buttons. The picked field is shared by the chip clicks and the confirm button: it
 * starts at the first category and otherwise stays empty. Confirm passes the trimmed name and
 * picked to onConfirm, then dismisses.
 */
package com.valdato.zeri.proj

import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.showToast
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.valdato.zeri.R
import com.valdato.zeri.databinding.PopupArchiveInputBinding
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.utils.onNormalClick

class ArchiveInputPopup(
    context: Context,
    private val title: String,
    private val hint: String,
    private val maxLen: Int = 32,
    private val categories: List<String> = emptyList(),
    private val onConfirm: (String, String) -> Unit
) : CenterPopupView(context) {

    /**
     * Starting at the first category means confirming without tapping a chip still reports a
     * category.
     */
    private var picked: String = categories.firstOrNull().orEmpty()

    override fun getImplLayoutId() = R.layout.popup_archive_input

    override fun getMaxWidth() = UiScale.capDialogWidthPx(context, super.getMaxWidth(), 0.8)
    /**
     * E.g. a window 2000 px tall allows at most 1800 px.
     */
    override fun getMaxHeight() = (UiScale.windowHeightPx(context) * 0.9f).toInt()

    override fun onCreate() {
        super.onCreate()
        val vb = PopupArchiveInputBinding.bind(popupImplView)
        HlTier.scaleHeight(vb.tvTitle, 1.6f)
        HlTier.scaleHeight(vb.etName, 1.6f)

        vb.container.drawableShape {
            solid(R.color.white)
            corner(10f)
        }
        vb.tvTitle.setText(title)
        vb.etName.setHint(hint)
        // setFilters replaces any filters set by the layout, so typed or pasted text is capped at
        // maxLen characters.
        vb.etName.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLen)))
        vb.etName.drawableShape {
            corner(4f)
            stroke(R.color.gray_69, 1f)
        }

        // Without categories the row is left untouched and picked stays empty.
        if (categories.isNotEmpty()) {
            vb.layoutCats.visibility = View.VISIBLE
            categories.forEach { c ->
                vb.layoutCats.addView(TextView(context).apply {
                    text = c
                    textSize = 13f
                    gravity = Gravity.CENTER
                    // Width 0 with weight 1 splits the row evenly among the chips; each chip,
                    // including the last, gets an 8 dp end margin.
                    layoutParams = LinearLayout.LayoutParams(0, 32f.dp2Px(), 1f).apply {
                        marginEnd = 8f.dp2Px()
                    }
                    onNormalClick {
                        // Updates the shared pick, then restyles every chip so that the tapped one
                        // is highlighted.
                        picked = c
                        repaintChips(vb, c)
                    }
                })
            }
            // Runs once all chips exist, so the initial pick is highlighted; until then no chip
            // has a styled state.
            repaintChips(vb, picked)
        }

        vb.tvSure.onNormalClick {
            // Whitespace-only input trims to empty and is rejected with a toast, and the dialog
            // stays open.
            val v = vb.etName.text.toString().trim()
            if (v.isEmpty()) {
                showToast("请输入名称")
                return@onNormalClick
            }
            // onConfirm runs before dismiss.
            onConfirm(v, picked)
            dismiss()
        }
        vb.tvCancel.onNormalClick { dismiss() }
    }

    /**
     * Matches chips by text, not by index, so chips with the same text highlight together.
     * Matching chips get main_color text and stroke; the others get gray_69 text and a gray_E5
     * stroke. Children that are not TextViews are skipped.
     */
    private fun repaintChips(vb: PopupArchiveInputBinding, selected: String) {
        for (i in 0 until vb.layoutCats.childCount) {
            val tv = vb.layoutCats.getChildAt(i) as? TextView ?: continue
            val on = tv.text.toString() == selected
            tv.setTextColor(ContextCompat.getColor(context, if (on) R.color.main_color else R.color.gray_69))
            tv.drawableShape {
                corner(4f)
                stroke(if (on) R.color.main_color else R.color.gray_E5, 1f)
            }
        }
    }

    companion object {
        fun show(
            context: Context,
            title: String,
            hint: String,
            maxLen: Int = 32,
            categories: List<String> = emptyList(),
            onConfirm: (name: String, category: String) -> Unit
        ) {
            XPopup.Builder(context).dismissOnTouchOutside(false)
                .asCustom(ArchiveInputPopup(context, title, hint, maxLen, categories, onConfirm))
                .show()
        }
    }
}

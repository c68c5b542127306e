/*
 * Renders a list of strings as a vertical stack of equal-width chip rows, with single selection
 * and an optional expand/collapse toggle. setItems stores the layout settings and resets state.
 * Every state change (setItems, select, collapse, a chip click or a toggle click) ends in rebuild,
 * which removes all child views and recreates them from items, selected and expanded.
 * ChipGridRules supplies the row count, how many chips are shown and whether the toggle appears.
 */
package com.valdato.zeri.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.baselibrary.utils.dp2Px
import com.valdato.zeri.R
import com.valdato.zeri.ui.scale.HlTier

/**
 * 筛选类 chip 网格（[ChipGridRules] 纯逻辑的 View 层落地）：按 [items] 自动分行、单选高亮、
 * 超过 [collapseAfterRows] 行时尾部出「展开全部 N 项」切换。
 * 行高/圆角/字号由调用方传入，行高经 [HlTier.dpPx] 换算。
 */
class ChipGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** 点击回调：(pos=列表下标 或 -1, text=chip 原文 或 空串)。 */
    var onSelected: ((pos: Int, text: String) -> Unit)? = null

    /** chip 文案格式化（默认原样）。 */
    var displayOf: (String) -> String = { it }

    private var items: List<String> = emptyList()
    private var columns = 4
    private var chipHeightDp = 42
    private var cornerDp = 8
    private var textSp = 14f
    /** 折叠行数：由 [ChipGridRules] 判断是否在尾部渲染「展开」切换。 */
    private var collapseAfterRows = 0
    /**
     * Whether all rows are laid out. setItems and collapse reset it to false, the toggle flips it,
     * and select sets it to true when ChipGridRules.shouldAutoExpand allows.
     */
    private var expanded = false
    /**
     * Holds the raw item text (not the displayOf form) of the highlighted chip, or null. Chips are
     * matched by equality, so if items contains duplicate strings, every matching chip is
     * highlighted.
     */
    private var selected: String? = null
    private val gapDp = 8
    /**
     * Holds the chips created during the current rebuild; it is cleared at the start of rebuild
     * and appended to by buildChip.
     */
    private val chipViews = mutableListOf<TextView>()

    init {
        orientation = VERTICAL
    }

    /**
     * 置入 [items] 并（重）布局。空表不渲染任何 chip。
     * 每次调用都会重置展开态与选中态。
     */
    fun setItems(
        items: List<String>, columns: Int, chipHeightDp: Int,
        cornerDp: Int, textSp: Float, collapseAfterRows: Int = 0
    ) {
        this.items = items
        this.columns = columns
        this.chipHeightDp = chipHeightDp
        this.cornerDp = cornerDp
        this.textSp = textSp
        this.collapseAfterRows = collapseAfterRows
        expanded = false
        selected = null
        rebuild()
    }

    fun selectedText(): String? = selected

    /** 外部同步选中态；选中项本就在折叠区外→自动展开，避免高亮 chip 点不到。 */
    fun select(text: String?) {
        // Text that is not in items clears the selection instead of keeping an unknown value, and
        // null also clears it.
        selected = text?.takeIf { it in items }
        if (text != null) {
            val idx = items.indexOf(text)
            // This path can only open the grid; it never collapses a grid that is already
            // expanded.
            if (idx >= 0 && ChipGridRules.shouldAutoExpand(idx, columns, collapseAfterRows, expanded)) {
                expanded = true
            }
        }
        rebuild()
    }

    /** 收起到默认折叠态。 */
    fun collapse() {
        expanded = false
        rebuild()
    }

    private fun rebuild() {
        removeAllViews()
        chipViews.clear()
        if (items.isEmpty()) {
            Log.w("ChipGridView", "setItems 收到空表，本次不渲染任何 chip")
            return
        }
        val total = ChipGridRules.totalRows(items.size, columns)
        // The toggle is appended whenever needCollapse is true, whatever the expanded state. The
        // same button therefore serves both to expand and to collapse.
        val showAll = ChipGridRules.needCollapse(items.size, columns, collapseAfterRows)
        // 折叠态只布已揭行，展开态按 items 全集布
        val visibleSize = ChipGridRules.shownCount(items.size, columns, collapseAfterRows, expanded)
        var index = 0
        // Each pass builds one row covering indices index to index+columns-1, so columns must be
        // at least 1 because index advances by columns. Example: 10 visible items in 4 columns
        // give rows starting at 0, 4 and 8, and the last row holds items 8 and 9 plus two empty
        // placeholders.
        while (index < visibleSize) {
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    .apply { if (index > 0) topMargin = gapDp.dp2Px() }
            }
            for (col in 0 until columns) {
                val item = index + col
                // 末行不足一整行时用空 View 占位，保持列宽一致
                val chip = if (item < visibleSize) buildChip(item) else View(context)
                // Width 0 with weight 1 splits the row evenly among the columns, and every column
                // after the first gets the gap as its start margin.
                val chipLp = LayoutParams(
                    0, HlTier.dpPx(context, chipHeightDp, 1.2f), 1f
                ).apply { if (col > 0) marginStart = gapDp.dp2Px() }
                row.addView(chip, chipLp)
            }
            addView(row)
            index += columns
        }
        if (showAll) addView(buildToggle(total))
    }

    private fun buildChip(index: Int): TextView {
        val text = items[index]
        // The shown text is used only for display and the length check; selection and callbacks
        // use the raw text.
        val shown = displayOf(text)
        val isSel = text == selected
        return TextView(context).apply {
            this.text = shown
            gravity = Gravity.CENTER
            maxLines = 1
            val hp = 2.dp2Px(); setPadding(hp, 0, hp, 0)
            // 长文案降档：≥6 字 chip 在窄列放不下，整体让 1sp
            val sp = if (shown.length >= 6 && columns >= 3) textSp - 1f else textSp
            // Example: with textSp 14 and 4 columns, a six-character label is passed to
            // HlTier.capSp as 13 sp.
            HlTier.capSp(this, sp, 1.2f)
            setTextColor(
                if (isSel) ContextCompat.getColor(context, R.color.white) else Color.parseColor("#4A3E38")
            )
            typeface = if (isSel) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.DEFAULT
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = cornerDp.dp2Px().toFloat()
                setColor(ContextCompat.getColor(context, if (isSel) R.color.red_BF4842 else R.color.white))
                setStroke(
                    1.dp2Px(),
                    ContextCompat.getColor(context, if (isSel) R.color.red_BF4842 else R.color.zeri_field_line)
                )
            }
            setOnClickListener {
                // Tapping the selected chip deselects it. The grid is rebuilt before the callback
                // runs, so the listener sees the new highlight already applied, and on deselect it
                // receives pos -1 with an empty string.
                selected = if (selected == text) null else text
                rebuild()
                val pos = if (selected != null) index else -1
                onSelected?.invoke(pos, selected.orEmpty())
            }
            chipViews.add(this)
        }
    }

    private fun buildToggle(total: Int) = TextView(context).apply {
        // The expand label counts all items (items.size), not only the hidden ones.
        text = if (expanded) "收起 ⌃" else "展开全部 ${items.size} 项 ⌄"
        gravity = Gravity.CENTER
        textSize = 12f
        setTextColor(ContextCompat.getColor(context, R.color.red_BF4842))
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, HlTier.dpPx(context, 30f, 1.6f))
            .apply { topMargin = 4.dp2Px() }
        setOnClickListener {
            // Only expanded changes here, so the selection survives expanding and collapsing.
            expanded = !expanded
            rebuild()
        }
    }
}

package com.valdato.zeri.view

import kotlin.math.min

/**
 * 网格折叠规则（无 Android 依赖）。
 *  - [collapseAfterRows] <= 0：不折叠，全量展示。
 *  - 开启折叠时，行总数 > [collapseAfterRows] 才截断；未展开时只显示前 [collapseAfterRows] 行。
 *  - [shouldAutoExpand] 判定选中索引是否落在截断窗口外（需展开才能看到）。
 */
object ChipGridRules {

    /** size 项按 columns 列排列的总行数。 */
    fun totalRows(size: Int, columns: Int): Int = (size + columns - 1) / columns

    /** 是否需要折叠（折叠模式 && 超出前 N 排）。 */
    fun needCollapse(size: Int, columns: Int, collapseAfterRows: Int): Boolean =
        collapseAfterRows > 0 && totalRows(size, columns) > collapseAfterRows

    /** 当前应显示多少项（折叠且未展开时只显示前 N 排，否则全显示）。 */
    fun shownCount(size: Int, columns: Int, collapseAfterRows: Int, expanded: Boolean): Int {
        // This rounds up, so a partial last row counts as a full row. For example, 10 items in 4
        // columns give 3 rows. columns must be greater than 0.
        val rows = totalRows(size, columns)
        val visibleRows = if (!needCollapse(size, columns, collapseAfterRows) || expanded) rows else collapseAfterRows
        // min caps the count at the real size. For example, 10 items in 4 columns folded after 2
        // rows show 8 items; folded after 3 rows, nothing needs collapsing and all 10 show.
        return min(size, visibleRows * columns)
    }

    /**
     * 选中项是否落在截断窗口之外（之后），从而需要自动展开才看得到。
     * 折叠模式下窗口 = 前 collapseAfterRows 排；已展开或不折叠则不需自动展开。
     */
    fun shouldAutoExpand(index: Int, columns: Int, collapseAfterRows: Int, expanded: Boolean): Boolean {
        if (collapseAfterRows <= 0 || expanded) return false
        // The window holds indices 0 up to collapseAfterRows * columns - 1. With 4 columns and 2
        // rows, index 8 is the first one that needs expanding.
        return index >= collapseAfterRows * columns
    }
}

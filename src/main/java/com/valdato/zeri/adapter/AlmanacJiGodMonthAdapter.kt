/*
 * Lays out month-god cells in a grid whose column count is spanLookup. Positions below
 * regularCount are one-column cells with the name above the value. From regularCount on, items
 * alternate between a one-column name cell and a description cell spanning spanLookup - 1 columns,
 * so each pair fills one row. Width, height, dividers and click handling are worked out on every
 * bind from spanLookup and regularCount, so set both before the list is bound.
 */
package com.valdato.zeri.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.scale.UiScale
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemAlmanacJiGodMonthBinding
import com.valdato.zeri.ui.scale.HlTier

/**
 * 月吉神格子：前 regularCount 项按 spanLookup 列排布，其后按「名称 + 占满剩余列宽的说明」成对排列。
 */
class AlmanacJiGodMonthAdapter : BaseAdapter<MonthGodCell, ItemAlmanacJiGodMonthBinding>() {

    /**
     * 每行格数。
     */
    var spanLookup = 5

    /**
     * 一般项数。
     */
    var regularCount = 30

    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        // The incoming l is ignored and WRAP_CONTENT is used, so the item takes the width and
        // height set on layoutItem during bind.
        return super.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onBaseBindViewHolder(
        position: Int,
        bean: MonthGodCell,
        viewHolder: BaseOriginalAdapter.BaseBindViewHolder
    ) {
        viewHolder.getBinding<ItemAlmanacJiGodMonthBinding>().apply {
            val isLastRow = position >= regularCount
            // Odd offsets past regularCount are description cells. With regularCount 30, position
            // 30 is a name, 31 its description, and 32 the next name.
            val isLastRowGod = isLastRow && (position - regularCount) % 2 == 1

            val resources = tvTitle1.resources
            val context = tvTitle1.context
            // Integer division drops the remainder. If content width is 1080 px and hl_30 is 80
            // px, spanLookup 5 gives 1000 / 5 = 200 px per column.
            val itemWidth = (UiScale.contentWidthPx(context) - resources.getDimension(R.dimen.hl_30).toInt()) / spanLookup
            val marginRight = resources.getDimension(R.dimen.hl_4).toInt()
            val padding = resources.getDimension(R.dimen.hl_15).toInt()
            val layoutParams: ViewGroup.LayoutParams = layoutItem.layoutParams
            //最后一行非月神吉神的都要设置独自一行
            if (isLastRowGod) {
                // In that example the description gets 4 × 200 = 800 px, so a name plus its
                // description fills a 1000 px row.
                layoutParams.width = itemWidth * (spanLookup - 1)
                // Each branch sets the visibility of both text views because a recycled holder
                // keeps whatever the previous position left.
                tvTitle1.visibility = View.GONE
                tvTitle2.visibility = View.VISIBLE
                tvTitle2.text = bean.value
                tvTitle2.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                tvTitle2.setPadding(padding, 0, marginRight, 0)
                tvTitle2.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    HlTier.px(context, R.dimen.hl_14, 1.2f)
                )
            } else {
                //最后一行月神吉神
                if (isLastRow) {
                    layoutParams.width = itemWidth
                    tvTitle1.visibility = View.VISIBLE
                    tvTitle1.text = bean.name
                    tvTitle1.gravity = Gravity.CENTER
                    tvTitle1.setPadding(0, 0, 0, 0)
                    tvTitle1.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        HlTier.px(context, R.dimen.hl_14, 1.2f)
                    )
                    tvTitle2.visibility = View.GONE
                } else {
                    //一般的吉神
                    layoutParams.width = itemWidth
                    tvTitle1.visibility = View.VISIBLE
                    tvTitle1.text = bean.name
                    tvTitle1.gravity = Gravity.CENTER
                    tvTitle1.setPadding(0, 0, 0, 0)
                    tvTitle1.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        HlTier.px(
                            context,
                            if (bean.name.replace(" ", "").length > 4) R.dimen.hl_12 else R.dimen.hl_14,
                            1.2f
                        )
                    )
                    tvTitle2.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        HlTier.px(context, R.dimen.hl_14, 1.2f)
                    )
                    tvTitle2.visibility = View.VISIBLE
                    tvTitle2.text = bean.value
                    tvTitle2.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    tvTitle2.setPadding(0, 0, 0, 0)
                }
            }
            // Bottom-row cells use hlf_row_bottom and grid cells use hlf_row_grid. hl_1 is added
            // before the sum is truncated to Int.
            layoutParams.height = (HlTier.px(
                context,
                if (isLastRow) R.dimen.hlf_row_bottom else R.dimen.hlf_row_grid,
                1.2f
            ) + resources.getDimension(R.dimen.hl_1)).toInt()
            // The params are assigned back so the modified width and height take effect on the
            // view.
            layoutItem.layoutParams = layoutParams

            // Only bg 2 selects the brown background; every other value, including the default 1,
            // gets the light red one.
            layoutItem.setBackgroundResource(if (bean.bg == 2) R.color.brown_F6E4D9 else R.color.red_FFF8F3)
            // The right divider is hidden after description cells and after the last column of
            // each regular row. With spanLookup 5 that means positions 4, 9, 14 and so on.
            // Bottom-row name cells keep it, which separates them from their description.
            viewSpace1.visibility =
                if (isLastRowGod || (position + 1) % spanLookup == 0 && !isLastRow) View.GONE else View.VISIBLE
            //最后一行的右侧间距隐藏
            viewSpace2.visibility = if (position < lastIndex() - 1) View.VISIBLE else View.GONE
            // The listener is cleared explicitly so a recycled holder does not keep a click
            // listener from a clickable regular cell.
            if (isLastRow || bean.text.isBlank()) {
                layoutItem.setOnClickListener(null)
                layoutItem.isClickable = false
            } else {
                addListener(arrayOf<View?>(layoutItem), position)
            }
        }
    }
}

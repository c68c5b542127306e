/*
 * Binds MonthGodCell items into equal-width cells, spanLookup per row of the usable width, each
 * showing name over value. Long names get the smaller hl_12 text size. When HlTier.k gives a
 * factor other than 1, the row gets a larger minimum height and tvTitle2 is pinned below tvTitle1.
 * bg picks the background, and only a non-blank text makes the cell clickable.
 */
package com.valdato.zeri.adapter

import android.util.TypedValue
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.scale.UiScale
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemAlmanacJiGodBinding
import com.valdato.zeri.ui.scale.HlTier

class AlmanacJiGodAdapter : BaseAdapter<MonthGodCell, ItemAlmanacJiGodBinding>() {

    var spanLookup = 5
    var gutterDimen = R.dimen.hl_30

    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        return super.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onBaseBindViewHolder(position: Int, bean: MonthGodCell, viewHolder: BaseOriginalAdapter.BaseBindViewHolder) {
        (viewHolder.binding as ItemAlmanacJiGodBinding).run {
        val layoutParams = tvTitle1.layoutParams
        val resources = tvTitle1.resources
        val context = tvTitle1.context
        val contentW = UiScale.contentWidthPx(context) - resources.getDimension(gutterDimen).toInt()
        // Example: 1000 px left after the gutter with spanLookup 5 gives 200 px per cell.
        layoutParams.width = contentW/spanLookup
        tvTitle1.layoutParams = layoutParams
        tvTitle1.text = bean.name
        tvTitle2.text = bean.value
        // With 6 or more columns, a name longer than 3 characters (spaces removed) counts as long,
        // and otherwise the limit is 4. For example, "A B C D E" counts as 5 characters and gets
        // hl_12.
        val oneNum = if (spanLookup>=6) 3 else 4
        val oneLine = bean.name.replace(" ","").length>oneNum
        val textSize = if(oneLine) R.dimen.hl_12 else R.dimen.hl_14
        tvTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, HlTier.px(tvTitle1.context, textSize, 1.2f))
        TierText.apply(tvTitle2, 1.2f)
        val fontScale = HlTier.k(tvTitle1.context, 1.2f)
        if (fontScale != 1f) {
            // The hlf_row_grid height is multiplied by the same factor and applied as the minimum
            // height of both the ConstraintLayout and the root view.
            val rowPx = (resources.getDimension(R.dimen.hlf_row_grid) * fontScale).toInt()
            (root as? ConstraintLayout)?.minHeight = rowPx
            root.minimumHeight = rowPx
            val lp = tvTitle2.layoutParams as ConstraintLayout.LayoutParams
            // The constraint is rewritten only when it is missing, so rebinding a recycled cell
            // does not reassign its params.
            if (lp.topToBottom != tvTitle1.id) {
                lp.topToBottom = tvTitle1.id
                lp.verticalBias = 1f
                tvTitle2.layoutParams = lp
            }
        }
        // A bg of 2 gives the brown background, and any other value gives the light one.
        viewHolder.itemView.setBackgroundResource(if(bean.bg==2) R.color.brown_F6E4D9 else R.color.red_FFF8F3)
        // Blank text clears the listener and clickability, so a recycled view does not keep a
        // previous cell's tap handling.
        if(bean.text.isNotBlank()){
            addListener(arrayOf(viewHolder.itemView), position)
        }else{
            viewHolder.itemView.setOnClickListener(null)
            viewHolder.itemView.isClickable = false
        }
        }
    }

}

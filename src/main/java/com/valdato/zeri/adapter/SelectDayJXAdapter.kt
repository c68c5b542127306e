/*
 * Lays out one cell per pair of top and bottom text, sizing it from isGoneTopText and
 * spreadSlotPx. With the top text hidden, a cell is either one fixed column or a wider spread
 * slot; otherwise it fills the parent width. The companion's spreadSlot divides an available width
 * evenly among n columns.
 */
package com.valdato.zeri.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.scale.TierText
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemSelectDayJiuxiangBinding
import com.valdato.zeri.ui.scale.HlTier

class SelectDayJXAdapter : BaseAdapter<Pair<String, String>, ItemSelectDayJiuxiangBinding>() {

    var isGoneTopText: Boolean = false
    var spreadSlotPx: Int = 0

    /**
     * The incoming params are ignored; every item view gets wrap-content width and height.
     */
    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        return super.setLayoutParams(ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
    }

    override fun onBaseBindViewHolder(position: Int, bean: Pair<String, String>, viewHolder: BaseOriginalAdapter.BaseBindViewHolder) {
        val binding = viewHolder.binding as ItemSelectDayJiuxiangBinding
        val ctx = viewHolder.itemView.context
        val col18 = ctx.resources.getDimension(R.dimen.hl_18).toInt()
        // Spreading needs the slot to be at least one column wide; with col18 at 54px, a
        // spreadSlotPx of 80 gives an 80px cell whose bottom text is 54px wide, while 40 falls
        // back to a 54px cell.
        val spread = isGoneTopText && spreadSlotPx >= col18
        val slotW = when {
            spread -> spreadSlotPx
            isGoneTopText -> col18
            else -> RelativeLayout.LayoutParams.MATCH_PARENT
        }
        val heightRes = if (isGoneTopText) R.dimen.hl_58 else R.dimen.hl_47
        val itemH = HlTier.pxInt(ctx, heightRes, 1.2f)
        val lp = RelativeLayout.LayoutParams(slotW, itemH)

        val textRes = if (isGoneTopText) R.dimen.hl_13 else R.dimen.hl_14
        binding.tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, HlTier.px(ctx, textRes, 1.2f))
        TierText.apply(binding.tvTitle1, 1.2f)
        binding.tvTitle1.text = bean.first
        binding.tvTitle2.text = bean.second

        binding.layoutItem.layoutParams = lp
        binding.tvTitle2.layoutParams = binding.tvTitle2.layoutParams.apply {
            width = if (spread) col18 else 0
        }
        binding.tvTitle1.visibility = if (isGoneTopText) View.GONE else View.VISIBLE
    }

    /**
     * The Long multiplication keeps n * colW from overflowing Int; for n=5, colW=54 and
     * availPx=400, the check is 270 ≤ 400, so each slot is 400/5 = 80.
     */
    companion object {
        // Per-slot width when n columns of colW fit into availPx, otherwise 0.
        @JvmStatic
        fun spreadSlot(n: Int, availPx: Int, colW: Int): Int =
            if (n > 0 && colW > 0 && n.toLong() * colW <= availPx) availPx / n else 0
    }
}

/*
 * Shows surname groups in cells each a quarter of the content width minus hl_24. Each string is
 * split on 、 and ， into one name per line with a fixed line height. Text size and minimum height
 * are scaled by the 1.2f tier factor, and styling alternates by position parity.
 */
package com.valdato.zeri.adapter

import android.graphics.Typeface
import android.view.ViewGroup
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.scale.UiScale
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemAlmanacSurnameBinding
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.utils.setHuangliLineHeight

/**
 * 姓氏格子：每行 4 格，偶数位加粗红字，奇数位常规黑字。
 */
class AlmanacSurnameAdapter :
    BaseAdapter<String, ItemAlmanacSurnameBinding>() {

    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        // l is ignored; WRAP_CONTENT lets the width set in bind decide the cell size.
        return super.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onBaseBindViewHolder(
        position: Int,
        bean: String,
        viewHolder: BaseOriginalAdapter.BaseBindViewHolder
    ) {
        viewHolder.getBinding<ItemAlmanacSurnameBinding>().apply {
            val layoutParams = tvSurname.layoutParams
            val context = tvSurname.context
            // If content width is 1080 px and hl_24 is 64 px, each cell is 1016 / 4 = 254 px.
            layoutParams.width = (UiScale.contentWidthPx(context)
                    - tvSurname.resources.getDimension(R.dimen.hl_24).toInt()) / 4
            tvSurname.layoutParams = layoutParams
            TierText.apply(tvSurname, 1.2f)
            HlTier.scaleMinHeight(tvSurname, R.dimen.hl_39, 1.2f)
            //把「、」「，」分隔符换成换行后按固定行高显示
            tvSurname.setHuangliLineHeight(
                bean.split("、", "，").joinToString("\n"),
                R.dimen.hlf_lh_28
            )
            // Positions 0, 2, 4 and so on are bold red, and odd positions are normal black_32.
            // Both branches set the typeface so recycled views are reset. The color changes only
            // when mContext is non-null.
            if (position % 2 == 0) {
                tvSurname.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                mContext?.resources?.getColor(R.color.red_BF4842)?.let { tvSurname.setTextColor(it) }
            } else {
                tvSurname.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                mContext?.resources?.getColor(R.color.black_32)?.let { tvSurname.setTextColor(it) }
            }
        }
    }

}

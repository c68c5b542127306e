/*
 * Binds strings into the surname item layout as a row of cells sized from the content width minus
 * 29 dp. Position 1 takes half of that width and every other position a quarter. Positions 0, 1
 * and 2 therefore add up to 1/4 + 1/2 + 1/4 of the row. Position 1 alone is bold orange.
 */
package com.valdato.zeri.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.dp2Px
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemAlmanacSurnameBinding

/**
 * 节气等格子：第 2 项占半行并加粗橙字，其余占四分之一行。
 */
class AlmanacTermsAdapter : BaseAdapter<String, ItemAlmanacSurnameBinding>() {

    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? =
        super.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

    override fun onBaseBindViewHolder(
        position: Int,
        bean: String,
        viewHolder: BaseOriginalAdapter.BaseBindViewHolder
    ) {
        viewHolder.getBinding<ItemAlmanacSurnameBinding>().apply {
            val layoutParams = layoutItem.layoutParams
            val context = tvSurname.context
            // With 1080 px of content and 29 dp equal to 87 px, a quarter cell is 993 / 4 = 248 px
            // and position 1 is 993 / 2 = 496 px.
            layoutParams.width =
                (UiScale.contentWidthPx(context) - 29.dp2Px()) / (if (position == 1) 2 else 4)
            layoutItem.layoutParams = layoutParams
            tvSurname.setText(bean)
            // The divider is hidden at position 2, which closes the first full row, and at
            // lastIndex().
            viewSpace.visibility = if (position == 2 || position == lastIndex()) View.GONE else View.VISIBLE
            // Both branches set typeface and color so a recycled cell does not keep the bold
            // orange style.
            if (position == 1) {
                tvSurname.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                mContext?.resources?.getColor(R.color.orange_C47344)?.let { tvSurname.setTextColor(it) }
            } else {
                tvSurname.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                mContext?.resources?.getColor(R.color.black_32)?.let { tvSurname.setTextColor(it) }
            }
        }
    }
}

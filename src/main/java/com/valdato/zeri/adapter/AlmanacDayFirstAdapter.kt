/*
 * Binds plain strings into wrap-content rows. Each row shows its string as the title and shows the
 * divider line only on the first row. Taps on the whole row go to onItemClick with that string and
 * its position.
 */
package com.valdato.zeri.adapter

import android.view.View
import android.view.ViewGroup
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.scale.TierText
import com.valdato.zeri.databinding.ItemAlmanacDayFirstBinding

class AlmanacDayFirstAdapter : BaseAdapter<String, ItemAlmanacDayFirstBinding>() {

    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        // The incoming params are ignored, so every row wraps its content in both directions.
        return super.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onBaseBindViewHolder(position: Int, bean: String, viewHolder: BaseOriginalAdapter.BaseBindViewHolder) {
        (viewHolder.binding as ItemAlmanacDayFirstBinding).run {
            viewLine.visibility = if(position==0)View.VISIBLE else View.GONE
            tvTitle.text = bean
            TierText.apply(tvTitle, 1.2f)
            layoutItem.setOnClickListener { v -> onItemClick?.invoke(bean, position) {} }
        }
    }

}

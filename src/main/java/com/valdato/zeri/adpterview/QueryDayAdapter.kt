/*
 * Binds one item layout as either a bold section header or a tappable fixed-height cell, chosen by
 * comparing the bean's itemViewType with ITEM_TYPE indices. A holder can be rebound as the other
 * kind, so each branch itself sets tvName's layout params, font padding, gravity, typeface,
 * background and click handling. Any other type value leaves the view as last bound.
 */
package com.valdato.zeri.adpterview

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.scale.UiScale
import com.zg.daycourse.core.ITEM_TYPE
import com.zg.daycourse.core.LuckyConsulBean
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemQueryDayBinding
import com.valdato.zeri.ui.scale.HlTier

class QueryDayAdapter : BaseAdapter<LuckyConsulBean, ItemQueryDayBinding>() {

    override fun onBaseBindViewHolder(
        position: Int,
        bean: LuckyConsulBean,
        viewHolder: BaseOriginalAdapter.BaseBindViewHolder,
    ) {
        val binding = viewHolder.getBinding() as ItemQueryDayBinding
        val itemViewType = bean.itemViewType
        if (itemViewType == ITEM_TYPE.ITEM_TITLE.index) {
            // Fresh params each bind, pinned to the parent's top and start, with the height
            // wrapping the 18sp header text.
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topMargin = UiScale.dp2px(10.0f)
            binding.tvName.layoutParams = layoutParams
            binding.tvName.setTextSize(18.0f)
            binding.tvName.includeFontPadding = false
            binding.tvName.gravity = Gravity.START
            binding.tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // The header shows the enum title with 类 appended, so a title T reads T类.
            binding.tvName.text = bean.itemEnum.itemTitle + "类"
            binding.tvName.setBackgroundColor(Color.TRANSPARENT)
            // Drops any listener left from an earlier data-row bind so headers do not react to
            // taps.
            binding.tvName.setOnClickListener(null)

        } else if (itemViewType == ITEM_TYPE.ITEM_DATA.index) {
            // A null itemData shows empty text rather than the text of a recycled holder.
            binding.tvName.text = bean.itemData?.alias ?: ""
            // 行高按字号档位缩放，不写死
            val itemH = HlTier.dpPx(binding.tvName.context, 28f, 1.2f)
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                itemH
            )
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topMargin = UiScale.dp2px(8f)
            binding.tvName.layoutParams = layoutParams
            HlTier.capSp(binding.tvName, 14f, 1.2f)
            binding.tvName.includeFontPadding = false
            binding.tvName.gravity = Gravity.CENTER
            // The background resource replaces the transparent color that a header bind may have
            // set.
            binding.tvName.setBackgroundResource(R.drawable.bg_c47344_4)
            binding.tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            addListener(arrayOf<View?>(binding.tvName), position)
        }
    }
}

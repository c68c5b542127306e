/*
 * Binds a DayCourseFateBean as a fixed-width card titled from nacaiTitle, with a nested vertical
 * list of qiankunList. Each bind sets the card's layout params and scales the title. It then
 * builds a fresh SelectDayJXDetailAdapter and attaches it to layoutRc before filling it.
 */
package com.valdato.zeri.adpterview

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.multiple.BaseAdapterViewType
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.recycleVerticalLayout
import com.zg.daycourse.core.DayCourseFateBean
import com.valdato.zeri.adapter.SelectDayJXDetailAdapter
import com.valdato.zeri.databinding.ViewSelectDayJxDetailBinding
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.ui.scale.ZeriTier

class SelectDayTimeJXDetailView : BaseAdapterViewType<DayCourseFateBean, ViewSelectDayJxDetailBinding>(){
    /**
     * Holds only the adapter from the latest bind, because each bind replaces it.
     */
    private var mAdapter : SelectDayJXDetailAdapter? = null

    /**
     * Type key 6 routes beans to this view within the multi-type adapter.
     */
    override fun itemViewType(): Int = 6

    override fun onBindViewHolder(
        holder: BaseOriginalAdapter.BaseBindViewHolder,
        position: Int,
        bean: DayCourseFateBean
    ) {
        // The cast throws ClassCastException if the holder was inflated with another binding.
        val binding = holder.binding as ViewSelectDayJxDetailBinding

        // 卡片宽度取 ZeriTier.cardWidthPx，起始边距 14.5dp，顶部 10dp；外层是 RelativeLayout。
        val contentWidth = ZeriTier.cardWidthPx(binding.getRoot().getContext())
        val layoutParams = RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMarginStart((14.5).dp2Px())
        layoutParams.topMargin = 10.dp2Px()
        binding.layoutItem.layoutParams = layoutParams
        HlTier.scaleHeight(binding.tvTitle, 1.6f)
        mAdapter = SelectDayJXDetailAdapter()
        binding.layoutRc.recycleVerticalLayout(mAdapter!!)

        binding.tvTitle.text = bean.nacaiTitle
        mAdapter!!.addList(bean.qiankunList)
    }

}

/*
 * Binds a DayCourseFateBean as a fixed-width card holding a vertical list of courseResList
 * entries. Each bind sets the card's layout params and creates a new SelectDayTimeJXAdapter. The
 * adapter is attached to layoutRc before the list is added, so rows never carry over from an
 * earlier bind.
 */
package com.valdato.zeri.adpterview

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.multiple.BaseAdapterViewType
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.recycleVerticalLayout
import com.zg.daycourse.core.DayCourseFateBean
import com.valdato.zeri.adapter.SelectDayTimeJXAdapter
import com.valdato.zeri.databinding.ItemSelectTimeJxBinding
import com.valdato.zeri.ui.scale.ZeriTier

class SelectDayTimeJXView : BaseAdapterViewType<DayCourseFateBean, ItemSelectTimeJxBinding>(){
    private var mAdapter : SelectDayTimeJXAdapter? = null

    /**
     * Type key 5 selects this view for a bean within the multi-type adapter.
     */
    override fun itemViewType(): Int = 5

    override fun onBindViewHolder(
        holder: BaseOriginalAdapter.BaseBindViewHolder,
        position: Int,
        bean: DayCourseFateBean
    ) {
        // The cast throws ClassCastException for a holder of another binding.
        val binding = holder.binding as ItemSelectTimeJxBinding

        // 卡片宽度取 ZeriTier.cardWidthPx，起始边距 14.5dp，顶部 10dp；外层是 RelativeLayout。
        val contentWidth = ZeriTier.cardWidthPx(binding.getRoot().getContext())
        val layoutParams = RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMarginStart((14.5).dp2Px())
        layoutParams.topMargin = 10.dp2Px()
        binding.layoutItem.layoutParams = layoutParams

        mAdapter = SelectDayTimeJXAdapter()
        binding.layoutRc.recycleVerticalLayout(mAdapter!!)

        mAdapter!!.addList(bean.courseResList)
    }

}

/*
 * Binds a DayCourseFateBean to a pattern card row of view type 4. The card is sized from ZeriTier,
 * and each of the four names is shown as its first two characters stacked on two lines. A fresh
 * SelectDayLessonAdapter fills the grid from itemThreeList. The layoutItemChild block, which
 * SelectDayLessonPatternView can show on the same binding, always stays hidden here.
 */
package com.valdato.zeri.adpterview

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.multiple.BaseAdapterViewType
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.recycleGridLayout
import com.zg.daycourse.core.DayCourseFateBean
import com.valdato.zeri.R
import com.valdato.zeri.adapter.SelectDayLessonAdapter
import com.valdato.zeri.databinding.ItemSelectDayLessonPatternBinding
import com.valdato.zeri.fragment.addCustomerItemDecoration
import com.valdato.zeri.ui.scale.ZeriTier

class SelectDayGridView : BaseAdapterViewType<DayCourseFateBean, ItemSelectDayLessonPatternBinding>() {

    /**
     * Reassigned on each bind, so it only refers to the adapter created by the latest
     * onBindViewHolder call.
     */
    private lateinit var mAdapter: SelectDayLessonAdapter


    override fun itemViewType(): Int = 4


    override fun onBindViewHolder(
        holder: BaseOriginalAdapter.BaseBindViewHolder,
        position: Int,
        bean: DayCourseFateBean
    ) {
        val mBinding = holder.binding as ItemSelectDayLessonPatternBinding
        mBinding.layoutItemChild.visibility = View.GONE
        val cardW = ZeriTier.cardWidthPx(mBinding.root.context)
        mBinding.layoutItem.layoutParams = RelativeLayout.LayoutParams(cardW, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = (14.5).dp2Px()
            topMargin = 10.dp2Px()
        }
        ZeriTier.tierText(mBinding.root, 1.2f)

        mAdapter = SelectDayLessonAdapter()

        mBinding.layoutRc.recycleGridLayout(mAdapter, 4)
        mBinding.layoutRc.addCustomerItemDecoration(1.dp2Px())

        mBinding.layoutItem.setBackgroundResource(R.mipmap.icon_select_day_course_carefully)

        // split("") yields empty strings at both ends, so indexes 1 and 2 are the first two
        // characters. For example, "AB" becomes ["", "A", "B", ""] and shows as "A\nB", and a
        // missing index falls back to an empty string.
        mBinding.tvYear1.text = bean.yearName.split("")?.let { "${it.getOrElse(1) { "" }}\n${it.getOrElse(2) { "" }}" }
        mBinding.tvMonth1.text = bean.monthName.split("")?.let { "${it.getOrElse(1) { "" }}\n${it.getOrElse(2) { "" }}" }
        mBinding.tvDay1.text = bean.dayName.split("")?.let { "${it.getOrElse(1) { "" }}\n${it.getOrElse(2) { "" }}" }
        mBinding.tvHour1.text = bean.hourName.split("")?.let { "${it.getOrElse(1) { "" }}\n${it.getOrElse(2) { "" }}" }

        mAdapter.addList(bean.itemThreeList)
    }

}

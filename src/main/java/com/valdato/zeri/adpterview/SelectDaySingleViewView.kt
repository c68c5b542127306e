/*
 * Binds a DayCourseFateBean to a single-text card of view type 9. The card gets the same ZeriTier
 * width and the same 14.5dp and 10dp margins as the other binders. Text is scaled with tierText's
 * default, and the content line shows duiliaojifangStr after a fixed label.
 */
package com.valdato.zeri.adpterview

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.multiple.BaseAdapterViewType
import com.example.baselibrary.utils.dp2Px
import com.zg.daycourse.core.DayCourseFateBean
import com.valdato.zeri.databinding.ItemSelectTimeSingleViewBinding
import com.valdato.zeri.ui.scale.ZeriTier

class SelectDaySingleViewView : BaseAdapterViewType<DayCourseFateBean, ItemSelectTimeSingleViewBinding>() {


    override fun itemViewType(): Int = 9

    override fun onBindViewHolder(
        holder: BaseOriginalAdapter.BaseBindViewHolder,
        position: Int,
        bean: DayCourseFateBean
    ) {
        val mBinding = holder.binding as ItemSelectTimeSingleViewBinding
        val cardW = ZeriTier.cardWidthPx(mBinding.root.context)
        mBinding.layoutItem.layoutParams = RelativeLayout.LayoutParams(cardW, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = (14.5).dp2Px()
            topMargin = 10.dp2Px()
        }
        // Unlike the other binders, no factor is passed here, so tierText's own default applies.
        ZeriTier.tierText(mBinding.root)

        val content = bean.duiliaojifangStr
        mBinding.tvContent.text = "堆料吉方：$content"
    }

}

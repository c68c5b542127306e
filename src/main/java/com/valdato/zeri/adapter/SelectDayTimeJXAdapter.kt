/*
 * Binds each CourseResBean to a table row showing its name, its jiXing and xiongXing entries and
 * its li value. The row background is chosen by position, and li is drawn red when it equals "不利".
 */
package com.valdato.zeri.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.zg.daycourse.core.CourseResBean
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ViewTimeJxBinding
import com.valdato.zeri.ui.scale.ZeriTier

class SelectDayTimeJXAdapter : BaseAdapter<CourseResBean, ViewTimeJxBinding>() {

    override fun onBaseBindViewHolder(
        position: Int,
        bean: CourseResBean,
        viewHolder: BaseOriginalAdapter.BaseBindViewHolder
    ) {
        val mBinding: ViewTimeJxBinding = viewHolder.binding as ViewTimeJxBinding
        ZeriTier.tierText(mBinding.root, 1.2f)
        mBinding.line1.visibility = View.VISIBLE

        // Only positions 0 and 2 get brown_F6E4D9. Position 1 and every position from 3 on get
        // red_FFF8F3.
        if (position == 0 || position == 2) {
            mBinding.layoutItem.setBackgroundResource(R.color.brown_F6E4D9)
        } else {
            mBinding.layoutItem.setBackgroundResource(R.color.red_FFF8F3)
        }
        mBinding.tvLunarCalendarYear.text = bean.resName
        // Because the text is trimmed first, blank or whitespace-only text also shows "无".
        mBinding.tvLunarCalendarJContent.text = bean.jiXing.trim().ifEmpty { "无" }
        mBinding.tvLunarCalendarXContent.text = bean.xiongXing.trim().ifEmpty { "无" }
        val colorRes = if (bean.li == "不利") {
            R.color.red_BF4842
        } else {
            R.color.black_32
        }
        // With a null mContext, the li color stays as it was, but its text is still set below.
        mContext?.let {
            mBinding.tvLunarCalendarProfit.setTextColor(
                ContextCompat.getColor(
                    it, colorRes
                )
            )
        }
        mBinding.tvLunarCalendarProfit.text = bean.li
    }


}

/*
 * Binds the view-type 2 card for a DayCourseFateBean: a card as wide as ZeriTier gives, with fixed
 * start and top margins and a background color from resources. It holds text with the solar and
 * lunar dates and an optional course line.
 */
package com.valdato.zeri.adpterview

import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.multiple.BaseAdapterViewType
import com.example.baselibrary.utils.dp2Px
import com.zg.daycourse.core.DayCourseFateBean
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemSelectDayCourseCarefullyBinding
import com.valdato.zeri.ui.scale.ZeriTier

class SelectDayCourseCarefullyView :
    BaseAdapterViewType<DayCourseFateBean, ItemSelectDayCourseCarefullyBinding>() {
    override fun itemViewType(): Int {
        return 2
    }

    override fun onBindViewHolder(
        holder: BaseOriginalAdapter.BaseBindViewHolder,
        position: Int,
        bean: DayCourseFateBean
    ) {
        val binding = holder.getBinding() as ItemSelectDayCourseCarefullyBinding
        val width = ZeriTier.cardWidthPx(binding.root.context)
        val layoutParams = RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = 14.5.dp2Px()
        layoutParams.topMargin = 10.dp2Px()
        binding.layoutItem.layoutParams = layoutParams
        // The background is set only when the adapter holds a context; otherwise the layout's own
        // background stays.
        mContext?.let {
            binding.layoutItem.setBackgroundColor(ContextCompat.getColor(it, R.color.red_FFF8F3))
        }
        val builder = "公元：${bean.solarTime}\n" + "农历：${bean.lunrTime}"
        val mBuilder = StringBuilder(builder)
        // The course line is added only when courseStr is non-empty, so the text has two or three
        // lines and never ends with a newline.
        if (bean.courseStr.isNotEmpty()) {
            mBuilder.append("\n" + "课格：${bean.courseStr}")
        }

        binding.tvContent.text = mBuilder
    }
}

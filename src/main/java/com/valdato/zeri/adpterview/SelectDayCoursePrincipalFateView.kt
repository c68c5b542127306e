/*
 * Binds the view-type 1 card with the same width, margins and background as the other fate cards.
 * Its one text is built from the bean's non-empty fields in a fixed order, each present field
 * becoming a labelled entry. One trailing newline is cut before the text is shown.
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
import com.valdato.zeri.databinding.ItemDayCoursePrincipalFateBinding
import com.valdato.zeri.ui.scale.ZeriTier

class SelectDayCoursePrincipalFateView :
    BaseAdapterViewType<DayCourseFateBean, ItemDayCoursePrincipalFateBinding>() {
    override fun itemViewType(): Int {
        return 1
    }

    override fun onBindViewHolder(
        holder: BaseOriginalAdapter.BaseBindViewHolder,
        position: Int,
        bean: DayCourseFateBean
    ) {
        val binding = holder.getBinding() as ItemDayCoursePrincipalFateBinding
        val width = ZeriTier.cardWidthPx(binding.root.context)
        val layoutParams = RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = 14.5.dp2Px()
        layoutParams.topMargin = 10.dp2Px()
        binding.layoutItem.layoutParams = layoutParams
        mContext?.let {
            binding.layoutItem.setBackgroundColor(ContextCompat.getColor(it, R.color.red_FFF8F3))
        }
        // Fields are appended in the order below; an empty field adds nothing, and if every field
        // is empty the title is empty.
        val builder = java.lang.StringBuilder("")
        if (bean.zhaiXiangTitle.isNotEmpty()) builder.append("宅向: ${bean.zhaiXiangTitle}" + "\n")
        // 方位默认在仙命之前输出；xianmingFirst 时改在仙命之后输出
        if (bean.fangweiStr.isNotEmpty() && !bean.xianmingFirst) builder.append("${bean.fangweiLabel}: ${bean.fangweiStr}" + "\n")
        if (bean.zaoxiangStr.isNotEmpty()) builder.append("灶向: ${bean.zaoxiangStr}" + "\n")
        if (bean.kuizhuStr.isNotEmpty()) builder.append("馈主: ${bean.kuizhuStr}" + "\n")
        if (bean.doorStr.isNotEmpty()) builder.append("门位: ${bean.doorStr}" + "\n")
        if (bean.shouxingStr.isNotEmpty()) builder.append("寿主: ${bean.shouxingStr}")
        if (bean.xianmingStr.isNotEmpty()) {
            builder.append("仙命: ${bean.xianmingStr}" + "\n")
            // In xianmingFirst mode the 方位 entry uses the fixed label 方位, not fangweiLabel, and
            // appears only when xianmingStr is non-empty.
            if (bean.xianmingFirst) builder.append("方位: ${bean.fangweiStr}" + "\n")
        }
        if (bean.zuoxiangStr.isNotEmpty()) builder.append("坐向: ${bean.zuoxiangStr}" + "\n")
        if (bean.xiufangStr.isNotEmpty()) builder.append("修方: ${bean.xiufangStr}" + "\n")
        if (bean.jizhuStr.isNotEmpty()) builder.append("祭主: ${bean.jizhuStr}")
        if (bean.zhushiStr.isNotEmpty()) builder.append("主事: ${bean.zhushiStr}")
        // Cuts one trailing newline; e.g. with only zhaiXiangTitle A set, the builder holds 宅向: A
        // plus a newline and shows 宅向: A.
        if (builder.endsWith("\n")) builder.delete(builder.length - 1, builder.length)
        binding.tvTitle.text = builder
    }
}

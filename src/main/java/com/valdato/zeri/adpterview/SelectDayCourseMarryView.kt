/*
 * Binds the view-type 0 card for a DayCourseFateBean. A single flag, twoLine, computed from both
 * pillars, decides the card height, the height mode of the inner DayCourseView through
 * fitFrameHeight, and which of the three title TextViews is visible. Every bind sets all of these,
 * so a recycled holder can switch between modes.
 */
package com.valdato.zeri.adpterview

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.multiple.BaseAdapterViewType
import com.example.baselibrary.utils.dp2Px
import com.zg.daycourse.core.DayCourseFateBean
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemDayCourseMarryBinding
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.ui.scale.ZeriTier
import com.valdato.zeri.view.DayCourseView
import com.valdato.zeri.zeri.QianKunPillars

/**
 * 乾命/坤命卡片。
 * 任一命格完整时合成两行显示、卡片高度自适应；否则乾/坤两个 TextView 分别显示，卡片按档位定高。
 */
class SelectDayCourseMarryView :
    BaseAdapterViewType<DayCourseFateBean, ItemDayCourseMarryBinding>() {
    override fun itemViewType(): Int = 0

    override fun onBindViewHolder(
        holder: BaseOriginalAdapter.BaseBindViewHolder,
        position: Int,
        bean: DayCourseFateBean
    ) {
        val binding = holder.getBinding() as ItemDayCourseMarryBinding
        // True when either pillar passes QianKunPillars.isFull; only when both fail does the card
        // use the fixed height and two TextViews.
        val twoLine = QianKunPillars.isFull(bean.kunMing) || QianKunPillars.isFull(bean.qianMing)
        val width = ZeriTier.cardWidthPx(binding.root.context)
        val height = if (twoLine) ViewGroup.LayoutParams.WRAP_CONTENT
            else HlTier.dpPx(binding.root.context, 50f, 1.6f)
        // New params each bind: width from ZeriTier, height WRAP_CONTENT in two-line mode so the
        // text sets it, otherwise the HlTier-scaled fixed height.
        val lp = RelativeLayout.LayoutParams(width, height)
        lp.marginStart = 14.5.dp2Px()
        lp.topMargin = 10.dp2Px()
        binding.layoutItem.layoutParams = lp
        mContext?.let {
            binding.layoutItem.setBackgroundColor(ContextCompat.getColor(it, R.color.red_FFF8F3))
        }
        // 按显示方式调整内部 DayCourseView 的高度
        fitFrameHeight(binding.layoutItem, twoLine)
        if (twoLine) {
            binding.tvTitleTwoLine.text = QianKunPillars.twoLines(bean.kunMing, bean.qianMing)
            binding.tvTitleTwoLine.visibility = View.VISIBLE
            binding.tvTitleQian.visibility = View.GONE
            binding.tvTitleKun.visibility = View.GONE
        } else {
            binding.tvTitleTwoLine.visibility = View.GONE
            binding.tvTitleQian.visibility = View.VISIBLE
            binding.tvTitleKun.visibility = View.VISIBLE
            // kunFirst decides which label lands in which view: true puts 乾命 in tvTitleQian and 坤命
            // in tvTitleKun, false swaps them, so the view names do not fix their content.
            if (bean.kunFirst) {
                binding.tvTitleQian.text = "乾命：${bean.qianMing}"
                binding.tvTitleKun.text = "坤命：${bean.kunMing}"
            } else {
                binding.tvTitleQian.text = "坤命：${bean.kunMing}"
                binding.tvTitleKun.text = "乾命：${bean.qianMing}"
            }
        }
    }

    /**
     * 调整 [root] 中 [DayCourseView] 子视图的高度：两行显示时为 MATCH_CONSTRAINT，否则为 MATCH_PARENT，
     * 并上下约束到父布局；高度未变时不重设。
     */
    private fun fitFrameHeight(root: ViewGroup, twoLine: Boolean) {
        // Only direct children are checked, and only those with ConstraintLayout params are
        // changed.
        for (i in 0 until root.childCount) {
            val v = root.getChildAt(i)
            if (v is DayCourseView) {
                val lp = v.layoutParams as? ConstraintLayout.LayoutParams
                if (lp != null) {
                    val wrapH = if (twoLine) ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                               else ViewGroup.LayoutParams.MATCH_PARENT
                    // Params are reassigned only when the height changes; e.g. a holder last bound
                    // single-line (MATCH_PARENT) and now two-line gets MATCH_CONSTRAINT, which is
                    // 0, and stretches between the parent's top and bottom, whose height the
                    // wrapped text sets.
                    if (lp.height != wrapH) {
                        lp.height = wrapH
                        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        v.layoutParams = lp
                    }
                }
            }
        }
    }
}

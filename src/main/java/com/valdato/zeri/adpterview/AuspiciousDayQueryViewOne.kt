/*
 * Binds one SelectDayRes to the ItemAuspiciousDayQueryBinding card registered as view type 8. It
 * sizes and styles the card, fills the Gregorian and lunar date text, and toggles the new-share
 * badge, the preferred marker and the Buli tag. Clicks on the card or the badge go to onItemClick.
 * Each visibility is set both ways on every bind, so a recycled holder carries none over.
 */
package com.valdato.zeri.adpterview

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.multiple.BaseAdapterViewType
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.dp2Px
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemAuspiciousDayQueryBinding
import com.valdato.zeri.entity.SelectDayRes
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.ui.scale.ZeriTier
import com.valdato.zeri.utils.TimeUtils
import java.util.Calendar

/**
 *    描述：选日查询时间VIEW
 */
class AuspiciousDayQueryViewOne : BaseAdapterViewType<SelectDayRes, ItemAuspiciousDayQueryBinding>() {

    override fun onBindViewHolder(
        holder: BaseOriginalAdapter.BaseBindViewHolder,
        position: Int,
        bean: SelectDayRes
    ) {
        val mView = holder.binding as ItemAuspiciousDayQueryBinding
        // 卡片宽度按屏幕档位计算
        val lp = RelativeLayout.LayoutParams(
            ZeriTier.cardWidthPx(mView.root.context), ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = 10.dp2Px()
        lp.marginStart = 14.5.dp2Px()
        mView.layoutItem.layoutParams = lp
        ZeriTier.tierText(mView.root)
        HlTier.fitOneLine(mView.tvLunarDateForecast, 14f)

        mView.layoutItem.drawableShape {
            corner(8f)
            solid(R.color.yellow_FFF8F3)
            stroke(R.color.brown_C47344, 0.5f)
        }
        mView.tvYear.text = "${bean.ymd?.let { TimeUtils.getYmd(it, Calendar.YEAR, "yyyy-MM-dd") }}年"
        // Calendar.MONTH counts from 0, hence the +1. Year and day are read from the same
        // yyyy-MM-dd string with no offset.
        mView.tvMonthDay.text = "${bean.ymd?.let { TimeUtils.getYmd(it, Calendar.MONTH, "yyyy-MM-dd") + 1 }}月" +
                "${bean.ymd?.let { TimeUtils.getYmd(it, Calendar.DAY_OF_MONTH, "yyyy-MM-dd") }}日"
        // The lunar date needs at least nine entries even though only indexes 1 and 2 are shown. A
        // shorter or null list leaves tvLunarDate with whatever text the recycled holder already
        // had.
        bean.longli?.let {
            if (it.size >= 9)
            mView.tvLunarDate.text = "${it[1]}${it[2]}"
        }
        mView.tvLunarDateForecast.text =
            "${bean.year_name} ${bean.month_name} ${bean.day_name} ${bean.week_day} "
        if (bean.isNewSelectDay) {
            mView.newShared.visibility = View.VISIBLE
        } else {
            mView.newShared.visibility = View.GONE
        }
        mView.tvSelectDayChoice.drawableShape {
            corner(8f,0f,0f,8f)
            solid(R.color.main_color_02)
        }
        // Only default == 1 marks the preferred day; any other value hides the marker.
        mView.tvSelectDayChoice.visibility = if (bean.default == 1) View.VISIBLE else View.GONE
        bindBuliTag(mView.tvBuliTag, bean.buliTag)
        // Card and badge share one handler. onItemClick gets the bean, its adapter position and a
        // lambda supplying the tapped view, so the receiver can tell the two apart.
        mView.layoutItem.setOnClickListener { view ->
            onItemClick?.invoke(bean, position) { view }
        }
        mView.newShared.setOnClickListener { view ->
            onItemClick?.invoke(bean, position) { view }
        }
    }

    override fun itemViewType(): Int = 8
}

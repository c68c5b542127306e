/*
 * Binds each saved case row by clearing the row's day container and inflating one of two day
 * layouts, chosen by the bean's viewType. The chosen layout is filled with the solar date, lunar
 * fields and remark, and then the outer row gets the case name, creation time and type. Both
 * layouts share bindRemark, which shows the divider and remark text only when CaseTitle.remark
 * returns non-null. The content area and delete button are passed to addListener with the row
 * position.
 */
package com.valdato.zeri.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.utils.drawableShape
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemAuspiciousDayQueryBinding
import com.valdato.zeri.databinding.ItemAuspiciousDayQueryTwoBinding
import com.valdato.zeri.databinding.ItemMyCaseBinding
import com.valdato.zeri.entity.CaseBean
import com.valdato.zeri.utils.TimeUtils
import java.util.Calendar

class MyCaseAdapter : BaseAdapter<CaseBean, ItemMyCaseBinding>() {

    /**
     * These hold only the most recently inflated day binding; each bind overwrites them, so they
     * never refer to every visible row.
     */
    private var viewItemView1: ItemAuspiciousDayQueryBinding? = null
    private var viewItemView2: ItemAuspiciousDayQueryTwoBinding? = null

    override fun onBaseBindViewHolder(position: Int, bean: CaseBean, viewHolder: BaseOriginalAdapter.BaseBindViewHolder) {
        val binding = viewHolder.binding as ItemMyCaseBinding
        // Recycled holders still contain the day view added by an earlier bind; without clearing,
        // each rebind would stack another inflated layout inside layoutDay.
        binding.layoutDay.removeAllViews()
        binding.layoutContent.drawableShape(radius = 8.0f, solidColor = R.color.white)
        // viewType 0 selects the first day layout; any other value falls through to the second.
        if (bean.viewType == 0) {
            viewItemView1 = ItemAuspiciousDayQueryBinding.inflate(LayoutInflater.from(mContext));
            binding.layoutDay.addView(viewItemView1?.root);
            viewItemView1?.apply {
                tvYear.text = "${bean.rikeTime?.let { TimeUtils.getYmd(it, Calendar.YEAR, "yyyy-MM-dd") }}" + "年"
                tvMonthDay.text = "${bean.rikeTime?.let { TimeUtils.getYmd(it, Calendar.MONTH, "yyyy-MM-dd") + 1 }}月${bean.rikeTime?.let { TimeUtils.getYmd(it, Calendar.DATE, "yyyy-MM-dd") }}日"
                tvLunarDate.text = bean.dateInfo.lunarMonth + bean.dateInfo.lunarDay
                tvLunarDateForecast.text = bean.dateInfo.year_name + " " + bean.dateInfo.month_name + " " + bean.dateInfo.day_name + " " + bean.dateInfo.weekName + " "

                groupCase.bindRemark(line, tvName, tvContent, bean.remark)
            }
        } else {
            viewItemView2 = ItemAuspiciousDayQueryTwoBinding.inflate(LayoutInflater.from(mContext));
            binding.layoutDay.addView(viewItemView2?.root);
            viewItemView2?.apply {
                // If building these strings throws, the exception is printed and the remaining
                // views of this freshly inflated layout keep their default content.
                try {
                    val lunar_date = bean.dateInfo.yearFont + bean.dateInfo.lunarMonth + bean.dateInfo.lunarDay
                    // With no '-' in rikeTime, indexOf gives -1 and substring(0) keeps the whole
                    // string; for a yyyy-MM-dd value the text after the first '-' has its
                    // remaining '-' turned into "月", giving MM月dd.
                    val startIndex = bean.rikeTime?.indexOf('-') ?: -1
                    val yueRi = bean.rikeTime?.substring(startIndex + 1)?.replace("-", "月")
                    val yangli_date = "${yueRi}日  ${bean.dateInfo.weekName}"
                    val lunar_attr = bean.dateInfo.year_name + "   " + bean.dateInfo.month_name + "   " + bean.dateInfo.day_name

                    tvQueryDayInformation.text = "$lunar_date   $yangli_date"
                    tvLunarAttribute.text = "$lunar_attr"
                    tvLunarAttributeJx.text = bean.dateInfo.zhenlumagui
                    if (bean.dateInfo.zhenlumagui.isEmpty()) {
                        tvLunarAttributeJx.visibility = View.GONE
                    } else {
                        tvLunarAttributeJx.visibility = View.VISIBLE
                    }
                    groupCase.bindRemark(line, tvName, tvContent, bean.remark)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        addListener(arrayOf<View?>(binding.layoutContent, binding.btnDelete), position)
        binding.btnDelete.drawableShape(radius = 8.0f, solidColor = R.color.main_color)

        // A null name from CaseTitle hides the title view instead of leaving an empty line.
        val caseName = CaseTitle.name(bean.name)
        binding.tvCaseName.text = caseName ?: ""
        binding.tvCaseName.visibility = if (caseName != null) View.VISIBLE else View.GONE
        binding.tvCaseTime.text = CaseTitle.time(bean.createTime)
        binding.tvCaseSort.text = bean.type
    }

    /**
     * The Group is cleared of referenced ids before being hidden, so its visibility no longer
     * overrides line, name or content, which are then set one by one; name is always hidden, while
     * line and content follow whether a remark exists.
     */
    private fun Group.bindRemark(line: View, name: View, content: TextView, raw: String?) {
        referencedIds = intArrayOf()
        visibility = View.GONE
        name.visibility = View.GONE
        val contentStr = CaseTitle.remark(raw)
        line.visibility = if (contentStr == null) View.GONE else View.VISIBLE
        content.visibility = if (contentStr == null) View.GONE else View.VISIBLE
        content.text = contentStr?.let { "备注：$it" } ?: ""
    }
}

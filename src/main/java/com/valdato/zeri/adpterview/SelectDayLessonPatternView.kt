/*
 * Binds a DayCourseFateBean to a lesson pattern card of view type 3, using the same layout binding
 * as SelectDayGridView. A bind sizes and styles the card and fills the four header labels from
 * itemThreeYmdhList or fixed fallbacks. When showCourse is set, it also builds red bold two-line
 * name texts, optionally followed by an entry from ymdhList. A new SelectDayLessonAdapter is
 * created per bind and fed itemThreeList last, and its clicks are re-raised through this binder's
 * onItemClick with the row's bean and position.
 */
package com.valdato.zeri.adpterview

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.multiple.BaseAdapterViewType
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.recycleGridLayout
import com.zg.daycourse.core.DayCourseFateBean
import com.valdato.zeri.R
import com.valdato.zeri.adapter.SelectDayLessonAdapter
import com.valdato.zeri.databinding.ItemSelectDayLessonPatternBinding
import com.valdato.zeri.fragment.addCustomerItemDecoration
import com.valdato.zeri.ui.scale.ZeriTier

class SelectDayLessonPatternView : BaseAdapterViewType<DayCourseFateBean, ItemSelectDayLessonPatternBinding>() {

    private lateinit var mAdapter: SelectDayLessonAdapter


    /**
     * Type code 3 routes rows to this binder; the sibling binders here use 4 and 9.
     */
    override fun itemViewType(): Int = 3

    override fun onBindViewHolder(
        holder: BaseOriginalAdapter.BaseBindViewHolder,
        position: Int,
        bean: DayCourseFateBean
    ) {
        val mBinding = holder.binding as ItemSelectDayLessonPatternBinding
        val cardW = ZeriTier.cardWidthPx(mBinding.root.context)
        // Built as RelativeLayout.LayoutParams, so layoutItem's parent is expected to be a
        // RelativeLayout. The new object replaces any layout rules from the XML, keeping only the
        // card width, wrap-content height and the 14.5dp and 10dp margins.
        mBinding.layoutItem.layoutParams = RelativeLayout.LayoutParams(cardW, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = (14.5).dp2Px()
            topMargin = 10.dp2Px()
        }
        ZeriTier.tierText(mBinding.root, 1.2f)

        mBinding.layoutLessonPattern.drawableShape {
            corner(8f)
            stroke(R.color.brown_C47344, 1f)
            solid(R.color.brown_F6E4D9)
        }

        // A new adapter per bind keeps the click lambda below tied to the bean and position
        // captured in this call rather than to a previously bound row.
        mAdapter = SelectDayLessonAdapter()

        // Forward the clicked index together with this row's position
        mAdapter.onItemClick = { item, pos, click ->
            onItemClick?.invoke(bean, pos) { position }
        }

        mBinding.layoutRc.recycleGridLayout(mAdapter, 4)
        mBinding.layoutRc.addCustomerItemDecoration(1.dp2Px())

        // The background colour is applied only when the base class's mContext is non-null;
        // otherwise the layout's own background stays.
        mContext?.let {
            mBinding.layoutItem.setBackgroundColor(ContextCompat.getColor(it,R.color.red_FFF8F3))
        }
        // With fewer than four entries the fixed labels are used; with four or more, only indexes
        // 0 to 3 are shown and any extra entries are ignored.
        if(bean.itemThreeYmdhList.size>=4){
            mBinding.tvYear.text = bean.itemThreeYmdhList[0]
            mBinding.tvMonth.text = bean.itemThreeYmdhList[1]
            mBinding.tvDay.text = bean.itemThreeYmdhList[2]
            mBinding.tvHour.text = bean.itemThreeYmdhList[3]
        }else{
            mBinding.tvYear.text = "年"
            mBinding.tvMonth.text = "月"
            mBinding.tvDay.text = "日"
            mBinding.tvHour.text = "时"
        }
        // Each name is split into characters with the empty ends removed, so it[0] and it[1] are
        // its first two characters and the name needs at least two. With an empty ymdhList the
        // whole text is red and bold. Otherwise a ymdhList entry is appended and the last 3
        // characters stay plain: "A\nB\nCD" has length 6, so the spans cover 0 to 3, which is
        // "A\nB". ymdhList indexes 0 to 3 go to the year, month, day and hour texts in turn.
        if (bean.showCourse) {
            // The trailing "\n" plus the two-character suffix is left unstyled
            mBinding.tvYear1.text = bean.yearName.split("")?.filter { it.isNotEmpty() }?.let {
                if(bean.ymdhList?.isEmpty()!!) {
                    SpannableStringBuilder("${it[0]}\n${it[1]}").apply {
                        val textColor = Color.parseColor("#DC463C")
                        setSpan(ForegroundColorSpan(textColor), 0, this.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }else{
                    SpannableStringBuilder("${it[0]}\n${it[1]}\n${bean.ymdhList[0]}").apply {
                        val textColor = Color.parseColor("#DC463C")
                        setSpan(ForegroundColorSpan(textColor), 0, this.length - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, this.length - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
            }
            mBinding.tvMonth1.text = bean.monthName.split("")?.filter { it.isNotEmpty() }?.let {
                if(bean.ymdhList?.isEmpty()!!) {
                    SpannableStringBuilder("${it[0]}\n${it[1]}").apply {
                        val textColor = Color.parseColor("#DC463C")
                        setSpan(ForegroundColorSpan(textColor), 0, this.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }else{
                    SpannableString("${it[0]}\n${it[1]}\n${bean.ymdhList[1]}").apply {
                        val textColor = Color.parseColor("#DC463C")
                        setSpan(ForegroundColorSpan(textColor), 0, this.length - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, this.length - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
            }
            mBinding.tvDay1.text = bean.dayName.split("")?.filter { it.isNotEmpty() }?.let {
                if(bean.ymdhList?.isEmpty()!!) {
                    SpannableStringBuilder("${it[0]}\n${it[1]}").apply {
                        val textColor = Color.parseColor("#DC463C")
                        setSpan(ForegroundColorSpan(textColor), 0, this.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }else{
                    SpannableString("${it[0]}\n${it[1]}\n${bean.ymdhList[2]}").apply {
                        val textColor = Color.parseColor("#DC463C")
                        setSpan(ForegroundColorSpan(textColor), 0, this.length - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, this.length - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
            }
            mBinding.tvHour1.text = bean.hourName.split("")?.filter { it.isNotEmpty() }?.let {
                if(bean.ymdhList?.isEmpty()!!) {
                    SpannableStringBuilder("${it[0]}\n${it[1]}").apply {
                        val textColor = Color.parseColor("#DC463C")
                        setSpan(ForegroundColorSpan(textColor), 0, this.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }else{
                    SpannableString("${it[0]}\n${it[1]}\n${bean.ymdhList[3]}").apply {
                        val textColor = Color.parseColor("#DC463C")
                        setSpan(ForegroundColorSpan(textColor), 0, this.length - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, this.length - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
            }
            // The child block holding these four texts is visible only while showCourse is true.
            mBinding.layoutItemChild.visibility = View.VISIBLE
        } else {
            mBinding.layoutItemChild.visibility = View.GONE
        }

        // The divider line is shown only when itemThreeList has items for the grid.
        if (bean.itemThreeList.isEmpty()) {
            mBinding.line.visibility = View.GONE
        } else {
            mBinding.line.visibility = View.VISIBLE
        }

        // Items are added after the adapter is attached and its click handler set, so the grid
        // shows this row's items with forwarding already in place.
        mAdapter.addList(bean.itemThreeList)
    }

}

/*
 * Binds each TwelveHourBean to a cell of a four-column grid. The title cell is a quarter of the
 * content width less 29dp wide. Its text color comes from HourColorRule.isJi on the title, and the
 * cell background shows whether the item is selected. The jishi and chiyan marks appear only when
 * they are non-empty, and the chiyan mark is colored by its grade. Each bind ends by registering
 * tvSurname with addListener under the bound position.
 */
package com.valdato.zeri.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.dp2Px
import com.zg.daycourse.core.TwelveHourBean
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemAlmanacSurnameBinding
import com.valdato.zeri.ui.scale.HlTier

class SelectDayLessonAdapter : BaseAdapter<TwelveHourBean, ItemAlmanacSurnameBinding>() {

    /**
     * Ignores the params passed in and always hands the base class WRAP_CONTENT for both width and
     * height.
     */
    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        return super.setLayoutParams(ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onBaseBindViewHolder(
        position: Int,
        bean: TwelveHourBean,
        viewHolder: BaseOriginalAdapter.BaseBindViewHolder
    ) {
        val mBinding: ItemAlmanacSurnameBinding =
            viewHolder.binding as ItemAlmanacSurnameBinding

        //获取LayoutParams对象
        val params: ViewGroup.LayoutParams = mBinding.tvSurname.layoutParams

        // 四列等分内容区宽度
        val tWidth = UiScale.contentWidthPx(mBinding.tvSurname.context)
        // This is integer arithmetic and drops the remainder: with a 1080px content width and 29dp
        // = 87px, (1080 - 87) / 4 = 993 / 4 = 248px.
        params.width =
            (tWidth - 29.dp2Px()) / 4

        //为TextView重新赋值
        mBinding.tvSurname.layoutParams = params
        val itemView = mBinding.root
        TierText.apply(itemView, 1.2f)
        HlTier.scaleMinHeight(mBinding.tvSurname, R.dimen.hl_39, 1.2f)
        mBinding.tvSurname.text = bean.title


        val colorRes = if (HourColorRule.isJi(bean.title)) {
            R.color.red_BF4842
        } else {
            R.color.blue_0059BB
        }
        // When mContext is null, the code changes neither the title color nor the background.
        mContext?.let {
            mBinding.tvSurname.setTextColor(
                ContextCompat.getColor(
                    it, colorRes
                )
            )
            mBinding.layoutItem.setBackgroundColor(
                ContextCompat.getColor(
                    it, if (bean.isSelected) {
                        R.color.brown_f9eae0
                    } else {
                        R.color.transparent
                    }
                )
            )
        }
        // Both branches set the text and the visibility, so a cell never keeps a mark from an item
        // bound to it earlier.
        if (bean.jishiMark.isNotEmpty()) {
            mBinding.tvJishiMark.text = bean.jishiMark
            mBinding.tvJishiMark.visibility = View.VISIBLE
        } else {
            mBinding.tvJishiMark.text = ""
            mBinding.tvJishiMark.visibility = View.GONE
        }
        if (bean.chiyanMark.isNotEmpty()) {
            mBinding.tvChiyanMark.text = bean.chiyanMark

            // This shadows the title colorRes above. Any grade other than the three listed falls
            // back to zd_method_off_text.
            val colorRes = when (bean.chiyanGrade) {
                "上吉" -> {
                    R.color.zuozao_grade_shang_ji
                }

                "次吉" -> {
                    R.color.zuozao_grade_ci_ji
                }

                "凶" -> {
                    R.color.zuozao_grade_xiong
                }

                else -> {
                    R.color.zd_method_off_text
                }
            }
            mContext?.let {
                mBinding.tvChiyanMark.setTextColor(
                    ContextCompat.getColor(
                        it, colorRes
                    )
                )
            }
            mBinding.tvChiyanMark.visibility = View.VISIBLE
        } else {
            mBinding.tvChiyanMark.text = ""
            mBinding.tvChiyanMark.visibility = View.GONE
        }
        // Only tvSurname is passed, tagged with this position, so the rest of the cell is not
        // registered.
        addListener(arrayOf<View?>(mBinding.tvSurname), position = position)
    }


}

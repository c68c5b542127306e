/*
 * Binds ProductInfoBean items as cells of a three-column membership picker. Each bind sizes the
 * cell to a third of the content width less 45dp and builds the title from period and periodUnit.
 * It formats amount with formatLastZeroDot, draws a selected or unselected outline, and colors the
 * name chip and the badge by type. fitNameLabel then shrinks the name chip text at larger font
 * tiers so it fits on one line. Clicks are registered on layoutItem with the bound position.
 */
package com.valdato.zeri.adapter

import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.formatLastZeroDot
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemVipTypeBinding
import com.valdato.zeri.entity.ProductInfoBean
import kotlin.math.max

class VipTypeListAdapter : BaseAdapter<ProductInfoBean, ItemVipTypeBinding>() {

    /** 三列等宽下，名称 chip 勿长于单格宽并裁切内边距 */
    private fun fitNameLabel(tv: TextView, itemWidthPx: Int) {
        // At tier 1 or below, the text size from the layout is left untouched.
        if (FontSettings.tier(tv.context) <= 1f) return
        val dm = tv.resources.displayMetrics
        val minPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, dm)
        // The search starts at 12sp and shrinks toward 12dp in 1px steps. For example, density 3
        // and a system font scale of 1.3 give 46.8px, which can fall to 36px at most.
        var size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, dm)
        val lp = tv.layoutParams
        val outerW = lp?.width ?: 0
        // The item width is used only when it is positive and narrower than the chip's own layout
        // width. A WRAP_CONTENT or MATCH_PARENT width is negative, which leaves avail below zero,
        // so the loop is skipped and size stays at 12sp.
        val w = if (itemWidthPx in 1 until outerW) itemWidthPx else outerW
        val avail = w - tv.paddingLeft - tv.paddingRight
        // Measuring with a copy keeps tv's own paint from being resized during the search.
        val paint = Paint(tv.paint)
        val label = tv.text?.toString() ?: ""
        if (avail > 0) {
            while (size > minPx) {
                paint.textSize = size
                if (paint.measureText(label) <= avail) break
                // The loop also ends at minPx, even if the label is still wider than avail.
                size = max(minPx, size - 1f)
            }
        }
        tv.maxLines = 1
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    override fun onBaseBindViewHolder(
        position: Int,
        bean: ProductInfoBean,
        viewHolder: BaseOriginalAdapter.BaseBindViewHolder
    ) {
        val mBinding: ItemVipTypeBinding = viewHolder.binding as ItemVipTypeBinding

        //获取LayoutParams对象
        val params: ViewGroup.LayoutParams = mBinding.layoutItem.layoutParams

        val tWidth = UiScale.contentWidthPx(mBinding.root.context)
        // 三列等分内容区宽度
        params.width =
            ((tWidth - 45.dp2Px()) / 3f).toInt()
        // There is no else branch, so any other periodUnit leaves tvTitle with whatever text it
        // already had.
        when (bean.periodUnit) {
            "DAY" -> {
                mBinding.tvTitle.text = "${bean.period}天"
            }

            "MONTH" -> {
                mBinding.tvTitle.text = "${bean.period}个月"
            }

            "YEAR" -> {
                mBinding.tvTitle.text = "${bean.period}年"
            }

        }
        mBinding.tvContent.text = bean.amount.formatLastZeroDot()
        // A null isSelected is treated as unselected.
        if (bean.isSelected == true) {
            mBinding.layoutItem.drawableShape {
                corner(8f)
                stroke(colorRes = R.color.brown_C47344, widthDp = 2f)
                solid(R.color.brown_F6E4D8)
            }
            mBinding.tvTitle.typeface = Typeface.DEFAULT_BOLD
        } else {
            mBinding.layoutItem.drawableShape {
                corner(8f)
                stroke(colorRes = R.color.gray_ED, widthDp = 1f)
                solid(R.color.white)
            }
            mBinding.tvTitle.typeface = Typeface.DEFAULT
        }
        mBinding.tvName.text = bean.name
        val cellW = params.width
        fitNameLabel(mBinding.tvName, cellW)
        when (bean.type) {
            "ORDINARY" -> {
                mBinding.tvName.drawableShape {
                    corner(8f, 8f, 0f, 0f)
                    solid(R.color.red_E34045)
                }
                mBinding.tvVip.text = "VIP"
            }

            "GOLDEN" -> {
                mBinding.tvName.drawableShape {
                    corner(8f, 8f, 0f, 0f)
                    solid(R.color.yellow_FBBC25)
                }
                mBinding.tvVip.text = "SVIP"
            }

            else -> {
                mBinding.tvName.drawableShape {
                    corner(8f, 8f, 0f, 0f)
                    solid(R.color.gray_ED)
                }
                mBinding.tvVip.text = ""
            }
        }
        addListener(arrayOf<View?>(mBinding.layoutItem), position = position)
    }


}

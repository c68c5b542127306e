/*
 * Renders teacher cards in a BaseQuickAdapter over item_teacher, starting with no data. The
 * selected teacher gets a tinted card and a stroked overlay. Child clicks on the fullscreen view
 * are enabled in init, so a child-click listener set on the adapter receives them.
 */
package com.valdato.zeri.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.loadRoundImage
import com.valdato.zeri.R
import com.valdato.zeri.entity.TeacherList

class TeacherAdapter : BaseQuickAdapter<TeacherList, BaseViewHolder>(R.layout.item_teacher, null) {
    init {
        addChildClickViewIds(R.id.fullscreen)
    }

    override fun convert(holder: BaseViewHolder, item: TeacherList) {
        val layoutItem = holder.getView<ConstraintLayout>(R.id.layout_item)
        val imgCover = holder.getView<ImageView>(R.id.img_cover)
        val tvClassName = holder.getView<TextView>(R.id.tv_classrs_name)
        val bg = holder.getView<View>(R.id.bg)
        // layoutPosition 0 gets a 15dp leading margin and every later card gets 8dp, giving the
        // row a wider outer inset than the gaps between cards. Both branches write the margin
        // because holders are recycled across positions.
        if (holder.layoutPosition == 0) {
            val layoutParams = layoutItem.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = SizeUtils.dp2px(15f)
            layoutItem.layoutParams = layoutParams
        } else {
            val layoutParams = layoutItem.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = SizeUtils.dp2px(8f)
            layoutItem.layoutParams = layoutParams
        }

        //上边两个圆角
        imgCover.drawableShape {
            corner(4f, 4f, 0f, 0f)
        }
        layoutItem.drawableShape {
            corner(4f)
            solid(R.color.brown_F6F6F6)
        }
        imgCover.loadRoundImage(
            item.avatar, 0, 4, startTop = false, endTop = false,
            startBottom = false, endBottom = false
        )
        tvClassName.text = "明师·" + item.name
        // Selection restyles layoutItem again after the neutral fill above, and draws the stroke
        // on the separate bg view so it sits over the card.
        if (item.select) {
            layoutItem.drawableShape {
                corner(4f)
                solid("#10C84D35")
            }
            bg.drawableShape {
                corner(4f)
                stroke("#C84D35", 1f)
            }
        } else {
            layoutItem.drawableShape {
                corner(4f)
                solid("#F6F6F6")
            }
            bg.drawableShape {

            }
        }
    }

}

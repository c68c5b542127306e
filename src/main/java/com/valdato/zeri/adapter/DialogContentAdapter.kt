/*
 * Binds (title, content) pairs into dialog items. When isMatchAverage is true and the item uses
 * FlexboxLayoutManager params, each item width is the dialog width minus 10 dp, split evenly into
 * averageTimes parts. An empty title hides its view, and letter spacing depends on content length.
 */
package com.valdato.zeri.adapter

import android.view.View
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.dp2Px
import com.google.android.flexbox.FlexboxLayoutManager
import com.valdato.zeri.databinding.ItemSelectDayJiuxiangDialogBinding
import kotlin.Pair

class DialogContentAdapter :
    BaseAdapter<Pair<String, String>, ItemSelectDayJiuxiangDialogBinding>() {

    /** 为 true 时按弹窗宽度平均分配每格宽度 */
    var isMatchAverage = false

    /** 每行平均分成的格数 */
    var averageTimes = 1

    /** 弹窗宽度占内容区宽度的比例 */
    var dialogRatio = 0.95

    override fun onBaseBindViewHolder(
        position: Int,
        bean: Pair<String, String>,
        viewHolder: BaseOriginalAdapter.BaseBindViewHolder
    ) {
        viewHolder.getBinding<ItemSelectDayJiuxiangDialogBinding>().apply {
            if (isMatchAverage) {
                val layoutParams = layoutItem.layoutParams as? FlexboxLayoutManager.LayoutParams
                layoutParams?.width =
                    ((UiScale.contentWidthPx(root.context) * dialogRatio - 10.dp2Px()) / averageTimes).toInt()
                if (layoutParams != null) layoutItem.layoutParams = layoutParams
            }
            tvTitle1.text = bean.first
            tvTitle1.visibility = if (bean.first.isEmpty()) View.GONE else View.VISIBLE
            tvTitle2.text = bean.second
            // Content of 3 or more characters gets 0.5 em spacing. Shorter content is spread wider
            // at 1.5 em.
            tvTitle2.letterSpacing = if (bean.second.length >= 3) 0.5f else 1.5f
        }
    }
}

/*
 * Binds one verdict row: it alternates the background by position parity, joins the normal text
 * with the optional vip text on its own line, and styles the result through VerdictSpan. It then
 * restyles occurrences of the vip text through textRegularFilter. Nothing is bound when mContext
 * is null.
 */
package com.valdato.zeri.adapter

import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.utils.textRegularFilter
import com.zg.daycourse.core.QianKunBean
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemSelectDayJxDetailBinding
import com.valdato.zeri.view.VerdictSpan
import kotlin.text.Regex

class SelectDayJXDetailAdapter : BaseAdapter<QianKunBean, ItemSelectDayJxDetailBinding>() {

    override fun onBaseBindViewHolder(
        position: Int,
        bean: QianKunBean,
        viewHolder: BaseOriginalAdapter.BaseBindViewHolder
    ) {
        val binding = viewHolder.binding as ItemSelectDayJxDetailBinding
        mContext?.apply {
            // Even positions take one color and odd positions the other, which gives striped rows.
            mContext?.resources?.let { resources ->
                val bgColor = resources.getColor(
                    if (position % 2 == 0) R.color.brown_F6E4D9 else R.color.pink_FFF8F3
                )
                binding.layoutItem.setBackgroundColor(bgColor)
            }

            // 拼装基础内容（含可选 vip 段）
            val content = StringBuilder(bean.normal)
            if (bean.vip.isNotEmpty()) {
                // A vip text that already starts with a newline is appended as is, so no blank
                // line is placed in front of it.
                if (!bean.vip.startsWith("\n")) content.append("\n")
                content.append(bean.vip)
            }

            binding.tvContent.text = VerdictSpan.apply(this, content)
            // bean.vip is matched as literal text, so regex metacharacters in it are not treated
            // as pattern syntax.
            binding.tvContent.textRegularFilter(
                Regex.fromLiteral(bean.vip),
                14f,
                R.color.red_BF4842,
                false,
                false
            )
        }
    }
}

/*
 * Binds header rows registered under ITEM_TITLE's index, showing the enum's title as is, without a
 * suffix. The whole row root is then passed to ZeriTier.tierText on every bind, after the text is
 * set.
 */
package com.valdato.zeri.adpterview

import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.multiple.BaseAdapterViewType
import com.zg.daycourse.core.ITEM_TYPE
import com.zg.daycourse.core.LuckyConsulBean
import com.valdato.zeri.databinding.ItemTitleDayBinding
import com.valdato.zeri.ui.scale.ZeriTier

class QueryTitleAdapter : BaseAdapterViewType<LuckyConsulBean, ItemTitleDayBinding>() {

    override fun itemViewType(): Int {
        return ITEM_TYPE.ITEM_TITLE.index
    }

    override fun onBindViewHolder(
        holder: BaseOriginalAdapter.BaseBindViewHolder,
        position: Int,
        bean: LuckyConsulBean
    ) {
        val binding = holder.getBinding() as ItemTitleDayBinding
        binding.tvTitle.text = bean.itemEnum.itemTitle
        ZeriTier.tierText(binding.root)
    }
}

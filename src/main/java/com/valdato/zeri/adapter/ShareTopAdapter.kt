/*
 * Binds each String item as the tvName text of an ItemShareTopBinding row, with no click
 * registration, styling or sizing of its own.
 */
package com.valdato.zeri.adapter

import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.valdato.zeri.databinding.ItemShareTopBinding

class ShareTopAdapter : BaseAdapter<String, ItemShareTopBinding>() {

    override fun onBaseBindViewHolder(
        position: Int,
        bean: String,
        viewHolder: BaseOriginalAdapter.BaseBindViewHolder
    ) {
        val mBinding: ItemShareTopBinding = viewHolder.binding as ItemShareTopBinding
        mBinding.tvName.text=bean
    }


}

/*
 * Binds each string to a single title view, one item per string, in flex-layout items that wrap
 * their content.
 */
package com.valdato.zeri.adapter

import android.view.ViewGroup
import com.example.baselibrary.adapter.BaseAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.valdato.zeri.databinding.ItemServerBinding

class ServerAdapter : BaseAdapter<String, ItemServerBinding>() {
    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        // Ignores the passed params and uses WRAP_CONTENT (-2) for both width and height.
        return super.setLayoutParams(FlexboxLayoutManager.LayoutParams(-2, -2))
    }

    override fun onBaseBindViewHolder(
        position: Int,
        bean: String,
        viewHolder: BaseBindViewHolder
    ) {
        val binding = viewHolder.binding as ItemServerBinding
        binding.serverTitle.text = bean
    }
}

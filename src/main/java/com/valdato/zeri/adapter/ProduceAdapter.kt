/*
 * Binds plain strings as small tag labels inside a Flexbox layout. TopTeacherAdapter uses it for
 * up to three tags per teacher card. Each bind sets a 12dp start margin, a filled rounded
 * background and 10sp text, and applies the main color only when a context is present.
 */
package com.valdato.zeri.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.utils.drawableShape
import com.google.android.flexbox.FlexboxLayoutManager
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemLabelBinding

class ProduceAdapter : BaseAdapter<String, ItemLabelBinding>() {
    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        // The incoming params are ignored; -2 by -2 is WRAP_CONTENT in both axes, so each label
        // sizes to its own text within the flex row.
        return super.setLayoutParams(FlexboxLayoutManager.LayoutParams(-2, -2))
    }

    override fun onBaseBindViewHolder(
        position: Int,
        bean: String,
        viewHolder: BaseBindViewHolder
    ) {
        val binding = viewHolder.binding as ItemLabelBinding
        val layoutParams = binding.layoutItem.layoutParams as FlexboxLayoutManager.LayoutParams
        layoutParams.marginStart = SizeUtils.dp2px(12f)
        binding.layoutItem.layoutParams = layoutParams
        binding.tvClassrsName.text = bean
        binding.tvClassrsName.drawableShape {
            solid("#F9EDEB")
            corner(2f)
        }
        binding.tvClassrsName.textSize = 10f
        mContext?.let { context ->
            binding.tvClassrsName.setTextColor(ContextCompat.getColor(context, R.color.main_color))
        }
    }
}

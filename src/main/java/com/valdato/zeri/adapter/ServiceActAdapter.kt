/*
 * Binds sub-service entries as selectable chips laid four to a row. The entry's select flag picks
 * either a stroked highlight with main-color text or a gray fill with white text. Each chip is a
 * quarter of the usable screen width, and taps on the item root go to the base adapter's listener
 * with the bound position. Both branches set the background and the color because recycled holders
 * keep the previous item's look.
 */
package com.valdato.zeri.adapter

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.utils.drawableShape
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemServiceBinding
import com.valdato.zeri.entity.subServerList
import com.valdato.zeri.utils.ScreenUtil

class ServiceActAdapter : BaseAdapter<subServerList, ItemServiceBinding>() {


    override fun onBaseBindViewHolder(
        position: Int,
        bean: subServerList,
        viewHolder: BaseBindViewHolder
    ) {
        val binding = viewHolder.binding as ItemServiceBinding
        if (bean.select) {//当前选择了
            binding.tvClassrsName.drawableShape {
                solid(R.color.red_c84d351A)
                corner(4f)
                stroke(R.color.red_c84d35, 1f)
            }
            mContext?.let { context ->
                binding.tvClassrsName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.main_color
                    )
                )
            }
        } else {
            binding.tvClassrsName.drawableShape {
                solid(R.color.brown_D8D8D8)
                corner(4f)
            }
            mContext?.let { context ->
                binding.tvClassrsName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            }
        }
        //每列4个
        mContext?.let { context ->
            val width = (ScreenUtil.gretScreenWidth(context) - SizeUtils.dp2px(68f)) / 4
            // For example, a 1080px screen at density 3 gives (1080 - 204) / 4 = 219px per chip;
            // with no context the width from the layout stays.
            val layoutParams = binding.tvClassrsName.layoutParams
            layoutParams.width = width
            binding.tvClassrsName.layoutParams = layoutParams
        }
        binding.tvClassrsName.text = bean.serverSubName
        // Names of exactly six characters drop to 11sp to fit the fixed chip width; every other
        // length uses 14sp.
        if(bean.serverSubName.length == 6){
            binding.tvClassrsName.textSize = 11f
        }else{
            binding.tvClassrsName.textSize = 14f
        }
        addListener(arrayOf(binding.layoutItem), position)
    }
}

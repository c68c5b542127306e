/*
 * Binds top-level service entries as selectable chips with the same selected and unselected
 * styling and quarter-width sizing as ServiceActAdapter. It uses the server name as text and keeps
 * a single text size. Clicks on the item root are registered with the base adapter's listener
 * together with the bound position.
 */
package com.valdato.zeri.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.utils.drawableShape
import com.google.android.flexbox.FlexboxLayoutManager
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemServiceBinding
import com.valdato.zeri.entity.ServerList
import com.valdato.zeri.utils.ScreenUtil

class ServiceAdapter : BaseAdapter<ServerList, ItemServiceBinding>() {
    private var mAdapter: ServiceActAdapter? = null
    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        // The item root gets Flexbox WRAP_CONTENT (-2) params in both axes, while the chip text
        // view inside gets an explicit width further down.
        return super.setLayoutParams(FlexboxLayoutManager.LayoutParams(-2, -2))
    }

    override fun onBaseBindViewHolder(
        position: Int,
        bean: ServerList,
        viewHolder: BaseBindViewHolder
    ) {
        val binding = viewHolder.binding as ItemServiceBinding
        // Only the selected state draws a stroke. The other branch sets a plain fill and white
        // text, so a recycled holder loses the highlight.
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
            // The width is (screen width - 68dp) / 4, truncated by integer division, and it is
            // recomputed on every bind.
            val layoutParams = binding.tvClassrsName.layoutParams
            layoutParams.width = width
            binding.tvClassrsName.layoutParams = layoutParams
        }
        binding.tvClassrsName.text = bean.serverName
        addListener(arrayOf(binding.layoutItem), position)
    }
}

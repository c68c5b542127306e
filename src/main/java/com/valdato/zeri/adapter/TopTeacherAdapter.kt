/*
 * Binds featured teacher cards with an avatar, name, location line, summary, minimum price and up
 * to three tags shown through a nested ProduceAdapter. Clicks on the card root are registered with
 * the base adapter by position.
 */
package com.valdato.zeri.adapter

import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.loadRoundImage
import com.example.baselibrary.utils.recycleHorizontallLayout
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemTopTeacherBinding
import com.valdato.zeri.entity.TeacherList

class TopTeacherAdapter : BaseAdapter<TeacherList, ItemTopTeacherBinding>() {
    private var amount = 0

    override fun onBaseBindViewHolder(
        position: Int,
        bean: TeacherList,
        viewHolder: BaseBindViewHolder
    ) {
        val binding = viewHolder.binding as ItemTopTeacherBinding
        binding.constraint.drawableShape {
            solid(R.color.white)
            corner(20f)
        }
        binding.imgTeacherHead.loadRoundImage(
            bean.avatar,
            0,
            8
        )
        binding.tvTeacherName.text = bean.name
        // With sortRule PERMANENT_RESIDENCE the line uses province and city, shows the name once
        // when both are equal, and shows "--" when province is empty. Any other rule uses
        // currentAddr in the same way.
        binding.teacherAddress.text = if (bean.sortRule == "PERMANENT_RESIDENCE") {
            if (bean.province.isEmpty()) {
                "常住地：--"
            } else {
                if (bean.province == bean.city) {
                    "常住地：" + bean.province
                } else {
                    "常住地：" + bean.province + bean.city
                }
            }
        } else {
            if (bean.currentAddr.isEmpty()) {
                "所在地：--"
            } else {
                "所在地：" + bean.currentAddr
            }
        }
        binding.tvTeacherSummaryProduce.text = bean.summaryProduce
        //处理标签
        val mProduce = ProduceAdapter()
        binding.placeHolder.recycleHorizontallLayout(mProduce)
        binding.placeHolder.adapter = mProduce
        amount = 0
        // amount is reset on every bind and capped at three. For example, tags "a,b,c,d" split
        // into four pieces and give subList(0, 3). Empty tags leave amount 0 and add an empty
        // list, while null tags pass null.
        bean.tags?.toString()?.takeIf { it.isNotEmpty() }?.let {
            val strList = bean.tags!!.split(",")
            amount = if (strList.size > 3) 3 else strList.size
        }
        mProduce.addList(bean.tags?.split(",")?.subList(0, amount))

        binding.tvMoney.text = bean.minPrice
        addListener(
            arrayOf(
                binding.constraint
            ), position
        )
    }
}

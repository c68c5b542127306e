/*
 * Binds label/content pairs into a table of three-cell rows, where position % 3 picks the column:
 * the middle column gets three fifths of the usable width and each side column one fifth. Each
 * cell builds a fresh nested SelectDayJXAdapter from the pair's lists. Position 1 shows it as a
 * grid and other cells as a level list. The isZaoZang and isJiaQu flags make position 4 or 7 a
 * list with an inflated head view, while other middle cells show text. viewPositionHeight can
 * override a cell's height, and odd positions get a tinted background.
 */
package com.valdato.zeri.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.recycleGridLayout
import com.example.baselibrary.utils.recycleLevelLayout
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemAlmanacJiGodMonthBinding
import com.valdato.zeri.databinding.ViewSelectDayTwoHeadBinding
import com.valdato.zeri.ui.scale.HlTier
import java.util.LinkedList

class AlmanacDayTwoAdapter : BaseAdapter<Pair<*, *>, ItemAlmanacJiGodMonthBinding>() {

    /**
     * Replaced with a new instance on every bind, so it only refers to the list of the cell bound
     * last.
     */
    private var mJXAdapter: SelectDayJXAdapter? = null
    var isJiaQu = false//是否嫁娶
    var isZaoZang = false//是否造葬
    /**
     * Pairs of (adapter position, height in px). The first pair whose position matches sets that
     * cell's height, and any other cell uses the scaled hl_58 title height.
     */
    var viewPositionHeight = arrayOf<Pair<Int,Int>>()
    var spanLookup = 6
    var pdHeight = -1

    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        return super.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onBaseBindViewHolder(position: Int, bean: Pair<*,*>, viewHolder: BaseOriginalAdapter.BaseBindViewHolder) {
        (viewHolder.binding as ItemAlmanacJiGodMonthBinding).run {
        val layoutParams = layoutItem.layoutParams
        val resources = viewHolder.itemView.context.resources
        val context = viewHolder.itemView.context
        // Usable width is the content width minus the hl_22 dimension, split 1:3:1 across the
        // three columns.
        val contentW = UiScale.contentWidthPx(context) - resources.getDimension(R.dimen.hl_22).toInt()
        val titleHeight = HlTier.pxInt(context, R.dimen.hl_58, 1.2f)
        val pos = position % 3
        if(pos==1){
            // Example: with contentW of 1000 px the middle cell gets 600 and each side cell 200,
            // so a row of three fills contentW.
            layoutParams.width = contentW*3/5
            tvTitle1.setPadding(0,0,0,0)
            layoutRcH.visibility = View.VISIBLE
        }else{
            layoutParams.width = contentW/5
            tvTitle1.setPadding(0,0,0,0)
            layoutRcH.visibility = View.GONE
        }
        val size = viewPositionHeight.filter {
            it.first == position
        }
        if(viewPositionHeight.isEmpty()){
            layoutParams.height = titleHeight
        }else if(size.isEmpty()){
            layoutParams.height = titleHeight
        }else{
            layoutParams.height = size[0].second
        }
        layoutItem.layoutParams = layoutParams
        tvTitle2.visibility = if (pos==1) View.GONE else View.VISIBLE
        val sixteenText = HlTier.px(context, R.dimen.hl_14, 1.2f)
        tvTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sixteenText)
        val contentSize = if(pos==1) resources.getDimension(R.dimen.hl_14) else sixteenText
        tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize)
        tvTitle1.setTextColor(resources.getColor(R.color.main_color))
        tvTitle1.setTypeface(null, Typeface.BOLD)
        tvTitle2.setTextColor(resources.getColor(R.color.black_32))
        // Positions 1, 4 and 7 are the middle cells of the first three rows.
        tvTitle1.visibility = if(position==1 || position==4 || position==7) View.GONE else View.VISIBLE
        // The right column (pos 2) drops viewSpace1, and every position from 6 on, the third row
        // onward, drops viewSpace2.
        viewSpace1.visibility = if(pos==2) View.GONE else View.VISIBLE
        viewSpace2.visibility = if(position>5) View.GONE else View.VISIBLE
        mJXAdapter = SelectDayJXAdapter()
        mJXAdapter?.isGoneTopText = !(position == 1)
        if(position == 1){//禁忌
            // At position 1, bean.first holds the names and bean.second the values, paired by
            // index.
            if(bean.first is ArrayList<*>){
                val list = bean.first as? ArrayList<String>
                val value = bean.second as? ArrayList<String>
                // An index past the end of the values list gives null rather than throwing, so it
                // falls back to an empty string.
                list?.forEachIndexed { index, s ->
                    mJXAdapter?.add(Pair(s,value?.getOrNull(index)?:""))
                }
            }
        }else{//吉神
            // Other positions only take items from a LinkedList in bean.second, each added with an
            // empty name. Any other type leaves the nested list empty.
            if(bean.second is LinkedList<*>){
                val list2 = bean.second as? LinkedList<String>
                list2?.forEach {
                    mJXAdapter?.add(Pair("",it))
                }
            }
        }
        // Only for the flagged position 4 or 7. The item count, the cell width less hl_30 and the
        // hl_18 dimension go to SelectDayJXAdapter.spreadSlot, and the result is stored in
        // spreadSlotPx.
        if(((isZaoZang && position == 4) || (isJiaQu && position == 7)) && pos==1){
            val listBeanSize = mJXAdapter?.size()?:0
            val range = layoutParams.width - resources.getDimension(R.dimen.hl_30).toInt()
            val siteWight = resources.getDimension(R.dimen.hl_18).toInt()
            mJXAdapter?.spreadSlotPx = SelectDayJXAdapter.spreadSlot(listBeanSize ,range,siteWight)
        }
        val listBeanSize = mJXAdapter?.size()?:0
        // Position 1 with items uses a grid whose span equals the item count. Every other case,
        // including an empty list at position 1, uses recycleLevelLayout.
        if(position == 1 && listBeanSize>0){
            layoutRcH.recycleGridLayout(mJXAdapter!!, listBeanSize)
        }else{
            layoutRcH.recycleLevelLayout(mJXAdapter!!)
        }
        if((isZaoZang && position == 4) || (isJiaQu && position == 7)){//放在吉神禁忌后面
            if((mJXAdapter?.size()?:0)>0){
                // The head view needs a context. This adapter's mContext is lent to the nested one
                // when it has none, and nothing is inflated if both are null.
                mJXAdapter?.let { jxAdapter ->
                    if(jxAdapter.mContext == null){
                        jxAdapter.mContext = mContext
                    }
                    // 头部只在尚未创建时加载一次
                    if(jxAdapter.mContext != null && jxAdapter.headView == null){
                        jxAdapter.headViewBinding = jxAdapter.mContext?.let {
                            ViewSelectDayTwoHeadBinding.inflate(LayoutInflater.from(it), null, false)
                        }
                        jxAdapter.headView = jxAdapter.headViewBinding?.root
                        // Head params are centred horizontally, hl_30 wide and the scaled hl_58
                        // high. The title is bean.first when that is a String and null otherwise.
                        if(jxAdapter.headView?.layoutParams == null){
                            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL,-1)
                            val head = jxAdapter.headViewBinding as ViewSelectDayTwoHeadBinding
                            params.width = resources.getDimension(R.dimen.hl_30).toInt()
                            params.height = HlTier.pxInt(context, R.dimen.hl_58, 1.2f)
                            head.tvTitle1.text = bean.first as? String
                            TierText.apply(head.tvTitle1, 1.2f)
                            jxAdapter.headView?.layoutParams = params
                        }
                        jxAdapter.notifyItemChanged(0)
                    }
                }
            }
        }else{
            // Any other cell drops the head view and shows tvTitle2 top-centred unless the content
            // below changes it.
            mJXAdapter?.removeHeardView()
            tvTitle2.visibility = View.VISIBLE
            tvTitle2.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            if(pos == 1){
                if(bean.second is String){
                    var content = bean.second as String
                    // Multi-line content keeps only its first two lines and is centred. For
                    // example, "a\nb\nc" builds "a\nb\n", and cutting the trailing newline gives
                    // "a\nb".
                    if(content.contains("\n")){
                        var newTxt = ""
                        val splitLists = content.split("\n")
                        splitLists.forEachIndexed { index, s->
                            if(index<=1){
                                newTxt +=s+"\n"
                            }
                        }
                        if(newTxt.isNotEmpty()){
                            content = newTxt.substring(0,newTxt.length-1)
                        }
                        tvTitle2.gravity = Gravity.CENTER
                    }
                    tvTitle2.text = content
                }
                // Position 1 shows only the nested list, other middle cells show only the text,
                // and no middle cell shows tvTitle1.
                if(position==1){
                    tvTitle2.visibility = View.GONE
                    layoutRcH.visibility = View.VISIBLE
                } else {
                    layoutRcH.visibility = View.GONE
                }
                tvTitle1.visibility = View.GONE
            }else{
                // Side cells take bean.first as the title and bean.second as the content when each
                // is a String. Other types leave the recycled view's previous text in place.
                if(bean.first is String){
                    tvTitle1.text = bean.first as String
                }
                if(bean.second is String){
                    tvTitle2.text = bean.second as String
                }
                tvTitle1.visibility = View.VISIBLE
            }
        }
        mContext?.resources?.apply {
            // (position + 1) % 2 == 0 holds for odd positions, so 1, 3, 5 and 7 get the tinted
            // colour and even positions stay transparent. Nothing is set when mContext is null.
            layoutItem.setBackgroundColor(getColor(if((position+1)%2 == 0) R.color.brown_C47344_15 else R.color.transparent))
        }
        // Taps are taken on viewClick rather than the whole item, and they report the raw pair and
        // its position.
        viewClick.setOnClickListener { v -> onItemClick?.invoke(bean, position) {} }
        }
    }


}

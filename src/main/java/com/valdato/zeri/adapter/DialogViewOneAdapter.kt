/*
 * Binds each pair as a title line made of the first value plus a colon, with the second value as
 * the content below it.
 */
package com.valdato.zeri.adapter

import android.view.ViewGroup
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.valdato.zeri.databinding.ItemDialogViewOneBinding
import kotlin.Pair

/**
 *title:xx:<br>
 *content:xx.....
 */
class DialogViewOneAdapter() : BaseAdapter<Pair<String, String>, ItemDialogViewOneBinding>() {


    override fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        // l is ignored; MATCH_PARENT width makes long content wrap within the list width.
        return super.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onBaseBindViewHolder(
        position: Int,
        bean: Pair<String, String>,
        viewHolder: BaseOriginalAdapter.BaseBindViewHolder
    ) {
        viewHolder.getBinding<ItemDialogViewOneBinding>().apply {
            // The pair ("A", "B") shows "A:" as the title and "B" as the content.
            val title = "${bean.first}:"
            tvTitle.text = title
            tvContent.text = bean.second
        }
    }

}

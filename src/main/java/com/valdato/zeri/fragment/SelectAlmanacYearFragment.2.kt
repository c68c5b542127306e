package com.valdato.zeri.fragment

import androidx.recyclerview.widget.RecyclerView
import com.example.baselibrary.utils.dp2Px
import com.valdato.zeri.R
import com.valdato.zeri.utils.DividerItemDecoration

/**
 * 设置分割线
 * @param dividerWidth     分割线的宽度
 * @param dividerColor     分割线的颜色
 */
fun RecyclerView.addCustomerItemDecoration(dividerWidth: Int = dp2Px(1),dividerColor: Int = R.color.orange_C47344) {
    // Only the decoration at index 0 is removed, so repeated calls don't stack dividers; any other
    // decorations stay in place.
    if (itemDecorationCount != 0) {
        removeItemDecorationAt(0)
    }
    val itemDecoration = DividerItemDecoration(context, 2, dividerWidth, dividerColor)
    addItemDecoration(itemDecoration)
}

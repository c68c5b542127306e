/*
 * Shows a Buli tag as a small amber chip with 2dp corners and a thin border, or hides the TextView
 * outright when there is no tag; both card view types call it.
 */
@file:JvmName("AuspiciousDayQueryViewOneKt")

package com.valdato.zeri.adpterview

import com.example.baselibrary.utils.drawableShape
import com.valdato.zeri.R

/** Buli 标签，One/Two 共用；为空时不显示 */
fun bindBuliTag(tv: android.widget.TextView, tag: String?) {
    if (tag.isNullOrEmpty()) {
        tv.visibility = android.view.View.GONE
    } else {
        tv.text = tag
        tv.drawableShape {
            corner(2f)
            solid(R.color.amber_FBF0DC)
            stroke(R.color.amber_E6C98F, 0.5f)
        }
        tv.visibility = android.view.View.VISIBLE
    }
}

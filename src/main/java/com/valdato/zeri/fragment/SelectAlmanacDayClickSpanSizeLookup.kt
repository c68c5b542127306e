/*
 * Gives grid positions where position % 3 == 1 three spans, e.g. 1, 4, 7; others take one.
 */
package com.valdato.zeri.fragment

import androidx.recyclerview.widget.GridLayoutManager

class SelectAlmanacDayClickSpanSizeLookup: GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return if ((position) % 3 == 1) {
            3
        } else {
            1
        }
    }

}

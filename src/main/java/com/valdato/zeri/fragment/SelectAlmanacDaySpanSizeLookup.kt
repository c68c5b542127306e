/*
 * Grid positions with position % 3 == 1, such as 1, 4 and 7, span three columns; all others one.
 */
package com.valdato.zeri.fragment

import androidx.recyclerview.widget.GridLayoutManager

class SelectAlmanacDaySpanSizeLookup: GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return if ((position) % 3 == 1) {
            3
        } else {
            1
        }
    }

}

/*
 * Writes a picked option into timeList[position], but only when the "选择…" picker title contains
 * one of the listed place or direction titles.
 */
package com.valdato.zeri.fragment

import com.valdato.zeri.view.SelectTimeView
import com.valdato.zeri.view.xpopupext.listener.CommonPickerListener

class SelectDayFragmentShowSelectCommonListener(
        private val title: String,
        private val timeList: List<SelectTimeView>,
        private val position: Int
) : CommonPickerListener {

    override fun onItemSelected(index: Int, data: String) {
        if ("方位|坐向|分金|碑向|宅向|门位|修方|灶位".toRegex().containsMatchIn(title)) {
            if ("宅向|坐向|碑向".toRegex().containsMatchIn(title)) {
                // A changed 宅向, 坐向 or 碑向 clears the following row. Picking the same value, or
                // changing the last row, clears nothing.
                if (data != timeList[position].text && position + 1 < timeList.size) {
                    timeList[position + 1].text = ""
                }
            }
            timeList[position].text = data
        }
    }

    override fun onCancel() {
    }
}

/*
 * Builds the option list for one input row of SelectDayFromAlmanacFragment when it is tapped, and
 * passes it to showSelectCommon with 选择 before the title. The list starts as a copy of
 * sitLocationArr. Gold rows take their options from the previous row's value instead. Orientation
 * and select-box rows drop the first entry.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.example.baselibrary.utils.showToast
import com.zg.daycourse.core.fenjinOptions
import com.zg.daycourse.core.sitLocationArr
import com.valdato.zeri.view.SelectTimeView

class ChildInputClickListener(
    private val isGold: Boolean,
    private val fragment: SelectDayFromAlmanacFragment,
    private val index: Int,
    private val isOrientation: Boolean,
    private val gateLocationToZx: Boolean,
    private val isSelectBox: Boolean,
    private val orientationUnit: String,
    private val title: String
): SelectTimeView.OnClickListener {
    override fun onClick(v: View) {
        // Cloned so that the removals below never change the shared sitLocationArr.
        val selectedoOptions = sitLocationArr.clone() as? ArrayList<String>
        if (isGold) {
            val firstValue = (fragment.timeList[index - 1] as SelectTimeView).text
            val name = (fragment.timeList[index - 1] as SelectTimeView).hint
            // Gold rows need index ≥ 1. When the previous row is empty, its hint is shown as a
            // toast and no selector opens.
            if (firstValue.isEmpty()) {
                showToast(name)
                return
            }
            selectedoOptions?.clear()
            (fenjinOptions[firstValue] as ArrayList<String>?)?.let { selectedoOptions?.addAll(it) }
        }

        if (isOrientation && !gateLocationToZx) {
            // Each remaining entry keeps only its first character, followed by orientationUnit.
            selectedoOptions?.removeAt(0)
            val yineLocateList = selectedoOptions?.map {
                it.substring(0, 1) + orientationUnit
            }
            yineLocateList?.let { fragment.showSelectCommon(it, "选择$title", index) }
        } else {
            if (isSelectBox && !isGold) {
                selectedoOptions?.removeAt(0)
            }
            selectedoOptions?.let { fragment.showSelectCommon(it, "选择$title", index) }
        }
    }
}

/*
 * Click handler for picker rows built from the shared location list. It assembles the options and
 * opens them through SelectDayFragment.showSelectCommon at this row's index. For 分金, the options
 * come from fenjinOptions, keyed by the text of the row before, which must be filled. Orientation
 * mode turns each entry into its first character plus orientationUnit. Otherwise, select boxes
 * drop the first entry.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.example.baselibrary.utils.showToast
import com.zg.daycourse.core.fenjinOptions
import com.zg.daycourse.core.sitLocationArr
import com.valdato.zeri.view.SelectTimeView

class SelectDayFragmentAddChildInputViewClickListener(
        private val isGold: Boolean,
        private val fragment: SelectDayFragment,
        private val index: Int,
        private val isOrientation: Boolean,
        private val gateLocationToZx: Boolean,
        private val isSelectBox: Boolean,
        private val orientationUnit: String,
        private val title: String
) : SelectTimeView.OnClickListener {
    override fun onClick(v: View) {
        // A copy, so the removals below leave sitLocationArr intact.
        val list1 = sitLocationArr.clone() as? ArrayList<String>
        // 分金：依据上一项的选择给出选项
        if (isGold) {
            // In every ROWS list with 分金, the row before it is a 向 row. If that row is empty, its
            // hint is shown instead.
            val text = fragment.timeList[index - 1].text
            val hint = fragment.timeList[index - 1].hint
            if (text.isEmpty()) {
                showToast(hint)
                return
            }
            list1?.clear()
            (fenjinOptions[text] as? ArrayList<String>)?.let { list1?.addAll(it) }
        }
        if (isOrientation && !gateLocationToZx) {
            list1?.removeAt(0)
            val list: List<String>? = list1?.map {
                "${it.substring(0, 1)}${orientationUnit}"
            }
            list?.let { fragment.showSelectCommon(it, "选择" + title, index) }
        } else {
            if (isSelectBox && !isGold) {
                list1?.removeAt(0)
            }
            list1?.let {
                fragment.showSelectCommon(
                        it,
                        "选择" + title,
                        index
                )
            }
        }
    }
}

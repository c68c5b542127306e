/*
 * Opens a selection dialog on the fragment for one input row. Options come from a copy of
 * sitLocationArr or, for gold rows, from the fenjinOptions entry keyed by the previous row's text,
 * then may be trimmed or reformatted.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.example.baselibrary.utils.showToast
import com.zg.daycourse.core.fenjinOptions
import com.zg.daycourse.core.sitLocationArr
import com.valdato.zeri.view.SelectTimeView

class ChildInputClickListener(
    private val isGold:Boolean,
    private val fragment:QueryDayFromAlmanacFragment,
    private val index:Int,
    private val isOrientation:Boolean,
    private val gateLocationToZx:Boolean,
    private val isSelectBox:Boolean,
    private val orientationUnit:String,
    private val title:String) :
    SelectTimeView.OnClickListener {

    override fun onClick(v: View) {
        // Cloned so that clear and removeAt change only this copy; if the cast fails, list is null
        // and no dialog opens.
        val list = sitLocationArr.clone() as? ArrayList<String>
        if (isGold) {
            val content =
                (fragment.timeList[index - 1] as SelectTimeView).text
            val tip = (fragment.timeList[index - 1] as SelectTimeView).hint
            // A gold row depends on row index - 1; while that row is empty, its hint is shown as a
            // toast instead.
            if (content.isEmpty()) {
                showToast(tip)
                return
            }
            list?.clear()
            val options: ArrayList<String>? = fenjinOptions[content]
            options?.let { list?.addAll(it) }
        }

        if (isOrientation) {
            if (!gateLocationToZx){
                list?.removeAt(0)
                list?.let { arrayList ->
                    val listReplace = arrayList.map {
                        // Keeps each entry's first character plus the unit, so "ab" with unit "c"
                        // becomes "ac".
                        it.substring(0, 1)+orientationUnit
                    }
                    fragment.showSelectCommon(listReplace, "选择$title", index)
                }
            }else{
                if (isSelectBox && !isGold){
                    list?.removeAt(0)
                }
                list?.let {
                    fragment.showSelectCommon(it,
                        "选择$title",index)
                }
            }
        }else{
            if (isSelectBox && !isGold){
                list?.removeAt(0)
            }
            list?.let {
                fragment.showSelectCommon(it,
                    "选择$title",index)
            }
        }
    }

}

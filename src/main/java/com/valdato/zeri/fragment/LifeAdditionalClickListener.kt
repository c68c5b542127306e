/*
 * Opens the fragment's common selector on click, choosing the option array from the row title and
 * prefixing the dialog title.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.zg.daycourse.core.locationArr
import com.zg.daycourse.core.sitLocationArr
import com.valdato.zeri.view.SelectTimeView

class LifeAdditionalClickListener(
    private val title:String ,
    private val fragment:QueryDayFromAlmanacFragment):
    SelectTimeView.OnClickListener {

    override fun onClick(v: View) {

        // Only the "宅向" row lists sitLocationArr; every other title gets locationArr.
        if (title == "宅向") {
            fragment.showSelectCommon(sitLocationArr, "选择$title")
        } else {
            fragment.showSelectCommon(locationArr, "选择$title")
        }
    }

}

/*
 * For 宅向, opens the picker with sitLocationArr; for other titles, with locationArr. No index is
 * passed, so showRowPicker finds the row by its "选择" title.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.zg.daycourse.core.locationArr
import com.zg.daycourse.core.sitLocationArr
import com.valdato.zeri.view.SelectTimeView

class SelectDayFragmentAddLifeAdditionalClickListener(
        private val title: String,
        private val fragment: SelectDayFragment
) : SelectTimeView.OnClickListener {
    override fun onClick(v: View) {
        if (title == "宅向") {
            fragment.showSelectCommon(sitLocationArr, "选择" + title)
        } else {
            fragment.showSelectCommon(locationArr, "选择" + title)
        }
    }
}

/*
 * Turns edited text into an Int, or null when not numeric, and sets the view's year content from
 * TimeUtils.calYear.
 */
package com.valdato.zeri.fragment

import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.view.SelectTimeView

class LifeMainYearListener(private val view:SelectTimeView) :SelectTimeView.TextChangeClickListener{

    override fun textChange(afterChange: String) {
        view.setYearContent(TimeUtils.calYear(afterChange.toIntOrNull()))
    }

}

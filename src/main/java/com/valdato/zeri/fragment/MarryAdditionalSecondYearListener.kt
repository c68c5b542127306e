/*
 * On each text change, parses the text as an Int, with null for non-numeric input, and updates the
 * view's year content through TimeUtils.calYear.
 */
package com.valdato.zeri.fragment

import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.view.SelectTimeView

class MarryAdditionalSecondYearListener(private val view:SelectTimeView):SelectTimeView.TextChangeClickListener {

    override fun textChange(afterChange: String) {
        view.setYearContent(TimeUtils.calYear(afterChange.toIntOrNull()))
    }
}

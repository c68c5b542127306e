/*
 * Refreshes the bound SelectTimeView's year content each time the main year text changes.
 */
package com.valdato.zeri.fragment

import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.view.SelectTimeView

class LifeMainYearTextChangeListener(private val view: SelectTimeView):
    SelectTimeView.TextChangeClickListener {

    override fun textChange(afterChange: String) {
        // Empty or non-numeric text reaches calYear as null instead of throwing.
        view.setYearContent(TimeUtils.calYear(afterChange.toIntOrNull()))
    }
}

/*
 * Parses changed text as an Int, or null if not numeric, and passes TimeUtils.calYear's result to
 * the view's year content.
 */
package com.valdato.zeri.fragment

import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.view.SelectTimeView

class MarryAdditionalYearListener(private val view:SelectTimeView):SelectTimeView.TextChangeClickListener {

    override fun textChange(afterChange: String) {
        view.setYearContent(TimeUtils.calYear(afterChange.toIntOrNull()))
    }
}

/*
 * Recomputes the view's year content whenever its text changes; non-numeric text reaches
 * TimeUtils.calYear as null.
 */
package com.valdato.zeri.fragment

import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.view.SelectTimeView

class ChildInputYearListener(private val view:SelectTimeView):
    SelectTimeView.TextChangeClickListener {

    override fun textChange(afterChange: String) {
        view.setYearContent(TimeUtils.calYear(afterChange.toIntOrNull()))
    }

}

/*
 * On each text change of a 祭主 year row, the text parsed as an Int (null if not numeric) goes
 * through TimeUtils.calYear into the row's year content.
 */
package com.valdato.zeri.fragment

import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.view.SelectTimeView

// 辅助类型：TextChangeClickListener
    class SelectDayFragmentAddChildInputViewListener(private val timeView: SelectTimeView) : SelectTimeView.TextChangeClickListener {
        override fun textChange(afterChange: String) {
            timeView.setYearContent(TimeUtils.calYear(afterChange.toIntOrNull()))
        }
    }

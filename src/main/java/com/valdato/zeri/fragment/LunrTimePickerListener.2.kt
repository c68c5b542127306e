/*
 * Writes a confirmed picker date into two optional SelectTimeViews: yearView gets the calendar
 * label and timeView gets the date. Lunar mode hands formatting to TimeUtils.calLunr with the
 * popup's lunar string.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.view.SelectTimeView
import com.valdato.zeri.view.xpopupext.listener.TimePickerListener
import com.valdato.zeri.view.xpopupext.popup.LunrTimePickerPopup
import java.util.Date

class LunrTimePickerListener(
    private val popup: LunrTimePickerPopup,
    private val yearView: SelectTimeView?,
    private val timeView: SelectTimeView?
) : TimePickerListener {
    override fun onTimeConfirm(date: Date, v: View?) {
        // Compared with true, so a null flag takes the solar branch.
        if (popup.lunr == true) {
            yearView?.text = "农历"
            TimeUtils.calLunr(date, timeView, popup.lunrStr)
        } else {
            yearView?.text = "公历"
            // The solar text uses the pattern yyyy年MM月dd日 HH时mm分.
            val dateStr = com.blankj.utilcode.util.TimeUtils.date2String(date, "yyyy年MM月dd日 HH时mm分")
            timeView?.lunarCalendar = false
            timeView?.text = dateStr!!
        }
    }

    override fun onCancel() {
    }

    override fun onTimeChanged(date: Date?) {
    }
}

/*
 * Writes a confirmed date from the lunar/solar picker popup into the two views; intermediate
 * changes and cancel leave them untouched.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.view.SelectTimeView
import com.valdato.zeri.view.xpopupext.listener.TimePickerListener
import com.valdato.zeri.view.xpopupext.popup.LunrTimePickerPopup
import java.util.Date

class LunrTimePickerListener(
    private val popup:LunrTimePickerPopup,
    private val yearView:SelectTimeView?,
    private val timeView:SelectTimeView?) :
    TimePickerListener {

    override fun onTimeChanged(date: Date?) {

    }

    override fun onTimeConfirm(date: Date, view: View?) {
        // The popup's lunr flag chooses the branch: lunar dates are rendered by TimeUtils.calLunr
        // with the popup's lunrStr.
        if (popup.lunr) {
            yearView?.text = "农历"
            TimeUtils.calLunr(date, timeView, popup.lunrStr)
        } else {
            yearView?.text = "公历"
            // Solar dates are formatted as year, month, day, hour and minute, and the view's lunar
            // flag is cleared.
            val info = com.blankj.utilcode.util.TimeUtils.date2String(date, "yyyy年MM月dd日 HH时mm分")
            timeView?.isLunarCalendar = false
            timeView?.text = info
        }
    }

    override fun onCancel() {

    }

}

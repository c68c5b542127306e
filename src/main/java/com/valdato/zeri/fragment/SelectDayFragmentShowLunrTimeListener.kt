/*
 * Confirm handler for the lunar or Gregorian birth-time picker. In lunar mode, TimeUtils.calLunr
 * fills timeView from the date and the popup's lunar text. Otherwise timeView is marked non-lunar
 * and given the date as 年月日 时分 text. yearView, when present, is labelled 农历 or 公历; addRows passes
 * null for it.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.view.SelectTimeView
import com.valdato.zeri.view.xpopupext.listener.TimePickerListener
import com.valdato.zeri.view.xpopupext.popup.LunrTimePickerPopup
import java.util.Date

// 辅助类型：TimePickerListener
    class SelectDayFragmentShowLunrTimeListener(private val popup: LunrTimePickerPopup, private val yearView: SelectTimeView?, private val timeView: SelectTimeView?) : TimePickerListener {
        override fun onTimeConfirm(date: Date, view: View?) {
            if (popup.lunr) {
                yearView?.text ="农历"
                TimeUtils.calLunr(date,timeView,popup.getLunrStr())
            } else {
                yearView?.text ="公历"
                val s = com.blankj.utilcode.util.TimeUtils.date2String(
                        date,
                        "yyyy年MM月dd日 HH时mm分"
                )
                timeView?.setLunarCalendar(false)
                timeView?.text = s
            }
        }
        override fun onTimeChanged(date: Date) {}
        override fun onCancel() {}
    }

/*
 * A bottom popup with solar year, month and day wheels; the time wheels are hidden. The default
 * date and year range are stored by chained setters and read once in onCreate. The day list is
 * rebuilt from the selected year and month whenever either changes. Every wheel change reports the
 * current selection to the listener through onTimeChanged.
 */
package com.valdato.zeri.view.xpopupext.popup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import com.valdato.zeri.R
import com.valdato.zeri.databinding.XpopupExtTimePickerBinding
import com.valdato.zeri.view.xpopupext.listener.TimePickerListener
import java.util.Calendar

/** 公历年月日滚轮选择，年份限定在 [setYearRange] 内；确定时回调所选日期（当日 0 点）。 */
class TimePickerPopup(context: Context) : BottomPopupView(context) {

    private var date: Calendar = Calendar.getInstance()
    private var startYear = 1901
    private var endYear = 2100
    private var listener: TimePickerListener? = null
    private lateinit var vb: XpopupExtTimePickerBinding

    /**
     * Clones the caller's Calendar so later changes on either side are not shared.
     */
    fun setDefaultDate(c: Calendar) = apply { date = c.clone() as Calendar }
    fun setYearRange(start: Int, end: Int) = apply { startYear = start; endYear = end }
    fun setTimePickerListener(l: TimePickerListener?) = apply { listener = l }

    override fun getImplLayoutId(): Int = R.layout._xpopup_ext_time_picker

    override fun onCreate() {
        super.onCreate()
        vb = XpopupExtTimePickerBinding.bind(popupImplView)
        listOf(vb.hour, vb.min, vb.second).forEach { it.visibility = View.GONE }
        vb.year.setItems((startYear..endYear).map { "${it}年" })
        vb.month.setItems((1..12).map { "${it}月" })
        // A default year outside the range is clamped to its nearest end. For example, 1890 with
        // start 1901 gives index 0.
        vb.year.setCurrentItem(date.get(Calendar.YEAR).coerceIn(startYear, endYear) - startYear)
        vb.month.setCurrentItem(date.get(Calendar.MONTH))
        fillDays(date.get(Calendar.DAY_OF_MONTH) - 1)
        // Year and month changes rebuild the days first, keeping the day index, then report. The
        // order matters because selected reads the rebuilt day wheel.
        val onChange: (Int) -> Unit = { fillDays(vb.day.getCurrentItem()); listener?.onTimeChanged(selected().time) }
        vb.year.setOnItemSelectedListener(onChange)
        vb.month.setOnItemSelectedListener(onChange)
        vb.day.setOnItemSelectedListener { listener?.onTimeChanged(selected().time) }
        vb.btnCancel.setOnClickListener { listener?.onCancel(); dismiss() }
        vb.btnConfirm.setOnClickListener { listener?.onTimeConfirm(selected().time, it); dismiss() }
    }

    private fun fillDays(dayIndex: Int) {
        // The month wheel index starts at 0, matching Calendar.MONTH.
        val c = Calendar.getInstance().apply { clear(); set(startYear + vb.year.getCurrentItem(), vb.month.getCurrentItem(), 1) }
        val max = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        vb.day.setItems((1..max).map { "${it}日" })
        // Keeps the day where it fits. A day index of 30 in a 28-day month becomes 27.
        vb.day.setCurrentItem(dayIndex.coerceAtMost(max - 1))
    }

    /**
     * Starting from clear() leaves every field not set here at its default, so no part of the
     * current clock time carries over.
     */
    private fun selected(): Calendar = Calendar.getInstance().apply {
        clear()
        set(startYear + vb.year.getCurrentItem(), vb.month.getCurrentItem(), vb.day.getCurrentItem() + 1)
    }
}

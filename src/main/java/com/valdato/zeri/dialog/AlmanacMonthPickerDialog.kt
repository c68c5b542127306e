/*
 * Shows a centred year-and-month picker where the user chooses either a solar month or a lunar
 * month. It returns the solar year and month in which that month starts. show inflates a fresh
 * binding, and once the dialog is displayed it sizes the wheel area, installs the lock checks and
 * fills both wheels. After that, wheel and rule changes update the shared fields rule, monthList,
 * yearIdx and monthIdx. Locks are taken from AlmanacVipRange for the current vip and rule, and
 * confirming runs through the caller's gate before the selection is converted.
 */
package com.valdato.zeri.dialog

import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.example.baselibrary.dialog.BaseDialog
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.scale.UiScale
import com.valdato.zeri.R
import com.valdato.zeri.databinding.DialogAlmanacMonthPickerBinding
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.utils.AlmanacVipRange
import com.valdato.zeri.view.xpopupext.utils.LunarCalendar

/**
 * 历法选年月弹窗（居中显示）。
 *
 * 跟随公历 / 跟随农历 两种切换；按年列表选 年+月，农历月换算用 [LunarCalendar]。
 * 1900–2100 内用查表，范围外用逐日扫描 fallback。
 *
 * 权益锁定：年/月轮通过 setLockedProvider 传入锁定判定（[AlmanacVipRange.Range]），
 * 确认时经 gate 放行后再换算结果（[confirm]）。
 */
class AlmanacMonthPickerDialog(private val activity: FragmentActivity) {

    /**
     * Setting vip before the first show only stores the value; once a binding exists, the existing
     * wheels recompute their locks at once.
     */
    var vip: VipBean? = null
        set(value) {
            field = value
            binding?.let { refreshLocks(it) }
        }

    private var dialog: BaseDialog? = null
    private var binding: DialogAlmanacMonthPickerBinding? = null

    private val minYear = 1901
    private val maxYear = 2100

    /**
     * Compared against the literal strings "solar" and "lunar"; like the month list and indices
     * below, it persists across show calls on the same instance.
     */
    private var rule = "solar" // solar / lunar
    private val yearList = (minYear..maxYear).toList()
    private var monthList: List<String> = (1..12).map { it.toString() }

    /**
     * -1 means show has not yet seeded the selection; after the first call, reopening keeps the
     * last picked indices and ignores the year and month passed in.
     */
    private var yearIdx = -1
    private var monthIdx = 0

    /**
     * Scales design units against a 750-wide layout: with a 1080 px content width, 280 rpx gives
     * 1080*280/750 = 403 px after truncation.
     */
    private fun rpxPx(rpx: Float): Int =
        (UiScale.contentWidthPx(activity) * rpx / RPX_BASE).toInt()

    fun show(
        year: Int,
        month: Int,
        gate: (go: () -> Unit) -> Unit,
        onPicked: (yearSolar: Int, monthSolar: Int) -> Unit
    ) {
        // Example: year 2024, month 6 gives yearIdx 123 and monthIdx 5; year 1850 clamps to index
        // 0 (1901), and month 13 clamps to index 11.
        if (yearIdx < 0) {
            yearIdx = (year - minYear).coerceIn(0, yearList.lastIndex)
            monthIdx = (month - 1).coerceIn(0, 11)
        }

        binding = DialogAlmanacMonthPickerBinding.inflate(activity.layoutInflater)
        val b = binding!!

        dialog = BaseDialog.instance()
        dialog?.builder {
            setView(b.root)
            setActivity(this@AlmanacMonthPickerDialog.activity)
            setShowType(ShowType.CENTER)
            setCancelable(true)
            setDialogWidth(WIDTH_RATIO)
            setRadius(rpxDp(DIALOG_RADIUS_RPX))
            setRadiusViewBackground(R.color.white)
        }?.show { _, _ ->
            // 弹窗显示后再配置轮区尺寸、锁定判定与条目。
            // 轮区宽为弹窗宽的 0.8；轮高 280rpx；上边距 20rpx。
            run {
                val dialogWidth = UiScale.dialogWidthPx(activity, WIDTH_RATIO)
                (b.layoutWheel.layoutParams as LinearLayout.LayoutParams).apply {
                    width = (dialogWidth * 0.8f).toInt()
                    height = rpxPx(WHEEL_HEIGHT_RPX)
                    topMargin = rpxPx(WHEEL_MARGIN_TOP_RPX)
                }.also { b.layoutWheel.layoutParams = it }
            }

            renderRule(b)

            // A true result marks an item as locked, which is why the AlmanacVipRange unlock
            // checks are negated.
            b.wheelYear.lockedProvider = { idx: Int -> !rangeOf().yearUnlocked(yearList[idx]) }
            // Month locks depend on the currently selected year; an index beyond monthList counts
            // as unlocked.
            b.wheelMonth.lockedProvider = lp@{ idx: Int ->
                val m = monthList.getOrNull(idx) ?: return@lp false
                !rangeOf().monthUnlocked(yearList[yearIdx], m)
            }

            b.wheelYear.setItems(yearList.map { "${it}年" }, yearIdx)
            b.wheelMonth.setItems(monthList.map { "${it}月" }, monthIdx)

            // A new year can have a different lunar leap month, so the month list is rebuilt first
            // and the month locks are then recomputed against the new year.
            b.wheelYear.onSelectedChanged = { s: Int ->
                yearIdx = s
                if (rule == "lunar") rebuildLunarMonths(b)
                b.wheelMonth.refreshLocks()
            }
            b.wheelMonth.onSelectedChanged = { s: Int -> monthIdx = s }

            b.tvRuleSolar.setOnClickListener { changeRule(b, "solar") }
            b.tvRuleLunar.setOnClickListener { changeRule(b, "lunar") }

            b.tvCancel.setOnClickListener { dialog?.dismissSmooth() }
            // Conversion and dismissal run only if gate invokes the callback; if confirm returns
            // null, the dialog still closes and onPicked is not called.
            b.tvConfirm.setOnClickListener {
                gate {
                    confirm()?.let { p -> onPicked(p[0], p[1]) }
                    dialog?.dismissSmooth()
                }
            }
        }
    }

    /** 按会员信息和当前历法取权益锁定区间。 */
    private fun rangeOf(): AlmanacVipRange.Range {
        return AlmanacVipRange.of(vip, rule == "lunar")
    }

    private fun refreshLocks(b: DialogAlmanacMonthPickerBinding) {
        b.wheelYear.refreshLocks()
        b.wheelMonth.refreshLocks()
    }

    /**
     * Switching rule rebuilds the month labels, restyles the toggle and recomputes the locks on
     * both wheels, because the lock range depends on the rule.
     */
    private fun changeRule(b: DialogAlmanacMonthPickerBinding, newRule: String) {
        if (rule == newRule) return
        rule = newRule
        if (rule == "lunar") {
            rebuildLunarMonths(b)
        } else {
            monthList = (1..12).map { it.toString() }
            applyMonthList(b)
        }
        renderRule(b)
        refreshLocks(b)
    }

    /** 按当前选中的农历年重建月列表（含闰月，如"闰4"）。 */
    private fun rebuildLunarMonths(b: DialogAlmanacMonthPickerBinding) {
        // Example: with leap month 4 the list is 1, 2, 3, 4, 闰4, 5 … 12 (13 items); with 0 it is 1
        // … 12.
        val y = yearList[yearIdx]
        val leap = leapMonthOf(y)
        val list = mutableListOf<String>()
        if (leap == 0) {
            for (i in 1..12) list.add(i.toString())
        } else {
            for (i in 1..12) { list.add(i.toString()); if (i == leap) list.add("闰$leap") }
        }
        monthList = list
        applyMonthList(b)
    }

    private fun applyMonthList(b: DialogAlmanacMonthPickerBinding) {
        // Only the index survives a rebuild, clamped to the new last index: leaving a 13-item
        // lunar list at index 12 lands on 12, and when a leap month is inserted the same index can
        // name a different month.
        if (monthIdx > monthList.lastIndex) monthIdx = monthList.lastIndex
        b.wheelMonth.setItems(monthList.map { "${it}月" }, monthIdx)
    }

    private fun renderRule(b: DialogAlmanacMonthPickerBinding) {
        val solar = rule == "solar"
        b.tvRuleSolar.setBackgroundResource(
            if (solar) R.drawable.bg_almanac_rule_left_sel else R.drawable.bg_almanac_rule_left_nor
        )
        b.tvRuleSolar.setTextColor(
            activity.resources.getColor(if (solar) R.color.white else R.color.red_BF4842)
        )
        b.tvRuleLunar.setBackgroundResource(
            if (solar) R.drawable.bg_almanac_rule_right_nor else R.drawable.bg_almanac_rule_right_sel
        )
        b.tvRuleLunar.setTextColor(
            activity.resources.getColor(if (solar) R.color.red_BF4842 else R.color.white)
        )
    }

    /** 返回 (公历年, 公历月)；农历取该月初一换算成公历。 */
    private fun confirm(): IntArray? {
        val y = yearList[yearIdx]
        val monStr = monthList.getOrNull(monthIdx) ?: return null
        if (rule != "lunar") {
            val m = monStr.toInt()
            return intArrayOf(y, m)
        }
        // For "闰4", isLeap is true and stripping the non-digits leaves 4; a plain "7" gives month
        // 7 with isLeap false.
        val isLeap = monStr.contains("闰")
        val digits = monStr.replace(Regex("[^\\d]"), "")
        val m = digits.toIntOrNull() ?: return null
        val sol = lunarFirstDayToSolar(y, m, isLeap) ?: return null
        return intArrayOf(sol[0], sol[1])
    }

    // -------- 农历 ↔ 公历（1900–2100 查表，范围外逐日扫描 fallback） --------

    /** 该农历年的闰月；无闰月返回 0。1900–2100 查表，范围外逐日扫描。 */
    private fun leapMonthOf(y: Int): Int {
        // The table covers 1900 to 2099, so among this dialog's years only 2100 takes the scanning
        // path.
        if (y in 1900 until 2100) return LunarCalendar.leapMonth(y)
        return try {
            val cal = java.util.Calendar.getInstance().apply { set(y, 0, 20) }
            // 从公历 1 月 20 日起逐日扫描，遇到该农历年的闰月即返回
            for (i in 0 until 400) {
                val lr = LunarCalendar.solarToLunar(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH))
                if (lr[0] == y && lr[3] == 1) return lr[1]
                cal.add(java.util.Calendar.DAY_OF_MONTH, 1)
            }
            0
        } catch (e: Exception) { 0 }
    }

    /** 农历 (y,m,1,isLeap) → 公历 [y,m,d]；找不到返回 null。1900–2100 查表，范围外逐日扫描 fallback。 */
    private fun lunarFirstDayToSolar(y: Int, m: Int, isLeap: Boolean): IntArray? {
        if (y in 1900 until 2100) return try { LunarCalendar.lunarToSolar(y, m, 1, isLeap) } catch (e: Exception) { null }
        return try {
            val cal = java.util.Calendar.getInstance().apply { set(y, 0, 1) }
            var r: IntArray? = null
            // Walks up to 430 days from 1 January and keeps the first solar date whose lunar year,
            // month, day 1 and leap flag all match; once r is set, the loop stops on its next
            // pass.
            for (i in 0 until 430) {
                if (r != null) break
                val sy = cal.get(java.util.Calendar.YEAR); val sm = cal.get(java.util.Calendar.MONTH) + 1; val sd = cal.get(java.util.Calendar.DAY_OF_MONTH)
                val lr = LunarCalendar.solarToLunar(sy, sm, sd)
                if (lr[0] == y && lr[1] == m && lr[2] == 1 && (lr[3] == 1) == isLeap) r = intArrayOf(sy, sm, sd)
                cal.add(java.util.Calendar.DAY_OF_MONTH, 1)
            }
            r
        } catch (e: Exception) { null }
    }

    /** rpx → dp。 */
    private fun rpxDp(rpx: Float): Float = rpxPx(rpx) / activity.resources.displayMetrics.density

    companion object {
        private const val DIALOG_RADIUS_RPX = 10f
        private const val RPX_BASE = 750f
        private const val WHEEL_HEIGHT_RPX = 280f
        private const val WHEEL_MARGIN_TOP_RPX = 20f
        private const val WIDTH_RATIO = 0.8666666666666667
    }
}

/*
 * Shows a six-week month grid of solar and lunar day labels, lets the user pick a day, and renders
 * that day's lunar title, ganzhi, yi and ji from the view model's detail response. selYmd and
 * monthCal are the shared state. A swipe, the month picker or a tap on an out-of-month cell moves
 * monthCal and rebuilds the grid through refreshMonth; a day tap also calls requestDay, whose
 * answer arrives on the "select_day_list_detail_content" LiveData. The "vip_detail" result
 * replaces dayRange, which decides which cells are locked. The month picker and the detail button
 * go through almanacTimesGate before acting.
 */
package com.valdato.zeri.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.baselibrary.event.EventTag
import com.example.baselibrary.scale.ContentColumn
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.sendMassage
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityAlmanacCalendarBinding
import com.valdato.zeri.databinding.ItemAlmanacCalendarDayBinding
import com.valdato.zeri.dialog.AlmanacMonthPickerDialog
import com.valdato.zeri.dialog.showAlmanacVipDialog
import com.valdato.zeri.entity.SelectDayListDetailBean
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.utils.AlmanacVipRange
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.view.xpopupext.utils.ChinaDate
import com.valdato.zeri.view.xpopupext.utils.LunarCalendar
import java.util.Calendar
import kotlin.math.abs

/**日历：点选某天复用 selectDayListDetailContent 渲染宜忌与农历干支*/
class AlmanacCalendarActivity : AppActivity<AppViewModel, ActivityAlmanacCalendarBinding>() {

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarDarkFont(true)
    }

    /**
     * Month being displayed. Its day is set to 1 whenever it is set, so adding months in
     * changeMonth never clamps a day such as 31.
     */
    private val monthCal = Calendar.getInstance()
    /**
     * Selected date as zero-padded yyyy-MM-dd. It must keep the same format as DayCell.ymd,
     * because selection is found by string equality in DayVH.bind.
     */
    private var selYmd = ""

    private val adapter = DayAdapter()

    private val monthPicker by lazy { AlmanacMonthPickerDialog(this) }

    private var vip: VipBean? = null
    /**
     * Starts from AlmanacVipRange.of(null) and is replaced when the vip_detail observer fires;
     * each cell's unlocked flag is taken from it in refreshMonth.
     */
    private var dayRange = AlmanacVipRange.of(null)

    /** 登录时先向后端查询次数，结果回来后再回调；未登录直接放行 */
    private var pendingGate: (() -> Unit)? = null

    /**
     * Holds only one continuation: a second call before the vip_times result arrives replaces the
     * first. needSave is passed straight to getVipTimes; the month picker passes "needSave" and
     * the detail button passes "".
     */
    private fun almanacTimesGate(needSave: String, onPass: () -> Unit) {
        if (!LoginUtils.getInstance().isLogin()) {
            onPass()
            return
        }
        pendingGate = onPass
        viewModel?.apply {
            getVipTimes("ALMANAC", needSave)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With no "ymd" extra, defaults to today. MONTH is zero-based, hence the +1, and the
        // padding matches the cell keys.
        selYmd = getBundleString("ymd").ifEmpty {
            Calendar.getInstance().let { c ->
                "%04d-%02d-%02d".format(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
            }
        }
        // Expects a yyyy-MM-dd string; moves monthCal to day 1 of the selected month, converting
        // back to a zero-based month.
        selYmd.split("-").let { monthCal.set(it[0].toInt(), it[1].toInt() - 1, 1) }

        viewRoot?.apply {
            TierText.apply(root, 1.2f)
            HlTier.scaleBox(tvYiBadge, 1.6f)
            HlTier.scaleBox(tvJiBadge, 1.6f)
            HlTier.scaleHeight(tvDetail, 1.6f)
            HlTier.scaleHeight(layoutWeek, 1.2f)
            ContentColumn.holderOf(this@AlmanacCalendarActivity)?.let { ch ->
                ContentColumn.setSideBackground(
                    this@AlmanacCalendarActivity,
                    ContentColumn.BandsDrawable(ch.outer, listOf(viewHeaderBg, viewBanner), Color.WHITE)
                )
            }
            // mutate() gives this view its own drawable state, so the white tint does not carry
            // over to other users of the same icon.
            ContextCompat.getDrawable(this@AlmanacCalendarActivity, com.valdato.zeri.R.mipmap.icon_black_down)
                ?.mutate()?.let { d ->
                    d.setTint(ContextCompat.getColor(this@AlmanacCalendarActivity, R.color.white))
                    tvBannerDate.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
                }

            tvBannerDate.setOnClickListener {
                // The picker gets the current vip state, the gate as its third argument, and a
                // callback whose 1-based month is converted back before rebuilding.
                monthPicker.vip = vip
                monthPicker.show(
                    monthCal[Calendar.YEAR],
                    monthCal[Calendar.MONTH] + 1,
                    { onPass -> almanacTimesGate("needSave", onPass) },
                    { y, m ->
                        monthCal.set(y, m - 1, 1)
                        refreshMonth()
                    },
                )
            }
            // Once the gate passes, the selected date is posted as an "almanac_calendar_pick"
            // event and the screen closes.
            tvDetail.setOnClickListener {
                almanacTimesGate("") {
                    sendMassage(EventTag<String>().apply {
                        msg = "almanac_calendar_pick"
                        data = selYmd
                    })
                    finish()
                }
            }

            tvYiBadge.drawableShape { solid(R.color.green_408343);corner(4f) }
            tvJiBadge.drawableShape { solid(R.color.red_AC403B);corner(4f) }

            val weeks = arrayOf("日", "一", "二", "三", "四", "五", "六")
            // Headers start on Sunday to match refreshMonth, which starts the grid on a Sunday.
            // Zero width with weight 1 and MATCH_PARENT height gives seven equal columns.
            weeks.forEach {
                layoutWeek.addView(TextView(this@AlmanacCalendarActivity).apply {
                    text = it
                    gravity = Gravity.CENTER
                    setTextColor(ContextCompat.getColor(context, R.color.black_32))
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        13f * HlTier.k(context, 1.2f)
                    )
                }, LinearLayout.LayoutParams( 0, -1, 1f))
            }

            rcDays.layoutManager = GridLayoutManager(this@AlmanacCalendarActivity, 7)
            rcDays.adapter = adapter
            // With no item animator, no change animations run when the grid is resubmitted or
            // rebound.
            rcDays.itemAnimator = null

            val gesture = android.view.GestureDetector(
                this@AlmanacCalendarActivity,
                object : android.view.GestureDetector.SimpleOnGestureListener() {
                    override fun onFling(
                        e1: android.view.MotionEvent?,
                        e2: android.view.MotionEvent,
                        vX: Float,
                        vY: Float,
                    ): Boolean {
                        // A fling counts only when the horizontal travel exceeds 120 px and the
                        // vertical travel. For example, dx = -200 and dy = 30 is a leftward swipe,
                        // which calls changeMonth(1); a null start event is ignored.
                        val dx = e2.x - (e1?.x ?: return false)
                        val dy = e2.y - (e1?.y ?: return false)
                        if (abs(dx) > 120 && abs(dx) > abs(dy)) {
                            changeMonth(if (dx < 0) 1 else -1)
                            return true
                        }
                        return false
                    }
                }
            )
            rcDays.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    e: android.view.MotionEvent,
                ): Boolean {
                    // Every touch is fed to the detector, but returning false never intercepts, so
                    // taps still reach the cell click listeners.
                    gesture.onTouchEvent(e)
                    return false
                }
            })
        }

        viewModel?.run {
            findByLiveData<SelectDayListDetailBean>("select_day_list_detail_content")
                ?.superObserve(this@AlmanacCalendarActivity) { renderDayInfo(it) }
            findByLiveData<VipBean>("vip_detail")
                ?.superObserve(this@AlmanacCalendarActivity) {
                    vip = it
                    dayRange = AlmanacVipRange.of(it)
                    monthPicker.vip = vip
                    refreshMonth()
                }
            findByLiveData<Boolean>("vip_times")?.superObserve(this@AlmanacCalendarActivity) {
                // The continuation is cleared before use, so a later result cannot run it twice. A
                // false or null result shows the VIP dialog instead, and its third argument is
                // true only for an explicit false.
                val tail = pendingGate
                pendingGate = null
                if (it == true) {
                    tail?.invoke()
                } else {
                    showAlmanacVipDialog(
                        vip,
                        false,
                        it == false,
                    )
                }
            }
            // Its answer fires vip_detail, which rebuilds the grid with the new unlock range.
            getVipDetail()
        }

        // The first grid uses the default range; requestDay then loads the detail for selYmd.
        refreshMonth()
        requestDay()
    }

    private fun changeMonth(offset: Int) {
        monthCal.add(Calendar.MONTH, offset)
        refreshMonth()
    }

    /**
     * 42 cells (six weeks) are always built, enough for any month layout starting on Sunday.
     */
    private fun refreshMonth() {
        val list = ArrayList<DayCell>(42)
        val cal = monthCal.clone() as Calendar
        cal.set(Calendar.DAY_OF_MONTH, 1)
        // SUNDAY is 1, so this steps back to the Sunday on or before the 1st. If the 1st is a
        // Wednesday (4), it moves back 3 days.
        cal.add(Calendar.DATE, -(cal.get(Calendar.DAY_OF_WEEK) - 1))
        val cur = monthCal.get(Calendar.MONTH)
        repeat(42) {
            val y = cal.get(Calendar.YEAR)
            val m = cal.get(Calendar.MONTH) + 1
            val d = cal.get(Calendar.DAY_OF_MONTH)
            // inMonth compares the month only. The 42-day window spans at most three consecutive
            // months, so the month number is enough.
            list.add(
                DayCell(
                    ymd = "%04d-%02d-%02d".format(y, m, d),
                    solar = d.toString(),
                    lunar = lunarLabel(y, m, d),
                    inMonth = cal.get(Calendar.MONTH) == cur,
                    unlocked = dayRange.dayUnlocked(y, m, d),
                )
            )
            cal.add(Calendar.DATE, 1)
        }
        adapter.submit(list)
        updateBannerDate()
    }

    /**
     * Shows the selected day only while its year and month are on screen. Otherwise it shows day
     * 1, for example after swiping away from the selected month.
     */
    private fun updateBannerDate() {
        val y = monthCal[Calendar.YEAR]
        val m = monthCal[Calendar.MONTH] + 1
        val parts = selYmd.split("-")
        val d = if (parts.size >= 3 && parts[0].toIntOrNull() == y &&
            parts[1].toIntOrNull() == m) parts[2].toIntOrNull() ?: 1 else 1
        viewRoot?.tvBannerDate?.text = "%04d年%02d月%d日".format(y, m, d)
    }

    /**
     * On lunar day 1 (lc[2] == 1) the cell shows the month name taken from lc[1], prefixed with 闰
     * when lc[3] is 1. Other days show ChinaDate's day text. Any exception yields an empty label.
     */
    private fun lunarLabel(y: Int, m: Int, d: Int): String = try {
        val lc = LunarCalendar.solarToLunar(y, m, d)
        if (lc[2] == 1) (if (lc[3] == 1) "闰" else "") + LUNAR_MONTHS[lc[1] - 1] + "月"
        else ChinaDate.getChinaDate(lc[2])
    } catch (e: Exception) {
        ""
    }

    /**
     * Does nothing unless selYmd has three parts. The year is sent as text, while month and day
     * are parsed to ints, so "03" becomes 3. The time is fixed at noon, and the result is
     * delivered to renderDayInfo through the observer.
     */
    private fun requestDay() {
        val parts = selYmd.split("-")
        if (parts.size < 3) return
        updateBannerDate()
        viewModel?.selectDayListDetailContent(
            mutableMapOf(
                "mo" to "api",
                "type" to "time",
                "time_yinyang" to "阳历",
                "time_year" to parts[0],
                "time_month" to parts[1].toInt(),
                "time_day" to parts[2].toInt(),
                "time_hour" to "12",
                "time_min" to "00",
                "time_run" to "0",
            )
        )
    }

    /**
     * A null bean is ignored. Any exception from the bean's fields is caught and printed, so the
     * previous texts stay on screen.
     */
    private fun renderDayInfo(bean: SelectDayListDetailBean?) {
        bean ?: return
        viewRoot?.apply {
            try {
                val t = bean.time
                tvLunarTitle.text = "农历${t.nongli[1]}${t.nongli[2]}"
                val yn = t.year_name
                // The zodiac animal is looked up from the last character of year_name. An empty
                // name or an unknown branch gives an empty bracket.
                val sx = SHENGXIAO.get(yn.lastOrNull()) ?: ""
                tvGanzhi.text =
                    "${yn}[${sx}]年 ${t.month_name}月 ${t.day_name}日"
                // Comma-separated items are shown space-separated; null gives an empty text.
                tvYi.text = bean.yi?.replace(",", " ") ?: ""
                tvJi.text = bean.ji?.replace(",", " ") ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * ymd is the identity that is compared with selYmd and used to move monthCal on taps.
     */
    private data class DayCell(
        val ymd: String,
        val solar: String,
        val lunar: String,
        val inMonth: Boolean,
        val unlocked: Boolean,
    )

    private inner class DayAdapter : RecyclerView.Adapter<DayVH>() {
        private val list = ArrayList<DayCell>()

        @SuppressLint("NotifyDataSetChanged")
        fun submit(cells: List<DayCell>) {
            list.clear()
            list.addAll(cells)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayVH {
            val vb = ItemAlmanacCalendarDayBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            TierText.apply(vb.root, 1.2f)
            HlTier.scaleHeight(vb.root, 1.2f)
            HlTier.scaleBox(vb.viewSel, 1.2f)
            return DayVH(vb)
        }

        override fun getItemCount() = list.size

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: DayVH, position: Int) {
            val cell = list[position]
            holder.bind(cell)
            holder.itemView.setOnClickListener {
                // A locked cell only opens the VIP dialog, with its second argument true when
                // logged out, and leaves the selection unchanged.
                if (!cell.unlocked) {
                    showAlmanacVipDialog(
                        vip,
                        !LoginUtils.getInstance().isLogin(),
                    )
                    return@setOnClickListener
                }
                selYmd = cell.ymd
                // An out-of-month tap switches monthCal to that cell's month and rebuilds the
                // grid. An in-month tap only rebinds the cells so the highlight moves. Both then
                // request the day detail.
                if (!cell.inMonth) {
                    cell.ymd.split("-").let {
                        monthCal.set(it[0].toInt(), it[1].toInt() - 1, 1)
                    }
                    refreshMonth()
                } else {
                    notifyDataSetChanged()
                }
                requestDay()
            }
        }
    }

    private inner class DayVH(val vb: ItemAlmanacCalendarDayBinding) : RecyclerView.ViewHolder(vb.root) {
        fun bind(cell: DayCell) {
            vb.tvSolar.text = cell.solar
            vb.tvLunar.text = cell.lunar
            val sel = cell.ymd == selYmd
            vb.viewSel.visibility = if (sel) View.VISIBLE else View.GONE
            // The color pair is (solar, lunar): white over the visible selection marker, dark and
            // gray for in-month days, and light gray for padding days.
            val (s, l) = when {
                sel -> R.color.white to R.color.white
                cell.inMonth -> R.color.black_32 to R.color.gray_69
                else -> R.color.gray_BB to R.color.gray_BB
            }
            vb.tvSolar.setTextColor(ContextCompat.getColor(vb.root.context, s))
            vb.tvLunar.setTextColor(ContextCompat.getColor(vb.root.context, l))
            vb.ivLock.visibility = if (cell.unlocked) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /**
         * Indexed by lunar month minus 1.
         */
        private val LUNAR_MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")

        /**
         * Maps each earthly branch character to its zodiac animal.
         */
        private val SHENGXIAO = mapOf(
            '子' to "鼠", '丑' to "牛", '寅' to "虎", '卯' to "兔", '辰' to "龙", '巳' to "蛇",
            '午' to "马", '未' to "羊", '申' to "猴", '酉' to "鸡", '戌' to "狗", '亥' to "猪",
        )
    }


}

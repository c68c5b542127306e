/*
 * Shows the almanac for one day and lets the user move between days, pick a date in a calendar, or
 * switch to the minute just before or after a solar-term change. The date lives in curYmd and the
 * query minute in effMinute. Each change goes through getUiData, whose detail response is checked
 * by isStaleDayResponse and then drawn by updateUI. The same response handler then sends five
 * follow-up requests. Their observers fill the middle cells (1, 4, 7) of the lower nine-cell grid,
 * and the kun and qian results are merged into cell 7 by the kunApplied, qianApplied and qianBuf
 * flags.
 */
package com.valdato.zeri.fragment

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.dialog.BaseDialog
import com.example.baselibrary.dialog.Direction
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.CalendarTool
import com.example.baselibrary.utils.drawableIcon
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.onEvent
import com.example.baselibrary.utils.recycleFlexboxLayoutManager
import com.example.baselibrary.utils.recycleGridLayout
import com.example.baselibrary.utils.recycleLevelLayout
import com.example.baselibrary.utils.recycleVerticalLayout
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.textRegularFilter
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.FengShuiRiJiaResult
import com.zg.daycourse.core.FengShuiSuanFaResult
import com.zg.daycourse.core.RiJiaResult
import com.zg.daycourse.core.ZhiBaiResult
import com.valdato.zeri.R
import com.valdato.zeri.activity.AlmanacCalendarActivity
import com.valdato.zeri.activity.QueryDayFromAlmanacActivity
import com.valdato.zeri.activity.SelectDayCourseActivity
import com.valdato.zeri.activity.SelectDayCourseBuildActivity
import com.valdato.zeri.activity.SelectQueryDayActivity
import com.valdato.zeri.activity.VipActivity
import com.valdato.zeri.adapter.AlmanacDayFirstAdapter
import com.valdato.zeri.adapter.AlmanacDayTwoAdapter
import com.valdato.zeri.adapter.DialogContentAdapter
import com.valdato.zeri.adapter.DialogViewOneAdapter
import com.valdato.zeri.api.DayCacheInterceptor
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.databinding.DialogSelectDayDetailListBinding
import com.valdato.zeri.databinding.FragmentSelectAlmanacDayBinding
import com.valdato.zeri.databinding.ViewNoDataBinding
import com.valdato.zeri.dialog.showAlmanacVipDialog
import com.valdato.zeri.entity.DialogClickBean
import com.valdato.zeri.entity.PickDayBean
import com.valdato.zeri.entity.SelectDayListDetailBean
import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.shensha.ZeriShenshaFilter
import com.valdato.zeri.shensha.ZeriShenshaSelection
import com.valdato.zeri.shensha.ZeriShenshaSpec
import com.valdato.zeri.track.Track
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.utils.AlmanacVipRange
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.onNormalClick
import com.valdato.zeri.utils.setHuangliLineHeight
import com.valdato.zeri.utils.method.isVip
import java.util.Calendar
import java.util.LinkedList

/**
 * @Description: 黄历日历界面
 */
class SelectAlmanacDayFragment : AppFragment<AppViewModel, FragmentSelectAlmanacDayBinding>(), View.OnClickListener,
    AlmanacDateSync {

    /**
     * Inclusive year bounds, 1901..2100. changeDay and followDate ignore any target date whose
     * year falls outside them.
     */
    companion object {
        private const val MAX_YEAR = 2100
        private const val MIN_YEAR = 1901
    }

    // 日期变化回调（左右切换日、日历选日后通知宿主同步）
    override var onDateChanged: ((String) -> Unit)? = null
    // 干支回调：每次日详情返回时交付当天年/月/日干支文本
    var onGanzhiLoaded: ((String, String, String) -> Unit)? = null

    /**
     * When true the fragment runs in the 月申历 mode. The arrows, the calendar jump, day switching,
     * prefetching, the jie toggle, huangli_view tracking and the professional button are all
     * turned off. Most of the view setup reads it only inside initCreateView, so it has to be set
     * before the view is created.
     */
    var isSelectDayJoin = false
    /**
     * Latest VipBean from the vip_detail observer, and null until that answer arrives. It is
     * passed to AlmanacVipRange.of to decide which days are unlocked, and to showAlmanacVipDialog.
     */
    private var vip: VipBean? = null
    /**
     * Last non-stale day detail. showJinriDialog, jumpProfessionalSelect and the re-render in
     * onResume read it, so they only have content after the first response.
     */
    private var dayBean: SelectDayListDetailBean? = null

    // 当前选中的日期(yyyy-MM-dd)；为空时取初始参数/今天
    private var curYmd = ""

    // 已预取过的相邻日期，每天只预取一次
    private val prefetchedDays = HashSet<String>()

    // 查询生效的分钟数；null=默认 12:00
    private var effMinute: Int? = null
    // 当天节气交接时刻(分钟)；-1=当天无节气交接
    private var jieMinute = -1
    // 最近一次上报 huangli_view 的日期，同一天只上报一次
    private var lastHuangliViewYmd = ""

    // 乾命/坤命两路结果写入同一格：坤命先应用，乾命随后追加
    private var kunApplied = false   // 坤命已应用
    /**
     * The kun result builds a fresh list for cell 7 and the qian result appends to that same list.
     * If qian arrives first it is parked in qianBuf, and the kun observer replays it. qianApplied
     * stops the qian entries from being appended twice for one day. The detail observer resets all
     * three fields before it sends the new kun and qian requests.
     */
    private var qianApplied = false  // 乾命已应用
    private var qianBuf: RiJiaResult? = null  // 坤命未到前暂存的乾命结果

    // 渲染神煞时记录的版本号，onResume 时与 [ZeriShenshaSelection.revision] 比对决定是否重渲
    private var shenshaStamp: Int? = null

    // 有效分钟 → "yyyy-MM-dd HH:mm:00" 查询时间串
    private fun effTimeStr(): String {
        // Example: effMinute 605 gives 605/60 = 10 and 605%60 = 5, so the result is "<ymd>
        // 10:05:00". A null effMinute gives "<ymd> 12:00:00". All follow-up requests use this
        // string, so they ask about the same moment as the detail.
        val em = effMinute
        return if (em != null) String.format("%s %02d:%02d:00", dayYmd(), em / 60, em % 60) else dayYmd() + " 12:00:00"
    }

    // 回报当前查询日，未选定时返回 null
    override fun currentYmd(): String = curYmd

    // 初始种入日期：只在尚未选定日期时生效
    override fun seedYmd(ymd: String) { if (ymd.isNotEmpty() && curYmd.isEmpty()) curYmd = ymd }

    // 当前查询日 yyyy-MM-dd：优先已选(curYmd)，否则取初始参数，否则今天
    fun dayYmd(): String {
        // curYmd is filled lazily: first from the "ymd" bundle argument, otherwise from today.
        // Calendar.MONTH is zero-based, hence the +1. The date is zero-padded to yyyy-MM-dd. Once
        // filled, curYmd is returned unchanged until a day switch writes it.
        if (curYmd.isEmpty()) {
            val ymd = getBundleString("ymd")
            if (ymd.isNotEmpty()) curYmd = ymd else {
                val c = Calendar.getInstance()
                curYmd = String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
            }
        }
        return curYmd
    }

    // 响应的日期或时刻与当前查询不一致时视为过期响应
    private fun isStaleDayResponse(bean: SelectDayListDetailBean?): Boolean {
        // Returns false (keep the response) whenever the time string is missing or any part fails
        // to parse, so only a readable mismatch drops a response. A response that is still on its
        // way when the user switches day is therefore thrown away instead of overwriting the new
        // day.
        val ts = bean?.time?.str?.split(" ") ?: return false
        val ms = ts.firstOrNull()?.split("-") ?: return false
        val cur = dayYmd().split("-")
        if (ms.size < 3 || cur.size < 3) return false
        // Year, month and day are compared as numbers, so "03" and "3" count as equal.
        for (i in 0..2) {
            val m = ms[i].toIntOrNull() ?: return false; val c = cur[i].toIntOrNull() ?: return false
            if (m != c) return true
        }
        // 同日再比时刻
        val hm = ts.getOrNull(1)?.split(":") ?: return false
        // With no usable hour:minute part the response is kept. Otherwise the response minute must
        // equal effMinute, or 720 when none is set. Example: a response at "10:05" gives 605,
        // which differs from the default 720, so it is stale.
        if (hm.size >= 2) {
            val mmn = (hm[0].toIntOrNull() ?: return false) * 60 + (hm[1].toIntOrNull() ?: return false)
            if (mmn != (effMinute ?: 12 * 60)) return true
        }
        return false
    }

    // 左右切换日：校验年份、登录、会员可查范围及使用次数后再切换
    private fun changeDay(offset: Int) {
        // Calendar.add rolls over months and years. Example: the last day of a 31-day month plus 1
        // gives the first of the next month, and day 1 minus 1 gives the last day of the previous
        // month. The checks then run in order: year range, login (the dialog is shown with true),
        // unlocked range (the dialog is shown with false). Only after all three does the
        // usage-count gate run.
        val p = dayYmd().split("-"); if (p.size < 3) return
        val c = Calendar.getInstance(); c.set(p[0].toInt(), p[1].toInt() - 1, p[2].toInt()); c.add(Calendar.DAY_OF_MONTH, offset)
        val y = c.get(Calendar.YEAR); val mo = c.get(Calendar.MONTH) + 1; val d = c.get(Calendar.DAY_OF_MONTH)
        if (y !in MIN_YEAR..MAX_YEAR) return
        if (!LoginUtils.getInstance().isLogin()) { showAlmanacVipDialog(vip, true); return }
        if (!AlmanacVipRange.of(vip).dayUnlocked(y, mo, d)) { showAlmanacVipDialog(vip, false); return }
        // The date is committed only when vip_times answers true. Until then curYmd, effMinute and
        // the screen stay on the old day. The host is notified after the reload has been
        // requested.
        almanacTimesGate {
            curYmd = String.format("%04d-%02d-%02d", y, mo, d)
            effMinute = null  // 换日后恢复默认时刻
            getUiData()
            onDateChanged?.invoke(curYmd)
        }
    }

    // 宿主同步日期：登录且该日已解锁时切换（不回调 onDateChanged）
    override fun followDate(ymd: String) {
        // Runs the same year, login and unlock checks as changeDay but silently returns on
        // failure: no dialog and no usage-count gate. An empty date or the date already shown is
        // ignored.
        if (ymd.isEmpty() || ymd == dayYmd()) return
        val p = ymd.split("-"); if (p.size < 3) return
        val y = p[0].toIntOrNull() ?: return; val mo = p[1].toIntOrNull() ?: return; val d = p[2].toIntOrNull() ?: return
        if (y !in MIN_YEAR..MAX_YEAR) return
        if (!LoginUtils.getInstance().isLogin()) return
        if (!AlmanacVipRange.of(vip).dayUnlocked(y, mo, d)) return
        curYmd = ymd; effMinute = null; getUiData()
    }

    // 先校验 ALMANAC 使用次数，结果在 vip_times 回调中决定是否执行 onPass
    private var pendingGate: (() -> Unit)? = null
    /**
     * Only one callback is held at a time. A second gate started before the first answer replaces
     * the earlier callback, so only the latest one can run.
     */
    private fun almanacTimesGate(onPass: () -> Unit) { pendingGate = onPass; viewModel?.getVipTimes("ALMANAC") }

    /**
     * Order matters here. The views are scaled and wired, the mode-specific setup is applied, and
     * the first detail request is sent inside the viewRoot block. The LiveData observers and event
     * subscriptions are registered afterwards, outside that block.
     */
    override fun initCreateView(rootView: View) {
        super.initCreateView(rootView)
        viewRoot?.let {
            TierText.apply(it.root, 1.2f)
            HlTier.scalePillMinBox(it.tvProfessional, 1.6f)
            HlTier.scalePillMinBox(it.tvAuspiciousDay, 1.6f)
            // 顶部日期避开专业按钮
            HlTier.avoidObstacle(it.tvTopCalendarTime, it.tvProfessional, resources.getDimensionPixelSize(R.dimen.hl_20),
                resources.getDimensionPixelSize(R.dimen.hl_6), resources.getDimension(R.dimen.hlf_28) / resources.displayMetrics.density)
            HlTier.scaleMinHeight(it.huangliCard.tv5, R.dimen.hl_28, 1.2f)
            it.imgDetail.setOnClickListener(this)
            it.imgSaveCase.setOnClickListener(this)
            it.tvProfessional.setOnClickListener(this)

            // The three nayin pills get a fully rounded background. tvWeekKing gets the same
            // background below but stays hidden until updateUI finds a jinri name.
            it.tvYearKing.drawableShape(radius = 180f, solidColor = R.color.nayin_pill_bg)

            it.tvMonthKing.drawableShape(radius = 180f, solidColor = R.color.nayin_pill_bg)

            it.tvDayKing.drawableShape(radius = 180f, solidColor = R.color.nayin_pill_bg)

            it.tvWeekKing.isVisible = false
            it.tvWeekKing.drawableShape(radius = 180f, solidColor = R.color.nayin_pill_bg)
            it.tvWeekKing.onNormalClick {
                showJinriDialog()
            }

            //初始化宫格布局
            it.huangliCard.rcList1.recycleGridLayout(firstAdapter, 12)
            //初始化
            it.huangliCard.rcList2.recycleGridLayout(twoAdapter, 5).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // 每行三格：中间一格占三列，两侧各占一列
                override fun getSpanSize(position: Int): Int = if (position % 3 == 1) 3 else 1
            }

            // The detail image shows only in 月申历 mode. The save button is hidden only when the
            // "isCase" argument is true; a missing argument (null) still shows it.
            it.imgDetail.isVisible = isSelectDayJoin
            it.imgSaveCase.isVisible = getBundleBoolean("isCase", false) != true
            // With the save button gone, the detail image switches to the wide picture and
            // stretches to full width with 15dp margins on both sides.
            if (it.imgSaveCase.visibility == View.GONE) {
                it.imgDetail.setImageResource(R.mipmap.icon_select_day_detail_exp_1)
                val params = it.imgDetail.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.marginEnd = UiScale.dp2px(15f); params.marginStart = UiScale.dp2px(15f)
                it.imgDetail.layoutParams = params
            }

            // 左右箭头只在非月申历时显示
            it.imgStartTab.isInvisible = isSelectDayJoin == true
            it.imgEndTab.isInvisible = isSelectDayJoin == true

            // The down arrow on the date title appears only in normal mode, matching the click
            // handler in initListener, which opens the calendar only when isSelectDayJoin is
            // false.
            it.tvTopCalendarTime.drawableIcon(0, 0, if (isSelectDayJoin == true) 0 else R.mipmap.icon_black_down, 0, 2f)
            //月申历的UI处理
            if (isSelectDayJoin == true) {
                // updateUI and updateJieToggle also skip this mode, so these two views stay hidden
                // for the life of the view.
                it.tvWeekKing.isVisible = false
                it.tvAuspiciousDay.isVisible = false
                //节气居中
                it.tvSolarTerms.gravity = Gravity.CENTER
                it.tvMiddleQi.gravity = Gravity.CENTER
            } else {
                // Both arrows go through changeDay, so every step is subject to the login, unlock
                // and usage-count checks.
                it.imgStartTab.onNormalClick(250L) { changeDay(-1) }  // 左=前一天
                it.imgEndTab.onNormalClick(250L) { changeDay(1) }     // 右=后一天
                /**
                 * 择日查询
                 */
                it.tvAuspiciousDay.onNormalClick {
                    // Opens the query page without passing the current date.
                    SelectQueryDayActivity::class.java.startActivity {}
                }
                /**
                 * 节气当天：切换到交节时刻之前/之后
                 */
                it.tvJieBefore.onNormalClick(250L) { onJieToggle(true) }
                it.tvJieAfter.onNormalClick(250L) { onJieToggle(false) }
            }

            // The professional button is set from the current VIP state now, and set again once
            // vip_detail arrives. The VIP fetch is only sent when logged in.
            updateProfessionalButtonText()
            if (LoginUtils.getInstance().isLogin()) viewModel?.getVipDetail()
            getUiData()

        }
        // These are registered even when viewRoot is null.
        initViewModelResult()
        initListener()
        observeEvent()
    }

    /**
     * 事件监听
     */
    private fun observeEvent() {
        // 会员/登录状态变化：刷新专业按钮，已登录时重新拉取会员信息
        onEvent(arrayOf(
            "vip_return",
            "update_vip",
            "login",
            "login_out",
            "log_out",
        )) {
            // Logout only hides or shows the professional button. Login and VIP events also
            // refetch the VIP detail, whose observer refreshes the button a second time with the
            // new VipBean.
            it?.msg?.let { msg ->
                when (msg) {
                    "login_out", "log_out" -> {
                        updateProfessionalButtonText()
                    }
                    "update_vip", "login", "vip_return" -> {
                        updateProfessionalButtonText()
                        if (LoginUtils.getInstance().isLogin()) viewModel?.getVipDetail()
                    }
                }
            }
        }
        // 日历页选日后切换到该日
        onEvent(arrayOf("almanac_calendar_pick")) {
            // A date picked in the calendar is taken without the login, unlock or usage checks
            // that changeDay applies. It resets the query minute and notifies the host like an
            // arrow step. The comparison is against curYmd directly, so an empty curYmd always
            // counts as a change.
            if (it?.msg == "almanac_calendar_pick") {
                val ymd = it.data as? String
                if (!ymd.isNullOrEmpty() && ymd != curYmd) {
                    curYmd = ymd
                    effMinute = null
                    getUiData()
                    onDateChanged?.invoke(curYmd)
                }
            }
        }
    }

    /**
     * 专业按钮：会员且非月申历时显示
     */
    private fun updateProfessionalButtonText() {
        // Visible only for VIP users outside 月申历 mode. The VIP test comes from the shared isVip()
        // helper.
        viewRoot?.let { it.tvProfessional?.isVisible = isVip() && !isSelectDayJoin }
    }

    private fun initListener() {
        //显示日历
        viewRoot?.tvTopCalendarTime?.setOnClickListener {
            // The calendar page gets the current date. Its choice comes back through the
            // "almanac_calendar_pick" event in observeEvent.
            if (isSelectDayJoin != true) AlmanacCalendarActivity::class.java.startActivity {
                putString("ymd", dayYmd())
            }
        }
        // All grid cells go to onClick. Cell 6 is reached through its container viewTv6. tv8 and
        // imageXiong share the handlers of tv7 and tv9.
        viewRoot?.huangliCard?.let {
            it.tv1.setOnClickListener(this)
            it.tv2.setOnClickListener(this)
            it.tv5.setOnClickListener(this)
            it.tv4.setOnClickListener(this)
            it.viewTv6.setOnClickListener(this)
            it.tv7.setOnClickListener(this)
            it.tv8.setOnClickListener(this)
            it.tv9.setOnClickListener(this)
            it.imageXiong.setOnClickListener(this)
        }
    }

    /**
     * 土王用事格：有内容时显示并给 tv5 留出右边距，无内容时隐藏
     * @param text 显示文本，空则隐藏
     */
    private fun setTouxiuCell(text: String?) {
        // This is called twice per day: first by updateUI with the touxiu text, then by the
        // feng-shui-suan-fa observer with "土王用事" when that status is "yes", which overwrites the
        // first text. onClick tests tv4 for exactly that text. tv5 leaves hl_54 of end margin only
        // while tv4 is shown.
        viewRoot?.huangliCard?.let {
            val show = !text.isNullOrEmpty()
            it.tv4.text = text
            it.tv4.isVisible = show
            it.viewLine8.isVisible = show
            val params = it.tv5.layoutParams as ConstraintLayout.LayoutParams
            params.marginEnd = if (show) resources.getDimension(R.dimen.hl_54).toInt() else 0
            it.tv5.layoutParams = params
        }
    }

    /**
     * 坤命(女命)
     */
    private fun getQiangKong() {
        // The result arrives in the "day_detail_by_kun_ming" observer, which writes cell 7.
        viewModel?.dayDetailByKunMing(effTimeStr())//请求坤命
    }

    /**
     * 紫白九星
     */
    private fun getZHiBai() {
        // The result arrives in the "day_detail_by_zhi_bai" observer, which writes cell 1 and
        // jiuXingList.
        viewModel?.dayDetailByZhiBai(effTimeStr())//请求紫白
    }

    /**
     * 风水日家
     */
    private fun getFengShuiRiJia() {
        // The result arrives in the "day_detail_by_feng_shui_ri_jia" observer, which writes cell
        // 4.
        viewModel?.dayDetailByFengShuiRiJia(effTimeStr())//请求风水日家
    }

    private fun initViewModelResult() {
        // Each observer is keyed by a string name and bound to this fragment's lifecycle through
        // superObserve.
        viewModel?.let { vm ->
            //会员信息改变 -> 刷新专业按钮
            vm.findByLiveData<VipBean>("vip_detail").superObserve(this) { vip ->
                this.vip = vip
                // The new VipBean is stored first, so later unlock checks and dialogs use it.
                updateProfessionalButtonText()
            }
            // 次数校验结果：true=放行；否则弹会员提示
            vm.findByLiveData<Boolean>("vip_times").superObserve(this) { b ->
                val op = pendingGate; pendingGate = null
                if (b == true) op?.invoke() else showAlmanacVipDialog(vip, false, b == false)
            }

            // 日详情：过期响应丢弃，其余刷新界面并发起各分项请求
            vm.findByLiveData<SelectDayListDetailBean>("select_day_list_detail_content").superObserve(this) { it ->
                if (isStaleDayResponse(it)) return@superObserve
                this.dayBean = it
                updateUI(it)
                kunApplied = false; qianApplied = false; qianBuf = null
                getFengShuiRiJia(); getZHiBai(); getQiangKong(); vm.dayDetailByQianMing(effTimeStr())
                vm.dayDetailByFengShuiSuanFa(effTimeStr())
                prefetchNeighborDays()
            }

            // 土王用事
            vm.findByLiveData<FengShuiSuanFaResult>("day_detail_by_feng_shui_suan_fa").superObserve(this) {
                // Any other status leaves the touxiu text that updateUI already put in the cell.
                if (it?.tuwangyongshi?.statu == "yes") setTouxiuCell("土王用事")
            }

            // Cell 1 gets a pair of lists: nine palace names and the first character of each
            // palace value. jiuXingList keeps the full values in the same order, 坎 坤 震 巽 中 乾 兑 艮
            // 离, for the popup that opens when cell 1 is tapped.
            vm.findByLiveData<ZhiBaiResult>("day_detail_by_zhi_bai").superObserve(this) {
                it?.let {
                    val one = it.jiuxing?.一坎?.substring(0, 1)
                    val two = it.jiuxing?.二坤?.substring(0, 1)
                    val three = it.jiuxing?.三震?.substring(0, 1)
                    val four = it.jiuxing?.四巽?.substring(0, 1)
                    val five = it.jiuxing?.中五?.substring(0, 1)
                    val six = it.jiuxing?.六乾?.substring(0, 1)
                    val seven = it.jiuxing?.七兑?.substring(0, 1)
                    val eight = it.jiuxing?.八艮?.substring(0, 1)
                    val nine = it.jiuxing?.九离?.substring(0, 1)

                    twoAdapter.set(1, Pair(arrayListOf("坎", "坤", "震", "巽", "中", "乾", "兑", "艮", "离"), arrayListOf(one, two, three, four, five, six, seven, eight, nine)))

                    jiuXingList.clear()
                    jiuXingList.add(Pair("坎", it.jiuxing?.一坎 ?: ""))
                    jiuXingList.add(Pair("坤", it.jiuxing?.二坤 ?: ""))
                    jiuXingList.add(Pair("震", it.jiuxing?.三震 ?: ""))
                    jiuXingList.add(Pair("巽", it.jiuxing?.四巽 ?: ""))
                    jiuXingList.add(Pair("中", it.jiuxing?.中五 ?: ""))
                    jiuXingList.add(Pair("乾", it.jiuxing?.六乾 ?: ""))
                    jiuXingList.add(Pair("兑", it.jiuxing?.七兑 ?: ""))
                    jiuXingList.add(Pair("艮", it.jiuxing?.八艮 ?: ""))
                    jiuXingList.add(Pair("离", it.jiuxing?.九离 ?: ""))
                }
            }
            // 风水日家：大利/小利/全用山向
            vm.findByLiveData<FengShuiRiJiaResult>("day_detail_by_feng_shui_ri_jia").superObserve(this) { result ->
                result?.let {
                    // Builds one row per entry as shan + "兼" + jian, in the order dali, then
                    // xiaoli, then quanyong. Example: shan "子" and jian "癸" give "子兼癸".
                    val dayList = LinkedList<String>()

                    val dayResult = it.day_result

                    dayResult?.let { it ->
                        it.dali?.forEach {
                            dayList.add(it.shan + "兼" + it.jian)
                        }
                        it.xiaoli?.forEach {
                            dayList.add(it.shan + "兼" + it.jian)
                        }

                        it.quanyong?.forEach {
                            dayList.add(it.shan + "兼" + it.jian)
                        }
                    }
                    // 位置4：有标题且有结果时换成结果列表，否则清空标题保留原说明
                    val arg = twoAdapter.getListT(4)
                    val argOne = arg?.first ?: ""
                    val argTwo = arg?.second ?: ""
                    // The title comes from checkZaoZAng in resetTwoAdapter. Whether the second
                    // value is a list or text decides how cell 4's click handler reads it, and
                    // isZaoZang tells it which one to expect.
                    if (argOne is String && argOne.isNotEmpty() && dayList.isNotEmpty()) {
                        twoAdapter.set(4, Pair(argOne, dayList))
                    } else {
                        twoAdapter.isZaoZang = false
                        twoAdapter.set(4, Pair("", argTwo))
                        twoAdapter.notifyAllItemChanged()//更新
                    }

                }
            }

            //乾命：坤命未到时先暂存
            vm.findByLiveData<RiJiaResult>("day_detail_by_qian_ming").superObserve(this) { bufStr ->
                if (qianApplied) return@superObserve
                if (!kunApplied) { qianBuf = bufStr; return@superObserve }  // 坤命未到，先存着
                // Here kun has already written cell 7, so the qian rows are appended right away.
                applyQianMing(bufStr); qianApplied = true
            }

            //坤命：应用后再补上暂存的乾命
            vm.findByLiveData<RiJiaResult>("day_detail_by_kun_ming").superObserve(this) { text ->
                text?.let {
                    // Kun rows get the suffix "女", keyong first and then quanyong. A new list
                    // replaces the text in cell 7, and applyQianMing later appends to that same
                    // LinkedList.
                    val dayList = LinkedList<String>()

                    it.keyong?.forEach {
                        dayList.add(it + "女")
                    }

                    it.quanyong?.forEach {
                        dayList.add(it + "女")
                    }
                    // 位置7：有标题且有结果时换成结果列表，否则清空标题保留原说明
                    val arg = twoAdapter.getListT(7)
                    val argOne = arg?.first ?: ""
                    val argTwo = arg?.second ?: ""
                    if (argOne is String && argOne.isNotEmpty() && dayList.isNotEmpty()) {
                        twoAdapter.set(7, Pair(argOne, dayList))
                    } else {
                        twoAdapter.isJiaQu = false
                        twoAdapter.set(7, Pair("", argTwo))
                        twoAdapter.notifyAllItemChanged()//更新
                    }
                }
                // kunApplied is set even when the result is null, so a parked qian result is still
                // applied and cleared.
                kunApplied = true
                qianBuf?.let { applyQianMing(it); qianApplied = true; qianBuf = null }
            }

            //点击条目后的详情内容
            vm.findByLiveData<List<DialogClickBean>>("select_day_list_detail_content_dialog").superObserve(this) {
                // Rows with an empty note are dropped and newlines are removed. For type "one_3"
                // the hour goes in front of the note. Example: hour "X" and note "Y" give "X，Y".
                val dialog = LinkedList<Pair<String?, String?>>()
                it?.forEach {
                    if (it.t == "one_3") {
                        if (!it.note.isNullOrEmpty()) dialog.add(Pair(it.name, it.hour + "，" + it.note?.replace("\n", "")))
                    } else {
                        if (!it.note.isNullOrEmpty()) dialog.add(Pair(it.name, it.note?.replace("\n", "")))
                    }
                }
                //设置数据
                dialogOneAdapter.addList(dialog.map { Pair(it.first.orEmpty(), it.second.orEmpty()) })
                // The rows are added to dialogOneAdapter even when a dialog is already open. A new
                // dialog is created only when none is currently showing.
                if (dialog.isNotEmpty()) dialogOneAdapter.removeFooterView()  // 有条目 → 去掉无数据脚布局
                else setNoDataFooter(dialogOneAdapter, requireContext())
                //弹窗
                if (dialogClickDialog == null || !dialogClickDialog!!.isShow()) {
                    showDetailContentDialog()
                }
            }

            //保存成功
            vm.findByLiveData<Any>("add_case").superObserve(this) {
                // Answer to viewModel.addCase() from the save button.
                showToast("保存成功")
            }
        }
    }

    // 给适配器挂上无数据脚布局
    private fun setNoDataFooter(adapter: BaseAdapter<*, *>, context: Context?) {
        // Any existing footer is removed first, so repeated calls keep a single footer. Nothing is
        // attached when the adapter has no context and none is passed in. The footer gets
        // match-parent size only when it has no layout params yet.
        if (adapter.footerView != null) adapter.removeFooterView()
        if (adapter.mContext == null) adapter.mContext = context
        val mContext = adapter.mContext ?: return
        adapter.footerViewBinding = ViewNoDataBinding.inflate(LayoutInflater.from(mContext), null, false)
        adapter.footerView = adapter.footerViewBinding?.root
        if (adapter.footerView?.layoutParams == null) {
            adapter.footerView?.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        adapter.notifyItemInserted(adapter.lastIndex())
    }

    /**
     *  更新界面
     */
    private fun updateUI(it: SelectDayListDetailBean?) {
        // Any exception stops the rest of the update. Views set before the failure show the new
        // day and views after it keep their old content.
        if (it == null) return
        try {
            viewRoot?.let { view ->
                //时间
                val time = getTime()
                // The title date comes from curYmd, not from the response. toInt drops leading
                // zeros, so month "03" and day "05" are shown as 3月5日.
                val y = time[0]
                val m = time[1].toInt()
                val d = time[2].toInt()
                val new = "${y}年${m}月${d}日"

                view.tvTopCalendarTime.text = new
                //农历
                val str = it.time.nongli[1] + it.time.nongli[2]
                view.tvAlmanacDay.text = str
                //年月日干支
                val yearStr = it.time.year_name + "年"
                view.tvYear.text = yearStr
                val monthStr = it.time.month_name + "月"
                view.tvMonth.text = monthStr
                val dayStr = it.time.day_name + "日"
                view.tvDay.text = dayStr
                // The host gets the same three strings that go to tvYear, tvMonth and tvDay.
                onGanzhiLoaded?.invoke(it.time.year_name + "年", it.time.month_name + "月", it.time.day_name + "日")
                // 非月申历：换日才上报一次浏览
                if (!isSelectDayJoin) { val ymd = dayYmd(); if (ymd != lastHuangliViewYmd) { lastHuangliViewYmd = ymd; Track.event("huangli_view", mapOf("date" to ymd)) } }
                //星期
                view.tvWeek.text = it.time.week_day
                //纳音
                view.tvYearKing.text = it.nayin.year
                view.tvMonthKing.text = it.nayin.month
                view.tvDayKing.text = it.nayin.day
                //今日
                val jinriName = it.jinri?.firstOrNull()?.name
                // Only the first jinri entry's name is shown on the pill. showJinriDialog lists
                // every entry that has a name.
                if (isSelectDayJoin == true || jinriName.isNullOrEmpty()) view.tvWeekKing.isVisible = false
                else {
                    view.tvWeekKing.text = jinriName
                    view.tvWeekKing.isVisible = true
                }

                //节气
                val name = it.jieqi?.name
                // The jieqi timestr is reformatted through CalendarTool into the 年月日 HH:mm format
                // before it is added to the label.
                val timeStr = it.jieqi?.timestr?.let { t -> formattingTime(t, "yyyy年MM月dd日 HH:mm") }
                val str1 = "节气：${name}${timeStr}"
                view.tvSolarTerms.text = str1
                //中气
                val zhongqiStr = "中气：${it.zhongqi.name}" + formattingTime(it.zhongqi.timestr, "yyyy年MM月dd日 HH:mm")
                view.tvMiddleQi.text = zhongqiStr
                // updateJieToggle runs first because insetSolarLines measures whichever buttons
                // that step has just made visible.
                updateJieToggle(it)
                insetSolarLines()

                // Three lines: the 宿 value, rijiazibai, and 冲 with the zodiac sign. Only the first
                // line is highlighted. Tapping tv1 sends this text with commas inserted by
                // getTextAddSymbol.
                val riQT = it.curday_rizhifa_value + "宿\n" + it.rijiazibai + "\n冲" + it.dicong_shengxiao
                view.huangliCard.tv1.text = riQT
                textRegularFilter(view.huangliCard.tv1, Regex(it.curday_rizhifa_value + "宿"))
                //十二纳音
                firstAdapter.clear()
                it.shiernayin.forEach { firstAdapter.add(it.name + it.mbjg) }
                // Three lines: liangzi, the shierhuangdao value, and yizi followed by "日". The
                // liangzi part is highlighted.
                val sansha = it.zeri_result.liangzi + "\n" + it.shierhuangdao + "\n" + it.zeri_result.yizi + "日"
                view.huangliCard.tv2.text = sansha
                textRegularFilter(view.huangliCard.tv2, Regex(it.zeri_result.liangzi))
                // resetTwoAdapter goes last, after the touxiu cell and the shensha cells, so the
                // lower grid is reset just before the detail observer sends the requests that fill
                // it.
                setTouxiuCell(it.touxiu)
                renderShensha(it)
                resetTwoAdapter(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 渲染神煞格：按当前神煞设置过滤吉神/宜/凶神/忌后显示
     */
    private fun renderShensha(b: SelectDayListDetailBean) {
        // Null lists become empty strings before ZeriShenshaSelection.filterAlmanac applies the
        // day's shenshaDetail. Commas become spaces for display, and onClick turns the spaces back
        // into commas when it asks for details. The revision stamp is saved so onResume can tell
        // whether the settings changed since this render.
        viewRoot?.let { v ->
            val raw = ZeriShenshaFilter.RawAlmanac(
                b.jishen.orEmpty(), b.xiongshen.orEmpty(), b.xiaoxiongshen.orEmpty(),
                b.yi.orEmpty(), b.ji.orEmpty(),
            )
            val spec = b.shenshaDetail.orEmpty()
            val a = ZeriShenshaSelection.filterAlmanac(raw, spec)
            v.huangliCard.tv5.setHuangliLineHeight(Regex(",").replace(a.jishen, " "))
            v.huangliCard.tv6.setHuangliLineHeight(Regex(",").replace(a.yi, " "))
            v.huangliCard.tv7.setHuangliLineHeight(Regex(",").replace(a.xiongshen, " "))
            v.huangliCard.tv9.setHuangliLineHeight(Regex(",").replace(a.ji, " "))
            shenshaStamp = ZeriShenshaSelection.revision()
        }
    }

    /** 神煞设置版本变化时用缓存的 dayBean 重新渲染 */
    override fun onResume() {
        // Nothing happens before the first detail has arrived. After that,
        // ZeriShenshaSpec.needsRerender decides from the saved stamp and the current revision, and
        // only the shensha cells are redrawn from the cached dayBean; no request is sent.
        super.onResume()
        val b = dayBean ?: return
        if (!ZeriShenshaSpec.needsRerender(shenshaStamp, ZeriShenshaSelection.revision())) return
        renderShensha(b)
    }

    /**
     * 重置下方宫格的行高与内容
     */
    private fun resetTwoAdapter(it: SelectDayListDetailBean) {
        //各行高度
        val context = requireContext()
        val itemHeight1 = HlTier.pxInt(context, R.dimen.hl_47, 1.2f)
        val itemHeight2 = HlTier.pxInt(context, R.dimen.hl_58, 1.2f)
        val itemHeight3 = HlTier.pxInt(context, R.dimen.hl_62, 1.2f)
        twoAdapter.viewPositionHeight = arrayOf(
            Pair(0, itemHeight1),
            Pair(1, itemHeight1),
            Pair(2, itemHeight1),
            Pair(3, itemHeight2),
            Pair(4, itemHeight2),
            Pair(5, itemHeight2),
            Pair(6, itemHeight3),
            Pair(7, itemHeight3),
            Pair(8, itemHeight3)
        )
        twoAdapter.notifyAllItemChanged()

        twoAdapter.set(0, Pair("太阳到山", it.taiyang ?: ""))
        twoAdapter.set(2, Pair("天帝到山", it.tiandi ?: ""))
        twoAdapter.set(3, Pair("六合财星", it.liuhe ?: ""))
        twoAdapter.set(5, Pair("三合吉星", it.sanhe ?: ""))
        twoAdapter.set(6, Pair("相冲", it.dicong_shengxiao ?: ""))
        twoAdapter.set(8, Pair("胎神", it.taishen))

        //造葬
        val zaoServerTmp = checkZaoZAng(it.yi ?: "")
        if (zaoServerTmp.isEmpty()) {
            twoAdapter.isZaoZang = false
            twoAdapter.set(4, Pair("", it.curday_rizhifa_text?.replace("。", "\n") ?: ""))
        } else {
            twoAdapter.isZaoZang = true
            twoAdapter.set(4, Pair(zaoServerTmp, it.curday_rizhifa_text?.replace("。", "\n") ?: ""))
        }
        //嫁娶
        val jiaServerTmp = checkJiaQu(it.yi ?: "")
        if (jiaServerTmp.isEmpty()) {
            twoAdapter.isJiaQu = false
            twoAdapter.set(7, Pair("", it.zeri_result.liangzi_text.replace("。", "\n")))
        } else {
            twoAdapter.isJiaQu = true
            twoAdapter.set(7, Pair(jiaServerTmp, it.zeri_result.liangzi_text.replace("。", "\n")))
        }
    }

    //匹配文字高亮
    private fun textRegularFilter(view: TextView, regex: Regex, isBold: Boolean = true) {
        // Fixes the highlight size at hl_14 scaled by 1.2 and the color at main_color. The
        // remaining flags are passed to the shared extension as they are.
        view.textRegularFilter(regex, HlTier.px(view.context, R.dimen.hl_14, 1.2f), R.color.main_color, isBold, false, false, true)
    }

    //格式化时间
    private fun formattingTime(time: String, format: String = "yyyy-MM-dd"): String {
        // Both the input and output formats are handled by CalendarTool. The default output is
        // yyyy-MM-dd.
        return CalendarTool.getStringByFormat(time, dayFormat = format)
    }

    /**
     * Returns [year, month, day] as strings, still zero-padded.
     */
    private fun getTime(): List<String> = dayYmd().split("-")

    //请求当前日的详情
    private fun getUiData() {
        // Does nothing without a view model. The default 12:00 parameters are replaced when a
        // minute is set. Example: 605 gives time_hour "10" and time_min "05". The second argument
        // is true only when DayCacheInterceptor.isCachedQ reports no cached entry for these exact
        // parameters.
        val vm = viewModel ?: return
        val p = getTime()
        val params = dayParams(p[0], p[1].toInt(), p[2].toInt())
        effMinute?.let { params["time_hour"] = (it / 60).toString(); params["time_min"] = String.format("%02d", it % 60) }
        vm.selectDayListDetailContent(params, !DayCacheInterceptor.isCachedQ(params))
    }

    // 日详情请求参数，默认 12:00
    private fun dayParams(y: String, m: Int, d: Int): MutableMap<String, Any> =
        mutableMapOf("mo" to "api", "type" to "time", "time_yinyang" to getBundleString("time_yy").ifEmpty { "阳历" }, "time_year" to y, "time_month" to m, "time_day" to d, "time_hour" to "12", "time_min" to "00", "time_run" to "0")

    // 乾命结果追加到位置7的列表
    private fun applyQianMing(res: RiJiaResult?) {
        // If kun already stored a LinkedList in cell 7, the "男" rows are appended to that same
        // list in place. If the cell still holds text, a new list is started. Example: cell 7
        // holds ["A女"] and qian keyong is ["B"], giving ["A女", "B男"]. With no title or no rows,
        // the cell falls back to its text.
        res ?: return
        val slot = twoAdapter.getListT(7)
        val title = slot?.first ?: ""
        val rows = slot?.second ?: ""
        @Suppress("UNCHECKED_CAST")
        val cur = (rows as? LinkedList<String>) ?: LinkedList()
        res.keyong?.forEach { cur.add(it + "男") }
        res.quanyong?.forEach { cur.add(it + "男") }
        if (title is String && title.isNotEmpty() && cur.size > 0) twoAdapter.set(7, Pair(title, cur))
        else run { twoAdapter.isJiaQu = false; twoAdapter.set(7, Pair("", rows)); twoAdapter.notifyAllItemChanged() }//更新
    }

    /**
     * 延迟预取前后两天的详情，每天只预取一次
     */
    private fun prefetchNeighborDays() {
        // The date is split now, so the delayed job prefetches around the day that triggered it
        // even if the user has already moved on. Neighbours are requested in the order +1, -1, +2,
        // -2, always at 12:00. prefetchedDays keeps every date for the life of the fragment, so
        // each date is fetched at most once. The job is dropped if the fragment is no longer added
        // after the 250 ms delay.
        if (isSelectDayJoin == true) return
        val anaSeg = dayYmd().split("-"); if (anaSeg.size < 3) return
        view?.postDelayed({
            if (!isAdded) return@postDelayed
            for (off in intArrayOf(+1, -1, +2, -2)) {
                val c = Calendar.getInstance(); c.set(anaSeg[0].toInt(), anaSeg[1].toInt() - 1, anaSeg[2].toInt())
                c.add(Calendar.DAY_OF_MONTH, off)
                val ymd = String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
                if (!prefetchedDays.add(ymd)) continue  // 已预取过
                val ymdParts = ymd.split("-")
                viewModel?.prefetchAlmanacDay(dayParams(ymdParts[0], ymdParts[1].toInt(), ymdParts[2].toInt()), "$ymd 12:00:00")
            }
        }, 250L)
    }

    /**
     * 当天有节气交接时显示交节前/后切换，否则显示择日按钮
     */
    private fun updateJieToggle(it: SelectDayListDetailBean) {
        // Expects timestr to start with "yyyy-MM-dd HH:mm". Characters 0-9 must equal the shown
        // date, hour is read from 11-12 and minute from 14-15, and a part that does not parse
        // counts as 0. Example: a change at 14:30 gives jieMinute 870. With the default 720
        // minutes, 720 < 870, so "before" is highlighted. On any other day jieMinute becomes -1
        // and the 择日 button returns.
        if (isSelectDayJoin == true) return
        viewRoot?.run {
            val ts = it.jieqi?.timestr.orEmpty()
            if (ts.length >= 16 && ts.substring(0, 10) == dayYmd()) jieMinute = (ts.substring(11, 13).toIntOrNull() ?: 0) * 60 + (ts.substring(14, 16).toIntOrNull() ?: 0)
            else { jieMinute = -1; tvJieBefore.isVisible = false; tvJieAfter.isVisible = false; tvAuspiciousDay.isVisible = true; return }
            tvAuspiciousDay.isVisible = false; tvJieBefore.isVisible = true; tvJieAfter.isVisible = true
            renderJieToggle((effMinute ?: 12 * 60) < jieMinute)
        }
    }

    // 字体放大时，节气/中气两行左右内缩，避开两侧按钮
    private fun insetSolarLines() {
        // Work is posted so the button widths are read after layout. The left inset is
        // tvJieBefore's width when visible. The right inset is the 择日 button's width, or else
        // tvJieAfter's width, or else 0. Layout params are only reassigned when a margin actually
        // changes.
        val ctx = context ?: return
        if (HlTier.k(ctx, 1.2f) == 1f && HlTier.k(ctx, 1.6f) == 1f) return  // 未放大无需处理
        viewRoot?.let { v ->
            v.layoutSolarTerms.post {
                val startIn = if (v.tvJieBefore.isVisible == true) v.tvJieBefore.width else 0
                val endIn = when { v.tvAuspiciousDay.isVisible == true -> v.tvAuspiciousDay.width
                    v.tvJieAfter.isVisible == true -> v.tvJieAfter.width; else -> 0 }
                listOf(v.tvSolarTerms, v.tvMiddleQi).forEach { lp2 ->
                    val lp = lp2.layoutParams as ConstraintLayout.LayoutParams
                    if (lp.marginStart != startIn || lp.marginEnd != endIn) { lp.marginStart = startIn; lp.marginEnd = endIn; lp2.layoutParams = lp }
                }
            }
        }
    }

    /**
     * The selected side is filled with main_color and white text. The other side gets a white
     * fill, a main_color outline and main_color text.
     */
    private fun renderJieToggle(before: Boolean) {
        fun style(tv: TextView, on: Boolean) {
            if (on) { tv.drawableShape(radius = 180f, solidColor = R.color.main_color); tv.setTextColor(resources.getColor(R.color.white)) }
            else {
                tv.drawableShape {
                    corner(180f)
                    solid(R.color.white)
                    stroke(R.color.main_color, 1f)
                }
                tv.setTextColor(resources.getColor(R.color.main_color))
            }
        }
        viewRoot?.run { style(tvJieBefore, before); style(tvJieAfter, !before) }
    }

    /**
     * 切换到交节时刻之前/之后一分钟重新查询
     */
    private fun onJieToggle(before: Boolean) {
        // Ignored when the day has no solar-term change or the query already sits on the chosen
        // side. Example: with jieMinute 870, "before" queries 869 and "after" queries 871. The
        // result stays within 0..1379. The new detail must match this minute, or
        // isStaleDayResponse drops it.
        if (jieMinute < 0) return
        if ((effMinute ?: 12 * 60) < jieMinute == before) return  // 已在该侧
        effMinute = (if (before) jieMinute - 1 else jieMinute + 1).coerceIn(0, 1379)
        renderJieToggle(before)
        getUiData()
    }

    // 今日条目详情弹窗
    private fun showJinriDialog() {
        // Uses the cached detail, so nothing opens before one has loaded. The shared adapter is
        // cleared and its footer removed, so only the jinri rows appear.
        val items = dayBean?.jinri?.filter { !it.name.isNullOrEmpty() } ?: return
        if (items.isEmpty()) return
        dialogOneAdapter.clear()
        dialogOneAdapter.addList(items.map { Pair(it.name.orEmpty(), it.desc.orEmpty()) })
        dialogOneAdapter.removeFooterView()
        showDetailContentDialog()
    }

    /**
     * Most recent dialog from showDetailContentDialog. The content observer checks it to avoid
     * opening a second dialog, and cells 4 and 7 and the Sure button dismiss it.
     */
    private var dialogClickDialog: BaseDialog? = null

    //宫格
    private val firstAdapter by lazy {
        // Any cell tap sends all twelve entries, not only the tapped one, joined with commas.
        // Example: ["a","b","c"] gives "a,b,c". The type "one_3" makes the content observer put
        // the hour before each note.
        AlmanacDayFirstAdapter().apply {
            this.onItemClick = { _, _, _ ->
                var words = ""
                for (s in getList()) words = words + s + ","
                if (words.isNotEmpty()) words = words.substring(0, words.length - 1)
                viewModel?.selectDayListDetailContentDialog(mutableMapOf("words" to words, "t" to "one_3"))
            }
        }
    }
    /**
     * Shared by the content observer, the jinri dialog and the 土王用事 dialog. It is also the default
     * adapter of showDetailContentDialog, which is why those callers clear it or set its footer
     * first.
     */
    private val dialogOneAdapter by lazy { DialogViewOneAdapter() }

    //下方九宫条目
    private val twoAdapter: AlmanacDayTwoAdapter by lazy {
        // The adapter starts with nine cells: fixed titles at 0, 2, 3, 5, 6 and 8, and blanks at
        // 1, 4 and 7 that the requests fill. onItemClick receives the cell's pair and its
        // position.
        AlmanacDayTwoAdapter().apply {
            this.add(Pair("太阳到山", ""))
            this.add(Pair("", ""))
            this.add(Pair("天帝到山", ""))
            this.add(Pair("六合财星", ""))
            this.add(Pair("", ""))
            this.add(Pair("三合吉星", ""))
            this.add(Pair("相冲", ""))
            this.add(Pair("", ""))
            this.add(Pair("胎神", ""))
            this.onItemClick = { t, o, _ ->
                when (o) {
                    0 -> {//太阳到山
                        getDialogContent("太阳到山", "five_1", true)
                    }
                    1 -> {//九星
                        // A new adapter is built from jiuXingList on each tap. averageTimes is 9
                        // once a zibai result has arrived and 0 before then. isMatch true puts the
                        // grid into layoutList1.
                        mJXAdapter = DialogContentAdapter()
                        mJXAdapter?.isMatchAverage = true
                        mJXAdapter?.averageTimes = jiuXingList.size
                        mJXAdapter?.addList(jiuXingList)

                        showDetailContentDialog(R.color.main_color, false, mJXAdapter!!, Direction.GRID, "", resources.getDimension(R.dimen.hl_10).toInt(), true)
                    }
                    2 -> {//天帝到山
                        getDialogContent("天帝到山", "seven_1", true)
                    }
                    3 -> {//六合财星
                        // The fixed word "占位" is sent and only the type six_1 differs, so the
                        // cell's own text is not part of the request.
                        getDialogContent("占位", "six_1")
                    }
                    4 -> {//造葬
                        // isZaoZang tells what the cell holds. When false, the text is split on
                        // line breaks and "。", then on "，", one row per piece, shown with black_32
                        // and hl_22 padding. Example: "A。B，C" gives rows A, B, C. When true, the
                        // "兼" rows are shown in main_color without padding. Any open dialog is
                        // dismissed first, and the title has its line break removed.
                        val zaoZang = isZaoZang
                        mJXAdapter = DialogContentAdapter()
                        val title = t?.first?.toString()
                        val color: Int
                        val padding: Int

                        val oneArr = LinkedList<Pair<String, String>>()
                        if (!zaoZang) {
                            val value = t?.second as? String
                            value?.replace("\n", "。")?.split("。")?.forEach {
                                it.split("，").forEach { v ->
                                    oneArr.add(Pair("", v))
                                }
                            }
                            color = R.color.black_32
                            padding = resources.getDimension(R.dimen.hl_22).toInt()
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            val value = t?.second as? LinkedList<String>
                            value?.forEach {
                                oneArr.add(Pair("", it))
                            }
                            color = R.color.main_color
                            padding = 0
                        }

                        mJXAdapter?.addList(oneArr)

                        dialogClickDialog?.dismissSmooth()
                        showDetailContentDialog(color, true, mJXAdapter!!, Direction.GRID, title, padding)
                    }
                    5 -> {//三合吉星
                        val second = t?.second
                        // The first character of the value is dropped before "日" is appended;
                        // empty text stays empty.
                        getDialogContent("${if (second is String) second.drop(1) else second}日", "five_1")
                    }
                    6 -> {//相冲
                        // The title of cell 6 is always "相冲" from resetTwoAdapter, so the first
                        // two characters sent are that word.
                        getDialogContent((t?.first as? String)?.substring(0, 2), "seven_3", true)
                    }
                    7 -> {//嫁娶
                        // Mirrors cell 4, using isJiaQu. The list rows carry the "女" and "男"
                        // suffixes added by the kun and qian results.
                        val jiaQu = isJiaQu
                        mJXAdapter = DialogContentAdapter()
                        val title = t?.first?.toString()
                        val color: Int
                        val padding: Int

                        val twoArr = LinkedList<Pair<String, String>>()
                        if (!jiaQu) {
                            val value = t?.second as? String
                            value?.replace("\n", "。")?.split("。")?.forEach {
                                it.split("，").forEach { v ->
                                    twoArr.add(Pair("", v))
                                }
                            }
                            color = R.color.black_32
                            padding = resources.getDimension(R.dimen.hl_22).toInt()
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            val value = t?.second as? LinkedList<String>
                            value?.forEach {
                                twoArr.add(Pair("", it))
                            }
                            color = R.color.main_color
                            padding = 0
                        }

                        mJXAdapter?.addList(twoArr)

                        dialogClickDialog?.dismissSmooth()
                        showDetailContentDialog(color, true, mJXAdapter!!, Direction.GRID, title, padding)
                    }
                    8 -> {//胎神
                        // Same fixed word as cell 3, with type seven_4.
                        getDialogContent("占位", "seven_4")
                    }
                }
            }
        }
    }

    /**
     * 弹窗内容适配器
     */
    private var mJXAdapter: DialogContentAdapter? = null

    //请求详情内容
    private fun getDialogContent(text: String?, t: String, isNews: Boolean = false) {
        // The answer arrives in the "select_day_list_detail_content_dialog" observer, which fills
        // dialogOneAdapter and opens the dialog. words may be null when the view is gone.
        viewModel?.selectDayListDetailContentDialog(mutableMapOf("words" to text, "t" to t), isNews)
    }

    /**
     * 九星列表
     */
    private val jiuXingList by lazy { LinkedList<Pair<String, String>>() }

    /**
     * Text shorter than six characters is returned as it is. Otherwise the symbol goes in at index
     * 2, and then at index 5 of the lengthened text. Example: "abcdefg" becomes "ab,cdefg" and
     * then "ab,cd,efg".
     */
    private fun getTextAddSymbol(value: TextView, symbol: Char = ','): String {
        val str = value.text?.toString() ?: ""
        val arr = StringBuilder(str)
        if (arr.isNotEmpty() && arr.length >= 6) {
            arr.insert(2, symbol)
            arr.insert(5, symbol)
        }
        return arr.toString()
    }

    //根据宜事项判断造葬标记
    private fun checkZaoZAng(value: String): String {
        // The raw yi list is split on commas and only exact items match. Any building item
        // together with 安葬 gives "造\n葬". A building item alone gives "竖\n造", and 安葬 alone gives
        // "安\n葬". Example: "动土,安葬,祭祀" gives "造\n葬". An empty result makes cell 4 fall back to its
        // text.
        val jin = arrayListOf("修造", "动土", "起工", "起基", "行墙")
        val sepSet = value.split(",")
        val anHave = sepSet.contains("安葬")
        val jinHave = jin.any { sepSet.contains(it) }
        return when {
            jinHave && anHave -> "造\n葬"
            jinHave && anHave.not() -> "竖\n造"
            jinHave.not() && anHave -> "安\n葬"
            else -> ""
        }
    }

    //根据宜事项判断嫁娶标记
    private fun checkJiaQu(value: String): String {
        // Only an exact "嫁娶" item marks cell 7. Anything else returns "" and the cell keeps its
        // text.
        val sepSet = value.split(",")
        return when {
            sepSet.contains("嫁娶") -> "嫁\n娶"
            else -> ""
        }
    }

    private fun showDetailContentDialog(
        sureTextColor: Int = R.color.black_32,
        isShowTitle: Boolean = false,
        adapter: BaseAdapter<*, *> = dialogOneAdapter,
        adapterVertical: Direction = Direction.VERTICAL,
        title: String? = "",
        padding: Int = 0,
        isMatch: Boolean = false,
        dismiss: () -> Unit = {},
    ) {
        // Each call inflates a new binding and records the dialog in dialogClickDialog before
        // showing it. The title shows only when isShowTitle is set and the title is not empty.
        // GRID uses a flexbox layout: in layoutList1 when isMatch is true, otherwise in
        // layoutList2, with the given left padding. Sure dismisses whatever dialogClickDialog
        // holds at that moment. The dismiss callback runs from the dismiss listener.
        val binding = DialogSelectDayDetailListBinding.inflate(layoutInflater)

        val dialog = BaseDialog.getInstance().invoke()
        dialogClickDialog = dialog
        dialog?.builder {
            setView(binding.root)
            setFragment(this@SelectAlmanacDayFragment)
            setShowType(ShowType.CENTER)
            setCancelable(true)
            setDialogWidth(0.95)
            setRadius(8f)
            setRadiusViewBackground(R.color.white)
        }?.setDismissListener {
            dismiss()
        }?.show { _, _ ->
            binding.let {
                it.tvTitle.isVisible = isShowTitle && title.isNullOrEmpty().not()
                it.view1.isVisible = isShowTitle && title.isNullOrEmpty().not()

                when (adapterVertical) {
                    Direction.VERTICAL -> {
                        it.layoutList1.isVisible = true
                        it.layoutList1.recycleVerticalLayout(adapter)
                    }
                    Direction.LEVEL -> {
                        it.layoutList1.isVisible = true
                        it.layoutList1.recycleLevelLayout(adapter)
                    }
                    Direction.GRID -> {
                        if (isMatch) {
                            it.layoutList1.isVisible = true
                            it.layoutList1.setPadding(padding, 0, 0, 0)
                            it.layoutList1.recycleFlexboxLayoutManager(adapter)
                        } else {
                            it.layoutList2.isVisible = true
                            it.layoutList2.setPadding(padding, 0, 0, 0)
                            it.layoutList2.recycleFlexboxLayoutManager(adapter)
                        }
                    }
                }
                it.tvSure.setOnClickListener {
                    dialogClickDialog?.dismissSmooth()
                }
                it.tvSure.setTextColor(resources.getColor(sureTextColor))

                it.tvTitle.text = title?.replace("\n", "")
            }
        }
    }

    /**
     * Cells 1 and 2 send their text with commas from getTextAddSymbol. Cells 5, 6, 7 and 9 turn
     * the display spaces back into commas. Each cell uses its own type code, which picks the kind
     * of detail.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_detail -> {
                jumpToActivity()
            }
            //保存
            R.id.img_save_case -> {
                // No arguments are passed here. The view model decides what is saved, and the
                // add_case observer shows the toast.
                viewModel?.addCase()
            }
            R.id.tv_1 -> {
                val words = viewRoot?.huangliCard?.tv1?.let { getTextAddSymbol(it) }
                getDialogContent(words, "one_1")
            }
            R.id.tv_2 -> {
                val words = viewRoot?.huangliCard?.tv2?.let { getTextAddSymbol(it) }
                getDialogContent(words, "one_2")
            }
            R.id.tv_5 -> {
                // 吉神
                val words = viewRoot?.huangliCard?.tv5?.text?.toString()?.replace(" ", ",")
                getDialogContent(words, "two_1")
            }
            R.id.tv_4 -> {
                //土王用事 / 偷休日
                val tuwangSwitch = viewRoot?.huangliCard?.tv4?.text?.toString()
                if (tuwangSwitch == "土王用事") {
                    dialogOneAdapter.clear()
                    setNoDataFooter(dialogOneAdapter, context)
                    // For 土王用事 the dialog opens empty with the no-data footer, and the footer is
                    // removed when it closes, so later lists do not keep it.
                    showDetailContentDialog(dismiss = { dialogOneAdapter.removeFooterView() })
                } else {
                    getDialogContent("偷休日", "two_2")
                }
            }
            R.id.view_tv_6 -> {
                // 宜
                val words = viewRoot?.huangliCard?.tv6?.text?.toString()?.replace(" ", ",")
                getDialogContent(words, "three_1")
            }
            R.id.tv_7, R.id.tv_8 -> {
                // 凶神
                val words = viewRoot?.huangliCard?.tv7?.text?.toString()?.replace(" ", ",")
                getDialogContent(words, "four_1")
            }
            R.id.tv_9, R.id.image_xiong -> {
                // 忌
                val words = viewRoot?.huangliCard?.tv9?.text?.toString()?.replace(" ", ",")
                getDialogContent(words, "four_2")
            }
            R.id.tv_professional -> jumpProfessionalSelect()
        }
    }

    // 按日课类型跳转到对应的日课页，并透传参数
    private fun jumpToActivity() {
        // The ordinal from the arguments is mapped to DayCourseEnum. The listed building and
        // house-related courses open the build page; every other value opens the general page.
        val target = when (EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type"))) {
            DayCourseEnum.FAMUJIAMA,
            DayCourseEnum.BIZHAICHUHUO,
            DayCourseEnum.POWICHAIXIE,
            DayCourseEnum.XINZHIDONGTU,
            DayCourseEnum.JIUZHIDONGTU,
            DayCourseEnum.QIJIXINGQIANG,
            DayCourseEnum.DINGSANGSHUZHU,
            DayCourseEnum.SHANGLIANGFENGDING,
            DayCourseEnum.RUZHAIGUIHUO,
            DayCourseEnum.ANMENANLINGZUOXIANG,
            DayCourseEnum.ANMENANLINGFANGWEI,
            DayCourseEnum.TIANJINGFANGSHUI,
            DayCourseEnum.XIUCHUZUOZAOZUOXIANG,
            DayCourseEnum.XIUCHUZUOZAOFANGWEI,
            DayCourseEnum.XIUFANGZUOXIANG,
            DayCourseEnum.XIUFANGFANGWEI -> SelectDayCourseBuildActivity::class.java
            else -> SelectDayCourseActivity::class.java
        }
        // Almost every extra is copied from this fragment's own arguments. select_time is the
        // exception and carries the date shown now. isshare is copied only when it reads as
        // non-null.
        target.startActivity {
            putBoolean("isCase", getBundleBoolean("isCase") ?: false)
            getBundleBoolean("isshare", true)?.let { putBoolean("isshare", it) }
            putString("share_bean", getBundleString("share_bean"))
            putInt("daycourse_type", getBundleInt("daycourse_type"))
            putString("select_time", dayYmd())
            putStringArrayList("time_list", getBundleStringList("time_list"))
            putStringArrayList("data_list", getBundleStringList("data_list"))
            putString("qian_ming", getBundleString("qian_ming"))
            putString("kun_ming", getBundleString("kun_ming"))
            putString("zhaixiang", getBundleString("zhaixiang"))
            putStringArrayList("zhushi", getBundleStringList("zhushi"))
            putString("zhushi0", getBundleString("zhushi0"))
            putString("zhushi1", getBundleString("zhushi1"))
            putString("zhushi2", getBundleString("zhushi2"))
            putString("zhushi3", getBundleString("zhushi3"))
            putString("zhushi4", getBundleString("zhushi4"))
            putString("xianming", getBundleString("xianming"))
            putString("shouxing", getBundleString("shouxing"))
            putStringArrayList("xianming_list", getBundleStringList("xianming_list"))
            putStringArrayList("shouxing_list", getBundleStringList("shouxing_list"))
            putString("fangwei", getBundleString("fangwei"))
            getBundleString("zhaixiang").ifEmpty { null }?.let { putString("zhaixiang", it) }
            putString("fenjin", getBundleString("fenjin"))
            putString("kuizhu", getBundleString("kuizhu"))
            putString("zaoxiang", getBundleString("zaoxiang"))
            putString("server_name", getBundleString("server_name"))
            putString("server_sub_name", getBundleString("server_sub_name"))
            putStringArrayList("jizhu", getBundleStringList("jizhu"))
            putString("ignoredBuli", getBundleString("ignoredBuli", ""))
            putString("ignoredBuliRemark", getBundleString("ignoredBuliRemark", ""))
        }
    }

    // 专业择日：会员进入专业查询页，非会员跳会员中心
    private fun jumpProfessionalSelect() {
        // The pick data comes from the cached detail, with "" for anything missing, so a tap
        // before the first response sends only the date. Non-VIP users go to VipActivity with 2
        // under the "int" key.
        if (isVip()) {
            QueryDayFromAlmanacActivity::class.java.startActivity {
                val vEast = dayYmd()
                val nongliZen = dayBean?.time?.nongli?.get(8) ?: ""
                putSerializable(
                    "params_string",
                    PickDayBean(
                        vEast,
                        nongliZen,
                        dayBean?.time?.nongli?.get(1) ?: "",
                        dayBean?.time?.nongli?.get(2) ?: "",
                        dayBean?.time?.year_name ?: "",
                        dayBean?.time?.month_name ?: "",
                        dayBean?.time?.day_name ?: "",
                        dayBean?.time?.week_day ?: "",
                        dayBean?.nayin?.year ?: "",
                        dayBean?.nayin?.month ?: "",
                        dayBean?.nayin?.day ?: "",
                    )
                )
            }
        } else {
            VipActivity::class.java.startActivity { putInt("int", 2) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any loading indicator that is still showing when the fragment is destroyed.
        dismissLoading()
    }

}

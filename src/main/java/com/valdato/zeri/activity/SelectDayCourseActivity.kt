/*
 * Shows a day course as a list of DayCourseFateBean rows, built from launch extras and a chain of
 * view-model requests. Each request's result arrives on a named LiveData observed in
 * initViewModel. The observer appends rows to courseList, takes the next person from a shared
 * queue (jizhuList, zhushiList, xianmingQueue or shouzhuQueue) and sends the next request; once
 * the queue is empty it hands courseList to mAdapter. addResultByType drives the first fill,
 * requireNetworkByType refreshes after the hour or day changes, and clearAll resets every queue
 * before another course loads. A method bar switches among extra panels that read their inputs
 * from the adapter's cards and are redrawn by one adapter data observer.
 */
package com.valdato.zeri.activity

import com.zg.daycourse.core.DaoShanBean
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.example.baselibrary.adapter.BaseMultipleAdapter
import com.example.baselibrary.utils.recycleVerticalLayout
import com.gyf.immersionbar.ImmersionBar
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.RiKeResult
import com.valdato.zeri.R
import com.valdato.zeri.adapter.SelectDayLessonAdapter
import com.valdato.zeri.adapter.SelectDayTimeJXAdapter
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.databinding.ViewTopImageBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.CourseBleed
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.onNormalClick
import com.valdato.zeri.view.QiMenLayer
import com.valdato.zeri.view.xpopupext.popup.AddCasePopup
import es.dmoral.toasty.Toasty
import java.util.ArrayList
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.example.baselibrary.utils.showToast
import com.zg.daycourse.core.AoJiResult
import com.zg.daycourse.core.DouShouResult
import com.zg.daycourse.core.ZhengTiResult
import com.zg.daycourse.core.principalTextOf
import com.zg.daycourse.core.tHourAppendList
import com.zg.daycourse.core.tHourList
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.view.AoJiRender
import com.valdato.zeri.view.DouShouRender
import com.valdato.zeri.view.ZhengTiRender
import com.valdato.zeri.zeri.PersonList
import com.example.baselibrary.utils.CalendarTool
import com.zg.daycourse.core.TwelveHourBean
import com.valdato.zeri.utils.TimeUtils
import android.annotation.SuppressLint
import com.zg.daycourse.core.CourseResBean
import com.zg.daycourse.core.YiXiJiXing
import com.zg.daycourse.core.YixiResult
import com.zg.daycourse.core.tieredTextOf
import com.valdato.zeri.shensha.ZeriShenshaSelection
import com.valdato.zeri.utils.method.isGolden
import com.valdato.zeri.utils.method.isVip
import com.example.baselibrary.utils.GsonUtils
import com.zg.daycourse.core.QianKunBean
import com.zg.daycourse.core.DaoShanMgBean
import java.util.Calendar
import com.valdato.zeri.zeri.QianKunPillars
import com.zg.daycourse.core.ShiErNaJin
import com.zg.daycourse.core.XiongXingBean
import com.zg.daycourse.core.buildQianKunList
import com.zg.daycourse.core.buildQianKunListAny
import com.example.baselibrary.utils.toJson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zg.daycourse.core.normalizeSitLocation
import com.valdato.zeri.utils.SaveCaseCacheUtils
import com.example.baselibrary.utils.drawableShape
import com.valdato.zeri.zeri.ZhushiRoute
import com.lxj.xpopup.XPopup
import com.valdato.zeri.MyApplication
import com.valdato.zeri.track.Track
import com.valdato.zeri.track.ZeriTrackParams
import com.valdato.zeri.utils.WxShareUtil

// 每日时课
/**
 * 选择日课行为
 */
class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {

    /**
     * Keys for state saved in onSaveInstanceState and read back in initView, plus a handler for a
     * yixi result that works on the activity's private members.
     */
    private companion object {
        /**
         * Holds methodSel; initView restores it only when the saved value is above zero and the
         * method bar is visible.
         */
        const val KEY_METHOD = "zr_course_method"
        /**
         * Holds selectTime; initView restores it only when the saved value still appears in
         * selectTimeList.
         */
        const val KEY_SELECT_TIME = "zr_course_select_time"

        //处理易系结果回调
        private fun handleYixiResult(activity: SelectDayCourseActivity, model: AppViewModel, result: YixiResult?) {
            // A null result does nothing. Any exception in the chain below is swallowed, so a
            // failed step stops the chain without a message.
            result?.let {
                try {
                    //判断adapter数据数组是否为空
                    if (activity.isAdapterNotEmpty()) {
                        // Refreshes the existing four-row card in place when the adapter already
                        // has rows; on the first fill the card is added to courseList instead.
                        activity.notifyItemViewFive(it)
                    } else activity.addItemViewFive(it)
                    activity.addYixiItemViewSix(it, "山家吉星", "山家凶星")
                    // takeIf turns an empty xianming extra into null, so only a non-empty one
                    // starts the xianming request. acquireXianmingStr returns Unit, which is not
                    // null, so the run block is then skipped.
                    activity.getBundleString("xianming")?.takeIf { it.isNotEmpty() }?.let {
                        activity.acquireXianmingStr()
                    } ?: run {
                        // With collected jizhu people, the follow-up request depends on the type.
                        // With none, only KAISHENGJI continues, after prependShouzhu has filled
                        // jizhuList.
                        if (activity.jizhuList.isNotEmpty()) {
                            when (EnumUtils.getEnumByOridinal(activity.type)) {
                                DayCourseEnum.POTU, DayCourseEnum.ANZANG, DayCourseEnum.XIUFENFANGWEI -> activity.acquireFengshuiStr(true)

                                DayCourseEnum.KAISHENGJI -> {
                                    // Puts the shouzhu people at the head of jizhuList before the
                                    // fengshui chain starts, so the first shouzhuPending answers
                                    // are labelled 寿主.
                                    activity.prependShouzhu()
                                    activity.acquireFengshuiStr(true)
                                }
                                DayCourseEnum.SHUBEI -> activity.acquireXianMing(activity.getBundleString("zhaixiang"))
                                // The person date gets the "-6-6" suffix, the same form every
                                // per-person request in this class uses.
                                DayCourseEnum.XIETUYUANFEN -> activity.acquireRikeZhushi(zTime = "${activity.jizhuList[0]}-6-6")
                                else -> {}
                            }
                        } else {
                            when (EnumUtils.getEnumByOridinal(activity.type)) {
                                DayCourseEnum.KAISHENGJI -> {
                                    activity.prependShouzhu()
                                    activity.acquireFengshuiStr(true)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }catch (e:Exception){}
            }
        }
    }

    /**
     * Created anew each time the save button is tapped, in showAddCasePopup.
     */
    private var addCasePopup: AddCasePopup? = null

    /** 日课结果，用于换算公历/农历时间 */
    var rikeResult: DayResultQ? = null

    /** 当前选中的时辰下标 */
    /**
     * 选择的时辰
     */
    //选择的时辰index
    var selectIndex: Int = 0

    // 行为类型（DayCourseEnum 的序号）
    //类型
    /** 当前数据类型 */
    private var type = 0

    /** 当前选中的起卦方式下标 */
    private var methodSel = 0

    // prependShouzhu 插入集主队首的人数
    /** 开生计：仍需以「寿主」标注的课程数 */
    private var shouzhuPending = 0

    /**
     * The url, shan and xiang of the last xianming request. The anzang_xianming observer replays
     * them after dropping the queue head, so the next person is asked with the same parameters.
     */
    private var xianmingReq: Triple<String, String, String>? = null

    /** 起卦日期 */
    var selectTime: String = ""

    /**
     * Read from the qian_ming extra. setData reformats it to the 年月日 pattern unless it already
     * contains 年 or is only digits. acquireQian appends "-06-06" to it by default.
     */
    private var qianYear: String = ""

    /**
     * Handled like qianYear but read from kun_ming; acquireKun appends "-06-06" by default.
     */
    private var kunYear: String = ""

    /**
     * Read from qian_ming_solar in setData and kept beside the reformatted qianYear.
     */
    private var qianYearSolar: String = ""

    /**
     * Read from KUN_MING_solar in setData.
     */
    private var kunYearSolar: String = ""

    /**
     * Set in addResultByType or requireNetworkByType from the zhaixiang or fangwei extra, or, for
     * SHUBEI, from the xiang part of the sitting string. The value "未知" skips the yixi cards and
     * goes straight to the zhushi chain.
     */
    private var zhaixiang: String = ""

    /**
     * Raw JSON strings for the courses in data_list. previousCourse and nextCourse pick the first
     * one that contains the new selectTime and copy its date fields into the case cache.
     */
    private var selectDataList = ArrayList<String>()

    /** 择时 */
    private var selectTimeList = ArrayList<String>()

    /** 主事 */
    private var zhushiList = ArrayList<String>()

    /** 修方 */
    private var xiufangList = ArrayList<String>()

    /** 祭主 */
    private var jizhuList = ArrayList<String>()

    /**
     * 处理仙命
     */
    /** 显明 */
    private var xianmingQueue = ArrayList<String>()

    /** 受主 */
    private var shouzhuQueue = ArrayList<String>()

    /**
     * vvip values from mingguidaoshan, appended by addPoTuMingguiList without removing repeats;
     * emptied by removeNotify and clearAll.
     */
    private var potuList = ArrayList<String>()

    /**
     * vvip values from every suiguidaoshan entry. addPoTuSuiguiList removes repeats after each
     * append and keeps first-seen order.
     */
    private var suiguiList = ArrayList<String>()

    /**
     * Set by the rike_qian observer. addQianKunItemViewSix dereferences it with !!, which holds
     * because the kun request is sent only from that observer.
     */
    private var qianBean: RiKeResult? = null

    /**
     * Set by the rike_kun observer just before addQianKunItemViewSix and addLiuKunItemViewSix read
     * it.
     */
    private var kunBean: RiKeResult? = null

    /**
     * Staging list of rows. Each step of a request chain appends here, and the last step passes
     * the whole list to mAdapter through addAllList or clearAndAdd.
     */
    private val courseList = ArrayList<DayCourseFateBean>()

    /** 农历时间 */
    private var lunrTimeStr = ""

    /** 阳历时间 */
    private var solarTimeStr = ""

    /** 分享json */
    private var shareJsonStr = ""

    /**
     * Set by clearAll. The next requireNetworkByType resets it and reruns resortSelectIndex,
     * because clearAll put selectIndex back to zero.
     */
    private var isClear = false

    /**
     * Guards bindLayerObserver so the adapter gets one observer, however often a panel is shown.
     */
    private var layerObserverBound = false

    /**
     * Labels of the method pills. The pill at index i selects the panel code zdModes[i], so both
     * lists must keep the same order and length.
     */
    private val zdMethods = listOf("丛辰", "正体", "斗首", "奇门", "鳌极")

    /** 各方式按钮对应的起局类型 */
    private val zdModes = listOf(0, 1, 2, 3, 5)

    /** 显示方法栏的模块 */
    private val zdMethodEnabledTypes = setOf(
        DayCourseEnum.XINZHIDONGTU, DayCourseEnum.JIUZHIDONGTU,
        DayCourseEnum.QIJIXINGQIANG, DayCourseEnum.DINGSANGSHUZHU, DayCourseEnum.RUZHAIGUIHUO,
        DayCourseEnum.ANMENANLINGZUOXIANG, DayCourseEnum.ANMENANLINGFANGWEI, DayCourseEnum.TIANJINGFANGSHUI,
        DayCourseEnum.XIUFANGZUOXIANG, DayCourseEnum.XIUFANGFANGWEI, DayCourseEnum.POTU, DayCourseEnum.ANZANG,
        DayCourseEnum.KAISHENGJI, DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENZUOXIANG, DayCourseEnum.XIUFENFANGWEI
    )

    /** 以吉主与先命人参数起正体/斗首局的日课类型 */
    private val zhengTiYinZhaiTypes = setOf(
        DayCourseEnum.POTU, DayCourseEnum.ANZANG,
        DayCourseEnum.KAISHENGJI, DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENZUOXIANG,
        DayCourseEnum.XIUFENFANGWEI
    )

    /** 正体时辰列表 Adapter */
    private val ztHoursAdapter by lazy { SelectDayLessonAdapter() }

    /** 正体神煞列表 Adapter */
    private val ztShenShaAdapter by lazy { SelectDayTimeJXAdapter() }

    /** 金精鳌极时辰列表 Adapter */
    private val ajHoursAdapter by lazy { SelectDayLessonAdapter() }

    /** 斗首时辰列表 Adapter */
    private val dsHoursAdapter by lazy { SelectDayLessonAdapter() }

    /**
     * Created on first use, which forces viewRoot with !!, so it must not be touched before the
     * binding exists. clearAll resets it for a new course.
     */
    private val qmLayer by lazy {
        QiMenLayer(this, viewRoot!!.qimenContent, SelectDayCourseQmHost(this))
    }

    /**
     * Base of the shared page address; shareWx appends the share_bean extra to it unchanged.
     */
    private var shareUrl = "https://share.example/pages/dayPick/children/rikeShare?data="

    /**
     * Built on first use. For JIAQU the header image gets zero height and is hidden; for every
     * other type CourseBleed sizes it.
     */
    val mAdapter: BaseMultipleAdapter<DayCourseFateBean> by lazy {
        val courseAdapter = BaseMultipleAdapter<DayCourseFateBean>()
        courseAdapter.addHeadView<ViewTopImageBinding>(this@SelectDayCourseActivity) { params, head ->
            if(EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type")) == DayCourseEnum.JIAQU){
                params.height = 0
                head.root.visibility = View.GONE
            }else{
                // 通栏头图出血
                CourseBleed.applyHeader(this@SelectDayCourseActivity, head.root)
            }
        }

        // A click while loadData is true is ignored, so a second tap cannot start another request
        // before the first is handled.
        courseAdapter.onItemClick = { bean, pos, func ->
            if (!courseAdapter.loadData){
                courseAdapter.loadData = true
                selectIndex = pos
                //修改父数据下面子数据选中状态
                bean?.itemThreeList?.forEach { it.isSelected = false }
                // Only one hour in the card is selected at a time; pos is both the hour index and
                // the new selectIndex.
                bean?.itemThreeList?.get(pos)?.isSelected = true
                // func reports the card's own adapter position, and only that row is redrawn.
                courseAdapter.notifyPositionItemChanged(func?.invoke() as Int)
                // Requests the detail for the new hour. The day_detail_by_q observer then takes
                // the refresh path, because the adapter already has rows.
                acquireDetail()
            }
        }
        courseAdapter
    }

    /**
     * Draws the content under a transparent status bar with light icons instead of fitting it
     * inside the system bars.
     */
    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        super.overloadImmersiveBar(immersionBar)
        immersionBar.statusBarDarkFont(false).fitsSystemWindows(false).transparentStatusBar()
    }


    /**
     * Order matters. setData must run before acquireDetail, because the request reads selectTime.
     * initViewModel must register the observers before any request is sent.
     */
    override fun initView(savedInstanceState: Bundle?) {
        buildMethods()
        viewRoot?.layoutTitleBar?.setTitleColor(R.color.white)
        viewRoot?.layoutTitleBar?.openImmersion()
        viewRoot?.layoutTitleBar?.setBackgroundBarColor(R.color.main_color)

        // Shows the ignored-disadvantage notice only when the ignoredBuli extra is set.
        viewRoot?.tvIgnoredBuli?.let { renderIgnoredBuli(it) }

        // Save actions are offered only when isCase compares equal to false; a page opened from a
        // saved case gets no save button.
        if(getBundleBoolean("isCase") == false){
            viewRoot?.layoutTitleBar?.setTextEndString("保存", 14f)
            viewRoot?.layoutTitleBar?.setImageEndIcon(R.drawable.drawable_save_case,0)
            viewRoot?.layoutTitleBar?.setTextEndColor(R.color.white)
            viewRoot?.layoutTitleBar?.onTextRightClick = { showAddCasePopup() }
            viewRoot?.layoutTitleBar?.onImageRightClick = { showAddCasePopup() }
        }
        // Share is offered on every page, whether or not it shows a saved case.
        viewRoot?.layoutTitleBar?.setTextEndString2("分享", 14f)
        viewRoot?.layoutTitleBar?.setImageEndIcon2(R.drawable.drawable_share,0)
        viewRoot?.layoutTitleBar?.setTextEndColor2(R.color.white)
        viewRoot?.layoutTitleBar?.onTextRightClick2 = {
            shareWx()
        }
        viewRoot?.layoutTitleBar?.onImageRightClick2 = {
            shareWx()
        }
        viewRoot?.layoutRc?.let {
            it.recycleVerticalLayout(mAdapter)
        }

        // 页面底部切换 1.5s内不能重复点击
        viewRoot?.layoutUp?.let { layoutUp ->
            layoutUp.onNormalClick(1500L, action = {
                if (!mAdapter.loadData)
                    previousCourse()
            })
        }
        // Both buttons do nothing while a load is in progress, on top of the 1.5 s click throttle.
        viewRoot?.layoutLast?.let { layoutLast ->
            layoutLast.onNormalClick(1500L, action = {
                if (!mAdapter.loadData)
                    nextCourse()
            })
        }

        // The previous/next bar is hidden when the page shows a saved case.
        viewRoot?.layoutBottom?.visibility = if (getBundleBoolean("isCase") == true) View.GONE else View.VISIBLE
        // Opened from the almanac, the previous and next buttons are hidden while the bar itself
        // stays.
        if(getBundleBoolean("is_almanac") == true){
            viewRoot?.layoutUp?.visibility = View.GONE
            viewRoot?.layoutLast?.visibility = View.GONE
        }

        if (getBundleBoolean("isCase") == true) viewRoot?.layoutBottom?.visibility = View.GONE
        // 沉浸滚动页：标题栏、方法栏与底栏出血
        viewRoot?.let { binding ->
            CourseBleed.install(
                this@SelectDayCourseActivity,
                listOf(binding.layoutTitleBar, binding.zdMethods, binding.zdMethodsLine,
                    binding.layoutBottom),
                nested = binding.nestedScrollView,
                tabBars = listOf(binding.zhengtiScroll, binding.doushouScroll,
                    binding.qimenScroll, binding.aojiScroll),
                heroCard = { (mAdapter.headViewBinding as ViewTopImageBinding?)?.root },
            )
        }

        // The observers must exist before acquireDetail below produces the first result.
        initViewModel()
        setData()
        // 恢复选中时间
        savedInstanceState?.let {
            // Only a saved time that still appears in time_list replaces the one from the extras.
            it.getString(KEY_SELECT_TIME)?.let { st -> if (selectTimeList.contains(st)) selectTime = st }
        }
        // Starts the chain: the day_detail_by_q result reaches addResultByType while the adapter
        // is empty.
        acquireDetail()
        // Index 0 is skipped because buildMethods already selected it.
        savedInstanceState?.let { bundle ->
            // 仅当方法栏可见时才恢复选中的方法
            bundle.getInt(KEY_METHOD, 0).takeIf { it > 0 && viewRoot?.zdMethods?.visibility == View.VISIBLE }?.let { selectMethod(it) }
        }
    }

    /** 保存选中时间与选中方法。 */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so a recreated page reloads the same course instead of the select_time extra.
        outState.putString(KEY_SELECT_TIME, selectTime)
        outState.putInt(KEY_METHOD, methodSel)
    }

    /**
     * Shows the method bar only for types in zdMethodEnabledTypes; for other types it stays hidden
     * and no pill is made.
     */
    private fun buildMethods() {
        // 仅部分模块显示方法栏
        val showPill = EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type")) in zdMethodEnabledTypes
        viewRoot?.zdMethods?.visibility = if (showPill) View.VISIBLE else View.GONE
        viewRoot?.zdMethodsLine?.visibility = if (showPill) View.VISIBLE else View.GONE
        if (!showPill) return
        viewRoot?.zdMethodsBox?.run {
            // Removes old pills so a second call does not add duplicates.
            removeAllViews()
            zdMethods.forEachIndexed { i, name ->
                val pill = TextView(this@SelectDayCourseActivity).apply {
                    text = name
                    textSize = 14f
                    gravity = Gravity.CENTER
                    // Sizes are given in dp and converted by dpZd.
                    minWidth = 52.dpZd()
                    setPadding(14.dpZd(), 6.dpZd(), 14.dpZd(), 6.dpZd())
                    setOnClickListener { selectMethod(i) }
                }
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The first pill has no leading margin; later ones get 6 dp.
                if (i > 0) lp.marginStart = 6.dpZd()
                pill.layoutParams = lp
                addView(pill)
            }
            // Index 0 maps to mode 0, which hides every panel and sends no request.
            selectMethod(0) // 默认选中丛辰
        }
    }

    /** 切换起卦方式：高亮所选按钮，切换各结果区域的显隐并起局 */
    private fun selectMethod(sel: Int) {
        // Stored before the null check, so onSaveInstanceState saves the choice even without a
        // bar.
        methodSel = sel
        val box = viewRoot?.zdMethodsBox ?: return
        // Restyles every pill: the chosen one gets the filled background and white bold text, the
        // rest the plain look.
        for (i in 0 until box.childCount) {
            val tv = box.getChildAt(i) as? TextView ?: continue
            val on = (i == sel)
            tv.background = ContextCompat.getDrawable(this, if (on) R.drawable.bg_zd_method_on else R.drawable.bg_zd_method)
            tv.setTextColor(Color.parseColor(if (on) "#FFFFFF" else "#8C6F5E"))
            tv.setTypeface(Typeface.SERIF, if (on) Typeface.BOLD else Typeface.NORMAL)
        }
        // Maps the pill index to a panel code. For example, sel 4 gives zdModes[4] = 5, the 鳌极
        // panel. An index outside zdModes falls back to 0, which hides all four panels.
        val type = if (sel in zdModes.indices) zdModes[sel] else 0
        viewRoot?.zhengtiScroll?.visibility = if (type == 1) View.VISIBLE else View.GONE
        viewRoot?.doushouScroll?.visibility = if (type == 2) View.VISIBLE else View.GONE
        viewRoot?.qimenScroll?.visibility = if (type == 3) View.VISIBLE else View.GONE
        viewRoot?.aojiScroll?.visibility = if (type == 5) View.VISIBLE else View.GONE
        // Each show method sends a request whose observer renders the panel, so nothing is drawn
        // until the result arrives.
        when (type) {
            1 -> showZhengTi()
            2 -> showDouShou()
            3 -> showQiMen()
            5 -> showAoJi()
            else -> { }
        }
    }

    /** 当前坐山：取坐向或 fangwei 参数的首字，两者都为空时返回空串 */
    internal fun currentShan(): String {
        // Index 0 of the normalized sitting string is the shan, so "ABCD" returns "A". Without a
        // sitting string, the first character of the fangwei extra is used instead.
        val zx = acquireZuoxiangStr()
        if (zx.isNotEmpty()){
            return zx.substring(0,1)
        }
        val sp = getBundleString("fangwei")

        if (sp.isNotEmpty()){

            return sp.substring(0,1);
        }
        // Callers treat the empty string as no shan; showAoJi then stops with a toast.
        return ""
    }

    /** 显示正体区域并请求正体结果 */
    private fun showZhengTi() {
        viewRoot?.zhengtiScroll?.visibility = View.VISIBLE
        // Registers the adapter observer once, so later list changes redraw this panel.
        bindLayerObserver()
        // Clears the old panel before the request, so stale results are not shown while waiting.
        viewRoot?.zhengtiContent?.let { ZhengTiRender.clear(it) }
        // Shell types take their people from the jizhu extra and also send the xianming people.
        // Other types use the zhushi extras and send an empty xianming.
        val isShell = zhengTiYinZhaiTypes.contains(EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type")))
        // The time sent is selectTime and the clock string for the selected hour, joined by a
        // space.
        val time = "$selectTime ${tHourAppendList[selectIndex]}"
        val sjfj = acquireShanJianFenjin()
        val jizhu = if (isShell) (getBundleStringList("jizhu") ?: emptyList<String>()) else acquireZhushi()
        // Index 1 of acquireShanJianFenjin is the xiang. Empty people are dropped before joining
        // with commas, so ["A", "", "B"] becomes "A,B".
        viewModel?.acquireZhengTi(time, currentShan(), sjfj.getOrNull(1) ?: "",
            jizhu.filter { it.isNotEmpty() }.joinToString(","), if (isShell) PersonList.joinParam(xianmingPersons()) else "", isShell)
    }

    /** 渲染正体结果、神煞列表与时辰列表 */
    private fun renderZhengTi(r: ZhengTiResult) {
        // Returns without drawing when the view is gone.
        val vb = viewRoot?.zhengtiContent ?: return
        // The viewType 1 card holds the principal text shown in the panel header; a missing card
        // passes null to principalTextOf.
        val card = mAdapter.mListData?.firstOrNull { cc -> cc.viewType == 1 }
        ZhengTiRender.render(this, vb, r, principalTextOf(card), aoJiXiangXuanText())
        val card2 = mAdapter.mListData?.firstOrNull { cc -> cc.courseResList.isNotEmpty() }
        // Uses the first card that has shensha rows; with none, the list is empty.
        ZhengTiRender.bindShenSha(vb, card2?.courseResList ?: emptyList(), ztShenShaAdapter)
        val card3 = mAdapter.mListData?.firstOrNull { cc -> cc.itemThreeList.isNotEmpty() }
        // Tapping an hour in the panel changes selectIndex, requests the 正体 result again and
        // reloads the day detail, so the main list follows.
        ZhengTiRender.bindHours(vb, card3?.itemThreeList ?: arrayListOf(), ztHoursAdapter, selectIndex) { index ->
            selectIndex = index; showZhengTi(); acquireDetail()
        }
    }

    /** 显示金精鳌极区域，按坐山与所选时辰请求起局；未选坐山时只提示 */
    private fun showAoJi() {
        viewRoot?.aojiScroll?.visibility = View.VISIBLE
        bindLayerObserver()
        viewRoot?.aojiContent?.let { AoJiRender.clear(it) }
        val shanzi = currentShan()
        // 鳌极 needs a shan; without one, only the toast is shown and nothing is requested.
        if (shanzi.isEmpty()) {
            showToast("未选择坐山，金精鳌极无法起局")
            return
        }
        // The result arrives on the "aoji" LiveData and is drawn by renderAoJi.
        viewModel?.acquireAoJi("$selectTime ${tHourAppendList[selectIndex]}", shanzi)
    }

    /** 渲染金精鳌极结果与时辰列表 */
    private fun renderAoJi(r: AoJiResult) {
        val vb = viewRoot?.aojiContent ?: return
        val card = mAdapter.mListData?.firstOrNull { cc -> cc.viewType == 1 }
        AoJiRender.render(this, vb, r, principalTextOf(card), aoJiXiangXuanText())
        val card3 = mAdapter.mListData?.firstOrNull { cc -> cc.itemThreeList.isNotEmpty() }
        // Unlike the 正体 panel, tapping an hour here redraws only this panel; the main list keeps
        // its detail.
        AoJiRender.bindHours(vb, card3?.itemThreeList ?: arrayListOf(), ajHoursAdapter, selectIndex) { index ->
            selectIndex = index; showAoJi()
        }
    }

    /** 公元、农历时间及课格（有时）的说明文字 */
    private fun aoJiXiangXuanText(): String {
        // Builds the date block shared by the 正体, 斗首 and 鳌极 panels.
        val card2 = mAdapter.mListData?.firstOrNull { cc -> cc.viewType == 2 }
        val times = changeSolarLunr(rikeResult?.time?.str)
        // With times holding solar and lunar text and selectIndex 3, the line is the solar date
        // followed by tHourList[3]. A missing part becomes an empty string instead of throwing.
        val dateTime = (times.getOrNull(0) ?: "") + (tHourList.getOrNull(selectIndex) ?: "")
        // The lunar line joins the lunar date, the timeSortList entry for the hour and the suffix
        // 时.
        val LunarTime = (times.getOrNull(1) ?: "") + (timeSortList.getOrNull(selectIndex) ?: "") + "时"
        return buildString {
            append("公元：$dateTime\n农历：$LunarTime")
            val kegeStr = card2?.courseStr ?: ""
            // The 课格 line is added only when the viewType 2 card has non-empty course text.
            if (kegeStr.isNotEmpty()) append("\n课格：$kegeStr")
        }
    }

    /** 显示斗首区域并请求斗首结果 */
    private fun showDouShou() {
        viewRoot?.doushouScroll?.visibility = View.VISIBLE
        bindLayerObserver()
        viewRoot?.doushouContent?.let { DouShouRender.clear(it) }
        val time = "$selectTime ${tHourAppendList[selectIndex]}"
        // Uses the same shell test as showZhengTi.
        val isShell = zhengTiYinZhaiTypes.contains(EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type")))
        // 取首个非空的吉主；没有时以起局时间代替
        val jizhu = (if (isShell) (getBundleStringList("jizhu") ?: emptyList<String>()) else acquireZhushi()).firstOrNull { it.isNotEmpty() }
        // The person time gets the "-6-6" suffix; with no person, the course time itself is sent
        // in its place.
        viewModel?.acquireDouShou(isShell, time, jizhu?.let { "$it-6-6" } ?: time, currentShan())
    }

    /** 渲染斗首结果与时辰列表 */
    private fun renderDouShou(d: DouShouResult) {
        val vb = viewRoot?.doushouContent ?: return
        val card = mAdapter.mListData?.firstOrNull { cc -> cc.viewType == 1 }
        DouShouRender.render(this, vb, d, principalTextOf(card), aoJiXiangXuanText(), currentShan())
        val card3 = mAdapter.mListData?.firstOrNull { cc -> cc.itemThreeList.isNotEmpty() }
        // Tapping an hour redraws only this panel.
        DouShouRender.bindHours(vb, card3?.itemThreeList ?: arrayListOf(), dsHoursAdapter, selectIndex) { index ->
            selectIndex = index; showDouShou()
        }
    }

    /**
     * Public so the 奇门 layer host can call it; the layer draws into qimenContent itself.
     */
    fun showQiMen() {
        viewRoot?.qimenScroll?.visibility = android.view.View.VISIBLE
        // observer 只绑定一次
        bindLayerObserver()
        qmLayer.show()
    }

    /** 绑定一次 adapter 的数据变化回调，数据变化后重画当前显示的版块。 */
    private fun bindLayerObserver() {
        // Every call after the first returns at once.
        if (layerObserverBound) return
        layerObserverBound = true
        // All change kinds go to one repaint, so inserts, removals and in-place updates all redraw
        // the visible panel.
        mAdapter.registerAdapterDataObserver(object : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            override fun onChanged() = repaint()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = repaint()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = repaint()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = repaint()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = repaint()
            private fun repaint() {
                val b = viewRoot ?: return
                // Posting waits until the adapter has applied the change before the panel reads
                // its cards.
                b.qimenScroll.post {
                    // The page may be gone by the time the posted block runs.
                    if (isFinishing || isDestroyed) return@post
                    // 哪个 ScrollView 正显示就重画哪个版块
                    when {
                        // selectMethod shows at most one panel, so the first visible one in this
                        // order is the one redrawn; it is scrolled to its top first.
                        b.qimenScroll.visibility == android.view.View.VISIBLE -> {
                            b.qimenScroll.scrollTo(0, 0)
                            showQiMen()
                        }
                        b.doushouScroll.visibility == android.view.View.VISIBLE -> {
                            b.doushouScroll.scrollTo(0, 0)
                            showDouShou()
                        }
                        b.zhengtiScroll.visibility == android.view.View.VISIBLE -> {
                            b.zhengtiScroll.scrollTo(0, 0)
                            showZhengTi()
                        }
                        b.aojiScroll.visibility == android.view.View.VISIBLE -> {
                            b.aojiScroll.scrollTo(0, 0)
                            showAoJi()
                        }
                    }
                }
            }
        })
    }

    /**
     * Converts dp to pixels by truncation, so 14 dp at density 2.75 is 38.5 and becomes 38.
     */
    private fun Int.dpZd(): Int {
        val scale = resources.displayMetrics.density
        return (this * scale).toInt()
    }

    private fun setData() {
        qianYearSolar = getBundleString("qian_ming_solar")
        kunYearSolar = getBundleString("KUN_MING_solar")
        qianYear = getBundleString("qian_ming")
        kunYear = getBundleString("kun_ming")
        // The regex "[0-9]*" also matches the empty string, so an empty value is left unchanged.
        // Any other value is converted from the yyyy-MM-dd HH:mm pattern to the 年月日 pattern.
        if (!qianYear.contains("年") && !"[0-9]*".toRegex().matches(qianYear)){
            qianYear = CalendarTool.getStringByFormat(qianYear,"yyyy-MM-dd HH:mm","yyyy年MM月dd日 HH时mm分")
        }
        if (!kunYear.contains("年") && !"[0-9]*".toRegex().matches(kunYear)){
            kunYear = CalendarTool.getStringByFormat(kunYear,"yyyy-MM-dd HH:mm","yyyy年MM月dd日 HH时mm分")
        }
        // DayCourseEnum ordinal used by every type switch in this class.
        type = getBundleInt("daycourse_type")
        selectTime = getBundleString("select_time")
        // The lists are appended to, not replaced, so setData must run once per page.
        getBundleStringList("time_list")?.let {
            selectTimeList.addAll(it)
        }
        getBundleStringList("data_list")?.let {
            selectDataList.addAll(it)
        }
        viewRoot?.layoutTitleBar?.setImageBack(R.mipmap.icon_white_back)
        // The title is the type's value followed by 日课.
        viewRoot?.layoutTitleBar?.setTitle(EnumUtils.getEnumByOridinal(type).value + "日课",18f)

    }

    /**
     * Header row (viewType 0) holding the first two characters of each calYear result for qian and
     * kun; kunFirst asks the row to list kun first.
     */
    private fun addQianKunYear(kunFirst: Boolean = false){
        courseList.add(DayCourseFateBean(viewType = 0, qianMing = TimeUtils.calYear(qianYear,"yyyy年MM月dd日 HH时mm分").substring(0,2),
            kunMing = TimeUtils.calYear(kunYear,"yyyy年MM月dd日 HH时mm分").substring(0, 2), kunFirst = kunFirst))
    }

    /**
     * Updates only the header rows staged in courseList, and only with non-empty values, so
     * passing "" leaves that side unchanged. The adapter sees the change when courseList is handed
     * over.
     */
    private fun notifyQianKunYear(qianMing: String,kunMing: String){
        courseList.forEach {
            if (it.viewType == 0){
                if (qianMing.isNotEmpty()){
                    it.qianMing = qianMing
                }
                if (kunMing.isNotEmpty()){
                    it.kunMing = kunMing
                }
            }
        }
    }

    /**
     * Summary row (viewType 1). Every field defaults to empty, so each type fills only the parts
     * it shows.
     */
    private fun addItemViewOne(zhaiXiangStr: String = "", zhushiStr: String = "", fangweiStr: String = "",
                               xianmingStr: String = "", zuoxiangStr: String = "", jizhuStr: String = "",
                               shouxingStr: String = "", xianmingFirst: Boolean = false){
        courseList.add(
            DayCourseFateBean(
                viewType = 1,
                zhaiXiangTitle = zhaiXiangStr,
                fangweiStr = fangweiStr,
                zhushiStr = zhushiStr,
                xianmingStr = xianmingStr,
                zuoxiangStr = zuoxiangStr,
                jizhuStr = jizhuStr,
                shouxingStr = shouxingStr,
                xianmingFirst = xianmingFirst
            )
        )
    }

    /**
     * Date row (viewType 2): the solar date with the hour from tHourList, and the lunar date with
     * the hour from timeSortList and 时. It needs rikeResult with a time string, since an empty
     * list from changeSolarLunr has no index 0.
     */
    private fun addItemViewTwo(classStr: String = ""){
        val strList = changeSolarLunr(rikeResult?.time?.str)
        courseList.add(
            DayCourseFateBean(
                viewType = 2,
                solarTime = strList[0] + tHourList[selectIndex],
                lunrTime = strList[1] + timeSortList[selectIndex] + "时",
                courseStr = classStr
            )
        )
    }

    /**
     * The loop runs forward once, so a move onto another flagged hour moves again. With
     * selectIndex 2 and hours 2 and 3 flagged, the index ends at 4.
     */
    private fun resortSelectIndex(){
        // 选中的时辰为退、破、凶、空时往后顺延一个
        timeSortList.forEachIndexed { key, value ->
            getShierNayin(value)?.apply {
                // mbjg is the flag shown after each hour; hours with these four values are passed
                // over.
                if (selectIndex == key && (mbjg == "退" || mbjg == "破" || mbjg == "凶" || mbjg == "空")){
                    selectIndex++
                }
            }
        }
    }

    /**
     * Rewrites the course text of the first type-2 row in the adapter, and the default "" clears
     * it. Without such a row nothing happens.
     */
    private fun notifyItemViewTwo(classStr: String = ""){
        val list = mAdapter.mListData?.filter { it.itemViewType == 2 }?.let {
            it.ifEmpty { null }
        }
        list?.get(0)?.apply {
            this.courseStr = classStr
            // Redraws only that row.
            mAdapter.notifyPositionItemChanged(mAdapter.mListData!!.indexOf(list[0]))
        }
    }

    /**
     * Hour row (viewType 3). Only hours whose nayin has an mbjg are added, so sdata lines up with
     * timeSortList only when every hour has one, which selectIndex relies on.
     */
    private fun addItemViewThree(bean: DayResultQ, showCourse: Boolean = true){
        var name = bean.time?.hour_name?:""
        val sdata = ArrayList<TwelveHourBean>()
        val hData = ArrayList<String>()
        timeSortList.forEachIndexed { key, value ->
            getShierNayin(value)?.mbjg?.let {
                // 时辰名称取当前选中的时辰
                name = getShierNayin(timeSortList[selectIndex])?.let { sen ->
                    sen.name?:""
                }.toString()
                sdata.add(TwelveHourBean("$value" + "时" + it,false,getShierNayin(value)?.jishi_mark ?: "" ))
            }
        }
        // Marks the selected hour; selectIndex must fall inside sdata.
        sdata[selectIndex].isSelected = true
        when(EnumUtils.getEnumByOridinal(type)){
            // These types show the chosen hour's name in the type-2 course text, which is updated
            // here in courseList.
            DayCourseEnum.QIANXI, DayCourseEnum.ANXIANG ->{
                courseList.filter { it.itemViewType == 2 }.let {
                    it.ifEmpty { null }
                }?.let { list ->
                    // 更新日课显示的年月日及时辰
                    timeSortList[selectIndex].let {
                        getShierNayin(it)?.let {
                            list[0].courseStr = rikeResult?.time?.year_name + " " + rikeResult?.time?.month_name + " " + rikeResult?.time?.day_name + " " + it.name + " "
                        }
                    }
                }
            }
            // For these types the row carries four nayin values: year, month, day and the selected
            // hour.
            DayCourseEnum.KAISHENGJI,DayCourseEnum.POTU,DayCourseEnum.ANZANG,DayCourseEnum.ANDUIMO,DayCourseEnum.SHUBEI,
            DayCourseEnum.CHUANJIN,DayCourseEnum.XIUFENFANGWEI,DayCourseEnum.XIUFENZUOXIANG,DayCourseEnum.XIETUYUANFEN ->{
                hData.add(bean.nayin?.year?:"")
                hData.add(bean.nayin?.month?:"")
                hData.add(bean.nayin?.day?:"")
                hData.add(bean.shiernayin?.get(selectIndex)?.nayin?:"")
            }else ->{

            }
        }
        courseList.add(
            DayCourseFateBean(
                viewType = 3,
                yearName = bean.time?.year_name?:"",
                monthName = bean.time?.month_name?:"",
                dayName = bean.time?.day_name?:"",
                hourName = name,
                itemThreeList = sdata,
                ymdhList = hData,
                showCourse = showCourse
            )
        )
    }

    /**
     * Writes the four lunliushen names (year, month, day, hour) into each hour row. When the
     * adapter has rows, its rows are changed and redrawn; otherwise the staged rows in courseList
     * get the values and show once courseList is handed over.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun notifyItemViewThree(bean: RiKeResult){
        if(isAdapterNotEmpty()){
            val listData= mAdapter.mListData
            if (listData != null) {
                for (i in listData) {
                    if(i.itemViewType==3) {
                        val listThree = ArrayList<String>()
                        listThree.add(bean.lunliushen?.year?.ssmc?:"")
                        listThree.add(bean.lunliushen?.month?.ssmc?:"")
                        listThree.add(bean.lunliushen?.day?.ssmc?:"")
                        listThree.add(bean.lunliushen?.hour?.ssmc?:"")
                        i.itemThreeYmdhList = listThree

                        val itemPosition= mAdapter.mListData?.let { it.indexOf(i) }
                        if (itemPosition != null) {
                            mAdapter.notifyPositionItemChanged(itemPosition)
                        }
                    }
                }
            }
        }else{
            for (i in courseList) {
                if(i.itemViewType==3) {
                    val listThree = ArrayList<String>()
                    listThree.add(bean.lunliushen?.year?.ssmc?:"")
                    listThree.add(bean.lunliushen?.month?.ssmc?:"")
                    listThree.add(bean.lunliushen?.day?.ssmc?:"")
                    listThree.add(bean.lunliushen?.hour?.ssmc?:"")
                    i.itemThreeYmdhList = listThree

                    if(isAdapterNotEmpty()){
                        val itemPosition= mAdapter.mListData?.let { it.indexOf(i) }
                        if (itemPosition != null) {
                            mAdapter.notifyPositionItemChanged(itemPosition)
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates each type-5 row in place from a new yixi result. Each row's courseResList must have
     * four entries in the order year, month, day, hour, as addItemViewFive creates them.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun notifyItemViewFive(bean: YixiResult){
        val listData= mAdapter.mListData
        if (listData != null) {
            val listDataFilter = listData.filter { it.itemViewType == 5 }
            val  listFive = if(listDataFilter.isEmpty()) null else listDataFilter
            if (listFive!=null) {
                for (item in listFive) {
                    // Each label is the ganzhi followed by 年, 月, 日 or 时.
                    item.courseResList[0].resName= bean.ganzhi?.ganzhi_year+"年"
                    item.courseResList[1].resName= bean.ganzhi?.ganzhi_month+"月"
                    item.courseResList[2].resName= bean.ganzhi?.ganzhi_day+"日"
                    item.courseResList[3].resName= bean.ganzhi?.ganzhi_hour+"时"

                    item.courseResList[0].li = bean.year_res?.li ?: ""
                    item.courseResList[1].li = bean.month_res?.li?:""
                    item.courseResList[2].li = bean.day_res?.li?:""
                    item.courseResList[3].li = bean.hour_res?.li?:""

                    val yearJiBuilder=StringBuilder("")
                    val yearXiongBuilder=StringBuilder("")

                    val monthJiBuilder=StringBuilder("")
                    val monthXiongBuilder=StringBuilder("")

                    val dayJiBuilder=StringBuilder("")
                    val dayXiongBuilder=StringBuilder("")

                    val hourJiBuilder=StringBuilder("")
                    val hourXiongBuilder=StringBuilder("")

                    // Only the names ZeriShenshaSelection keeps shown are joined, each followed by
                    // a space, so ["A", "B"] gives "A B ".
                    for (i in ZeriShenshaSelection.keepShown(bean.year_res?.jishen)) {
                        yearJiBuilder.append(i)
                        yearJiBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.year_res?.xiongshen)) {
                        yearXiongBuilder.append(i)
                        yearXiongBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.month_res?.jishen)) {
                        monthJiBuilder.append(i)
                        monthJiBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.month_res?.xiongshen)) {
                        monthXiongBuilder.append(i)
                        monthXiongBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.day_res?.jishen)) {
                        dayJiBuilder.append(i)
                        dayJiBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.day_res?.xiongshen)) {
                        dayXiongBuilder.append(i)
                        dayXiongBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.hour_res?.jishen)) {
                        hourJiBuilder.append(i)
                        hourJiBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.hour_res?.xiongshen)) {
                        hourXiongBuilder.append(i)
                        hourXiongBuilder.append(" ")
                    }

                    item.courseResList[0].jiXing = yearJiBuilder.toString()
                    item.courseResList[0].xiongXing = yearXiongBuilder.toString()

                    item.courseResList[1].jiXing = monthJiBuilder.toString()
                    item.courseResList[1].xiongXing = monthXiongBuilder.toString()

                    item.courseResList[2].jiXing = dayJiBuilder.toString()
                    item.courseResList[2].xiongXing = dayXiongBuilder.toString()

                    item.courseResList[3].jiXing = hourJiBuilder.toString()
                    item.courseResList[3].xiongXing = hourXiongBuilder.toString()

                    // Redraws each changed row at its adapter position.
                    val itemPosition= mAdapter.mListData?.let { it.indexOf(item) }
                    if (itemPosition != null) {
                        mAdapter.notifyPositionItemChanged(itemPosition)
                    }
                }
            }
        }
    }

    /**
     * Builds the four-row shensha card (viewType 5) for the first fill, filled the same way
     * notifyItemViewFive refreshes it.
     */
    private fun addItemViewFive(bean: YixiResult, indexStepOne :Boolean = false) {
        val divineList = arrayListOf(
            CourseResBean(),
            CourseResBean(),
            CourseResBean(),
            CourseResBean()
        )

        divineList[0].resName= bean.ganzhi?.ganzhi_year+"年"
        divineList[1].resName= bean.ganzhi?.ganzhi_month+"月"
        divineList[2].resName= bean.ganzhi?.ganzhi_day+"日"
        divineList[3].resName= bean.ganzhi?.ganzhi_hour+"时"

        divineList[0].li = bean.year_res?.li ?: ""
        divineList[1].li = bean.month_res?.li?:""
        divineList[2].li = bean.day_res?.li?:""
        divineList[3].li = bean.hour_res?.li?:""

        val yearJiBuilder=StringBuilder("")
        val yearXiongBuilder=StringBuilder("")

        val monthJiBuilder=StringBuilder("")
        val monthXiongBuilder=StringBuilder("")

        val dayJiBuilder=StringBuilder("")
        val dayXiongBuilder=StringBuilder("")

        val hourJiBuilder=StringBuilder("")
        val hourXiongBuilder=StringBuilder("")

        for (i in ZeriShenshaSelection.keepShown(bean.year_res?.jishen)) {
            yearJiBuilder.append(i)
            yearJiBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.year_res?.xiongshen)) {
            yearXiongBuilder.append(i)
            yearXiongBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.month_res?.jishen)) {
            monthJiBuilder.append(i)
            monthJiBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.month_res?.xiongshen)) {
            monthXiongBuilder.append(i)
            monthXiongBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.day_res?.jishen)) {
            dayJiBuilder.append(i)
            dayJiBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.day_res?.xiongshen)) {
            dayXiongBuilder.append(i)
            dayXiongBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.hour_res?.jishen)) {
            hourJiBuilder.append(i)
            hourJiBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.hour_res?.xiongshen)) {
            hourXiongBuilder.append(i)
            hourXiongBuilder.append(" ")
        }

        divineList[0].jiXing = yearJiBuilder.toString()
        divineList[0].xiongXing = yearXiongBuilder.toString()

        divineList[1].jiXing = monthJiBuilder.toString()
        divineList[1].xiongXing = monthXiongBuilder.toString()

        divineList[2].jiXing = dayJiBuilder.toString()
        divineList[2].xiongXing = dayXiongBuilder.toString()

        divineList[3].jiXing = hourJiBuilder.toString()
        divineList[3].xiongXing = hourXiongBuilder.toString()

        // With indexStepOne the card goes before the last staged row, so courseList must not be
        // empty.
        if(indexStepOne){
            // insert before the last item
            courseList.add(courseList.size-1, DayCourseFateBean("", 5, courseResList = divineList))
        }else{
            courseList.add(DayCourseFateBean("", 5, courseResList = divineList))
        }
    }

    /**
     * Star text tiered by the user's VIP and golden status, built by tieredTextOf.
     */
    private fun acquireXiongStrByUserStatus(bean: YiXiJiXing): String {
        return tieredTextOf(bean, isVip(), isGolden())
    }

    /**
     *  显示吉星、凶星的方法，需考虑VIP
     */
    private fun addYixiItemViewSix(
        bean: YixiResult,
        jiStr: String,
        xiongStr: String
    ) {
        // Collects names from the year, month, day and hour jixing and xiongxing, then from the
        // zonghe xiongxing and keshan. Entries whose normal name is null or empty are skipped.
        val qiankunJiList: ArrayList<QianKunBean> = arrayListOf()
        val qiankunXiongList: ArrayList<QianKunBean> = arrayListOf()

        bean.year_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal!!, acquireXiongStrByUserStatus(it)))
            }
        }
        bean.year_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal!!, acquireXiongStrByUserStatus(it)))
            }
        }

        bean.month_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.month_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.day_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.day_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.hour_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.hour_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.zonghe_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        // keshan entries are plain strings and carry no tiered text.
        bean.zonghe_res?.keshan?.forEach {
            qiankunXiongList.add(QianKunBean(it, ""))
        }

        // An empty side becomes one "无" bean, so each of the two rows has at least one entry. The
        // titles jiStr and xiongStr are how notifyYixiItemViewSix finds these rows later.
        courseList.add(DayCourseFateBean(viewType = 6, qiankunList = if (qiankunJiList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunJiList, nacaiTitle = jiStr))
        courseList.add(DayCourseFateBean(viewType = 6, qiankunList = if (qiankunXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunXiongList, nacaiTitle = xiongStr))
    }

    /**
     * Rebuilds each bean from its normal and vip text, joined by "_" and split again. For example,
     * "A" and "B" give "A_B", then A and B again. Only these two fields are kept.
     */
    private fun setToList(list: List<QianKunBean>): ArrayList<QianKunBean> {
        val arrayList: ArrayList<String> = arrayListOf()
        val qiankunList: ArrayList<QianKunBean> = arrayListOf()
        list.forEach {
            arrayList.add(it.normal + "_" + it.vip)
        }
        arrayList.forEach { l ->
            val split = l.split("_")
            qiankunList.add(QianKunBean(split[0], split[1]))
        }
        return qiankunList
    }

    /**
     * Merges a later yixi result into the two rows already staged under the titles jiStr and
     * xiongStr, instead of adding new rows.
     */
    private fun notifyYixiItemViewSix(
        bean: YixiResult,
        jiStr: String,
        xiongStr: String
    ) {
        val qiankunJiList: ArrayList<QianKunBean> = arrayListOf()
        val qiankunXiongList: ArrayList<QianKunBean> = arrayListOf()

        bean.year_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: ""))
            }
        }
        bean.year_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.month_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.month_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.day_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.day_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.hour_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.hour_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.zonghe_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        courseList.forEach {
            if (it.nacaiTitle == jiStr) {
                // A row holding only the "无" placeholder is replaced; otherwise the new names are
                // appended after the existing ones.
                if (it.qiankunList[0].normal == "无") {
                    it.qiankunList = if (qiankunJiList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunJiList
                } else it.qiankunList += qiankunJiList
                it.qiankunList = setToList(it.qiankunList)
            } else if (it.nacaiTitle == xiongStr) {
                if (it.qiankunList[0].normal == "无") {
                    it.qiankunList = if (qiankunXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunXiongList
                } else it.qiankunList += qiankunXiongList
                it.qiankunList = setToList(it.qiankunList)
            }
        }

    }

    /**
     * People from the xianming_list extra, read by PersonList together with the single xianming
     * extra.
     */
    private fun xianmingPersons(): ArrayList<String>
            = PersonList.read(getBundleStringList("xianming_list"),
                                getBundleString("xianming"))

    /**
     * People from the shouxing_list and shouxing extras, read the same way.
     */
    private fun shouzhuPersons(): ArrayList<String>
            = PersonList.read(getBundleStringList("shouxing_list"),
                                getBundleString("shouxing"))

    /**
     * First two characters of the calYear result for a person's date.
     */
    private fun ganzhiOf(year: String) = TimeUtils.calYear(year).substring(0, 2)

    /**
     * The 分金 answer, [title] naming its 年月日时 row (refreshed in place once the list has rows),
     * then the 山家 star rows that the 方位 answer merges into.
     */
    private fun addAnzangItem(bean: YixiResult, title: String) {
        if (isAdapterNotEmpty()) notifyItemViewFive(bean) else {
            addItemViewFive(bean)
            courseList.last().name = title
        }
        addYixiItemViewSix(bean, "山家吉星", "山家凶星")
    }

    /**
     * Uses the head of xianmingQueue and falls back to the xianming extra; with neither, no rows
     * are added.
     */
    private fun addRikeSix(it: RiKeResult, startStr: String) {
        val name = xianmingQueue.firstOrNull() ?: getBundleString("xianming")
        if (name.isNullOrEmpty()) return
        name.let { n ->
            val gan = ganzhiOf(n)
            // Each title is startStr, the person's ganzhi, then 吉星 or 凶星.
            addRikeItemViewSix(it, "$startStr${gan}吉星","$startStr${gan}凶星")
        }

    }

    /**
     * Adds a 吉星 row and a 凶星 row from one rike result; a side shows "无" when the tiered builders
     * return nothing.
     */
    private fun addRikeItemViewSix(bean: RiKeResult, jiStr: String, xiongStr: String) {
        val qiankunJiList: ArrayList<QianKunBean> = arrayListOf()
        val qiankunXiongList: ArrayList<QianKunBean> = arrayListOf()

        // A missing map is treated as empty.
        val xiong = acquireXiong(bean.xiongxing ?: emptyMap())
        qiankunXiongList.addAll(xiong.ifEmpty { arrayListOf(QianKunBean("无")) })

        val ji = acquireJi(bean.jixing ?: emptyMap())
        qiankunJiList.addAll(ji.ifEmpty { arrayListOf(QianKunBean("无")) })

        courseList.add(DayCourseFateBean("", 6, qiankunList = if (qiankunJiList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunJiList, nacaiTitle = jiStr))
        courseList.add(DayCourseFateBean("", 6, qiankunList = if (qiankunXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunXiongList, nacaiTitle = xiongStr))
    }

    /**
     * Reads canjiarenjibi as a JSON object whose values are arrays of objects, and takes each
     * object's "normal" string. bean must not be null.
     */
    private fun addJiBiItemViewSix(bean: RiKeResult?, jibiStr: String) {
        val qiankunJiBiList: ArrayList<QianKunBean> = arrayListOf()

        bean!!.canjiarenjibi?.let {
            GsonUtils.instant.fromJsonAnyObject(it)?.let { map ->
                val keySet = map.keySet()
                keySet.forEach { key ->
                    map.get(key)?.asJsonArray?.forEach { jie ->
                        val obj = jie.asJsonObject
                        obj.get("normal")?.asString?.let {ji ->
                            qiankunJiBiList.add(QianKunBean(ji, ""))
                        }
                    }
                }
            }
        }

        // The row is added only when at least one name was found.
        qiankunJiBiList.takeIf { it.isNotEmpty() }?.let {
            courseList.add(DayCourseFateBean("", 6, qiankunList = if (it.isEmpty()) arrayListOf(QianKunBean("无")) else it, nacaiTitle = jibiStr))
        }

    }

    // 添加类型为贞露轨类型数据
    private fun addPotuItemViewZhenLuGui(jiStr: String) {
        // Joins potuList and then suiguiList into one row, so a value present in both appears
        // twice. With both lists empty the row shows "无".
        var qiankunList  = ArrayList<QianKunBean>()

        potuList.forEach {
            var quan=QianKunBean(it,"")
            qiankunList.add(quan)
        }

        suiguiList.forEach {
            var quan= QianKunBean(it,"")

            qiankunList.add(quan)
        }
        if(qiankunList.isEmpty()){
            qiankunList=arrayListOf(QianKunBean("无"))
        }
        var model= DayCourseFateBean("", 6,
            qiankunList = qiankunList,nacaiTitle = jiStr
            )
        courseList.add(model)
    }
    // 每日时课的贞露轨信息
    private fun addRikeItemViewZhenLuGui(qianBean: RiKeResult,jiStr: String) {//日柯轨道

        // With no zhushi left, the row is built now; otherwise the values are only collected into
        // xiufangList.
        if(zhushiList.isEmpty()){//日柯
            addzhenluList(qianBean)
            // The LinkedHashSet keeps first-seen order and drops beans that QianKunBean's equals
            // treats as the same.
            var qiankunList  = LinkedHashSet<QianKunBean>()

            potuList.forEach {
                var quan= QianKunBean(it,"")
                qiankunList.add(quan)
            }
            xiufangList.forEach {
                var quan= QianKunBean(it,"")
                qiankunList.add(quan)
            }
            if(qiankunList.isEmpty()){
                qiankunList= linkedSetOf(QianKunBean("无"))
            }

            var model= DayCourseFateBean("", 6,
                 qiankunList = qiankunList.toMutableList(),nacaiTitle = jiStr)
            courseList.add(model)
          }else{//日柯轨道
            addzhenluList(qianBean)
        }
    }

    //添加破徒轨道
    private fun addPoTuMingguiList(ribeanItem: RiKeResult){
        // Appends each non-null vvip from mingguidaoshan to potuList.
        ribeanItem?.mingguidaoshan?.forEach {
            it.vvip?.let { it1 ->
                potuList.add(it1)
            }
        }
    }
    private fun addPoTuSuiguiList(qianBean: RiKeResult?){

        // Each entry's value list is walked, and a null value counts as empty.
        qianBean!!.suiguidaoshan?.forEach {
            (it?.value?: ArrayList<DaoShanMgBean>()).forEach {
                it.vvip?.let { it1 ->
                    suiguiList.add(it1)
                }
            }
        }
        // Removes repeats collected over all calls while keeping first-seen order.
        val suiguiSet=suiguiList.toSet()
        suiguiList.clear()
        suiguiList.addAll(suiguiSet)
    }
    //添加贞露轨
    private fun addzhenluList(qianBean: RiKeResult){
        // Collects the vvip values of both mingguidaoshan and suiguidaoshan into xiufangList.
        qianBean?.mingguidaoshan?.forEach {
            it.vvip?.let { it1 ->
                xiufangList.add(it1)
            }
        }
        qianBean?.suiguidaoshan?.forEach {
            (it?.value?: ArrayList<DaoShanMgBean>()).forEach {
                it.vvip?.let { it1 ->
                    xiufangList.add(it1)
                }
            }
        }
        // This removes duplicates from entries gathered in both passes and in earlier calls,
        // keeping insertion order. Because xiufangList is cleared only when the course is
        // refetched, values from earlier beans in the same pass carry over.
        val xiufangSet=xiufangList.toSet()
        xiufangList.clear()
        xiufangList.addAll(xiufangSet)
    }

    //论六神
    private fun addLiuKunItemViewSix() {
        // One line per kun pillar: 年柱, then ssmc, a comma, normal, 。 and vip, with a null vip left
        // out. When no pillar exists the row shows "无".
        var qianList=ArrayList<QianKunBean>()

        kunBean?.lunliushen?.year?.apply {
            var model=QianKunBean("年柱${ssmc},${normal}。${vip?:""}","")
            qianList.add(model)
        }
        kunBean?.lunliushen?.month?.apply {
            var model=QianKunBean("月柱${ssmc},${normal}。${vip?:""}","")
            qianList.add(model)
        }
        kunBean?.lunliushen?.day?.apply {
            var model=QianKunBean("日柱${ssmc},${normal}。${vip?:""}","")
            qianList.add(model)
        }
        kunBean?.lunliushen?.hour?.apply {
            var model=QianKunBean("时柱${ssmc},${normal}。${vip?:""}","")
            qianList.add(model)
        }
        if(qianList.isEmpty()){
            qianList= arrayListOf(QianKunBean("无"))
        }

        var model= DayCourseFateBean("", 6,
            qiankunList = qianList,nacaiTitle = "论坤命六神"
            )
        courseList.add(model)
    }
    //加载八字论命数据
    private fun addQianKunItemViewSix() {
        // Four rows from qianBean and kunBean: NACAI lists qian first, every other type lists kun
        // first. Both beans must be set.
        var qianXiongList  = ArrayList<QianKunBean>()
        var qianJiList  = ArrayList<QianKunBean>()
        var againQianXiongList  = ArrayList<QianKunBean>()
        var againQianJiList  = ArrayList<QianKunBean>()
        qianXiongList.addAll(acquireXiong(qianBean!!.xiongxing ?: emptyMap()))
        qianJiList.addAll(acquireJi(qianBean!!.jixing ?: emptyMap()))
        againQianXiongList.addAll(acquireXiong(kunBean!!.xiongxing ?: emptyMap()))
        againQianJiList.addAll(acquireJi(kunBean!!.jixing ?: emptyMap()))
        when(EnumUtils.getEnumByOridinal(type)){
            DayCourseEnum.NACAI -> {
                addDataSix("乾命吉星", if(qianJiList.isEmpty()) arrayListOf(QianKunBean("无")) else  qianJiList)//乾命吉星
                addDataSix("乾命凶星",if(qianXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else  qianXiongList) //乾命凶星
                addDataSix("坤命吉星",if(againQianJiList.isEmpty()) arrayListOf(QianKunBean("无")) else  againQianJiList) //坤命吉星
                addDataSix("坤命凶星",if(againQianXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else  againQianXiongList) //坤命凶星
            }else ->{
                addDataSix("坤命吉星", if(againQianJiList.isEmpty()) arrayListOf(QianKunBean("无")) else  againQianJiList) //坤命吉星
                addDataSix("坤命凶星",if(againQianXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else  againQianXiongList) //坤命凶星
                addDataSix("乾命吉星", if(qianJiList.isEmpty()) arrayListOf(QianKunBean("无")) else  qianJiList)//乾命吉星
                addDataSix("乾命凶星",if(qianXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else  qianXiongList) //乾命凶星
            }
        }
    }

    //转化时间格式
    internal fun changeSolarLunr(str: String?, finishStr: String ="",pattern: String="yyyy-MM-dd HH:mm:ss"): ArrayList<String> {
        //初始化数据
        var timeList=ArrayList<String>()
        // Returns [solar, lunar] for non-empty input and an empty list for null or empty input. It
        // also stores solarTimeStr and lunrTimeStr, which shareWx reads.
        var result="";var stringBuider=StringBuilder("");
        if(str?.isNotEmpty() == true) {

            var c = Calendar.getInstance()
            // If parsing fails, the solar entry is still added as an empty string.
            com.blankj.utilcode.util.TimeUtils.string2Date(str, pattern)?.let {
                c.time = it
                stringBuider.append(com.blankj.utilcode.util.TimeUtils.date2String(it,"yyyy年MM月dd日"))
                stringBuider.append(finishStr)
            }
            timeList.add(stringBuider.toString())
            solarTimeStr=stringBuider.toString()
            stringBuider.clear()
            var list= com.valdato.zeri.utils.TimeUtils.getLunar(str);
            // Takes entry 8 of nongli, or "" when that entry is not a String, removes its second
            // character and inserts 零 in its place, so "ABCD" becomes "A零CD".
            stringBuider.append((StringBuilder(rikeResult?.time?.nongli?.get(8) as? String ?: result)).apply {
                delete(1,2)
                insert(1,"零")
            })
            stringBuider.append("年 ")
            // getLunar must return at least three elements; otherwise this throws.
            stringBuider.append(list[1])
            stringBuider.append(" ")
            stringBuider.append(list[2])
            stringBuider.append(" ")
            timeList.add(stringBuider.toString())
            // Keeps only the month and day parts of the lunar date for sharing.
            lunrTimeStr="${list[1]}${list[2]}"
            stringBuider.clear()
        }
        return timeList
    }

    /**
     * Each chain step is a LiveData keyed by name, and most handlers wrap their body in a try that
     * drops any exception.
     */
    private fun initViewModel() {
        viewModel?.let { model ->
        model.findByLiveData<DouShouResult?>("doushou")
            .superObserve(this@SelectDayCourseActivity, { result: DouShouResult? -> result?.let { renderDouShou(it) } })
        model.findByLiveData<ZhengTiResult?>("zhengti")
            .superObserve(this@SelectDayCourseActivity, { result: ZhengTiResult? -> result?.let { renderZhengTi(it) } })
        model.findByLiveData<AoJiResult?>("aoji")
            .superObserve(this@SelectDayCourseActivity, { result: AoJiResult? -> result?.let { renderAoJi(it) } })
        model.findByLiveData<DayResultQ?>("day_detail_by_q").superObserve(this@SelectDayCourseActivity,
            { bean: DayResultQ? ->
bean?.let {
                rikeResult = it
                // The first result for an empty adapter builds the page. Any later result, such as
                // one after an hour tap, refreshes it. A null list also takes the refresh path.
                if (mAdapter.mListData != null && mAdapter.mListData!!.isEmpty()) {
                    addResultByType(it)
                } else {
                    requireNetworkByType()
                }
            }
            })

        model.findByLiveData<RiKeResult?>("rike_qian").superObserve(this@SelectDayCourseActivity,
            { qian: RiKeResult? ->
qian?.let {
    try {
        // Stored before the kun request, which is sent only from here, so both beans are set when
        // the kun observer builds its rows.
        this.qianBean = qian

        when (EnumUtils.getEnumByOridinal(type)) {

            // For JIAQU the header gets qian's pillars, and the kun request uses kunYear converted
            // to the library's default date format; a kunYear that does not parse sends no kun
            // request.
            DayCourseEnum.JIAQU -> {
                notifyQianKunYear(QianKunPillars.pillars(qian.zhushi_ganzhi), "")

                com.blankj.utilcode.util.TimeUtils.string2Date(kunYear, "yyyy年MM月dd日 HH时mm分")?.apply {
                    com.blankj.utilcode.util.TimeUtils.date2String(this)?.let { acquireKun(it) }
                }
            }

            else -> {
                acquireKun()
            }

        }
    } catch (e: Exception) {
    }
}
            })

        model.findByLiveData<RiKeResult?>("rike_kun").superObserve(this@SelectDayCourseActivity,
            { kun: RiKeResult? ->
kun?.let {
    try {
        // For JIAQU the header shows kun's pillars; for other types, only its year ganzhi.
        kunBean = kun
        val dateStr =
            if ((EnumUtils.getEnumByOridinal(type) === DayCourseEnum.JIAQU))
                QianKunPillars.pillars(it.zhushi_ganzhi)
            else  it.zhushi_ganzhi?.ganzhi_year ?: ""

        notifyQianKunYear("", dateStr)

        // Both branches add the same rows and differ only in the hand-over: addAllList when the
        // adapter has rows, clearAndAdd when it has none.
        if (isAdapterNotEmpty()) {
            addQianKunItemViewSix()

            if (EnumUtils.getEnumByOridinal(type) === DayCourseEnum.JIAQU) {
                addLiuKunItemViewSix()
                notifyItemViewThree(kun)
            }
            mAdapter.addAllList(courseList)
        } else {
            addQianKunItemViewSix()
            if (EnumUtils.getEnumByOridinal(type) === DayCourseEnum.JIAQU) {
                addLiuKunItemViewSix()
                notifyItemViewThree(kun)
            }
            clearAndAdd()
        }
    } catch (e: Exception) {
    }
}
            })

        model.findByLiveData<YixiResult?>("yixi").superObserve(this@SelectDayCourseActivity, { yi1: YixiResult? ->
            yi1?.let {
                try {
                    // With an empty adapter, this builds the date and hour rows (except for QIANXI
                    // and ANXIANG, which built them earlier) and the yixi cards. Otherwise it
                    // refreshes the date row and the card in place.
                    if (mAdapter.mListData != null && mAdapter.mListData!!.isEmpty()) {
                        when (EnumUtils.getEnumByOridinal(type)) {
                            DayCourseEnum.QIANXI, DayCourseEnum.ANXIANG -> {}
                            else -> {
                                addItemViewTwo()
                                rikeResult?.apply {
                                    addItemViewThree(this)
                                }
                            }
                        }

                        // With zhaixiang "未知" there is no yixi card.
                        if (zhaixiang != "未知") {
                            addItemViewFive(it)
                            addYixiItemViewSix(it, "山家吉星", "山家凶星")
                        }
                        // Continues with the zhushi chain. Its default person is zhushiList[0], so
                        // an empty list throws and the catch ends the chain.
                        acquireRikeZhushi()
                    } else {
                        when (EnumUtils.getEnumByOridinal(type)) {
                            DayCourseEnum.QIANXI, DayCourseEnum.ANXIANG -> {}
                            else -> {
                                notifyItemViewTwo()
                            }
                        }
                        if (zhaixiang != "未知") {
                            notifyItemViewFive(it)
                            addYixiItemViewSix(it, "山家吉星", "山家凶星")
                        }
                        acquireRikeZhushi()
                    }
                } catch (e: Exception) {
                }
            }
        })

        model.findByLiveData<RiKeResult?>("rike_zhushi").superObserve(this@SelectDayCourseActivity,
            { zhushi: RiKeResult? ->
zhushi?.let {
    try {
        when (EnumUtils.getEnumByOridinal(type)) {

            // Takes the next jizhu person off the list, adds that person's rows and asks for the
            // next one; after the last person, the staged rows go to the adapter.
            DayCourseEnum.XIETUYUANFEN -> {
                val jizhuDate = jizhuList.removeAt(0)
                TimeUtils.calYear(jizhuDate).substring(0, 2)?.apply {
                    addRikeItemViewSix(it, "祭主${this}吉星", "祭主${this}凶星")
                }

                if (jizhuList.isNotEmpty()) {
                    acquireRikeZhushi(zTime = "${jizhuList[0]}-6-6")
                } else {
                    if (isAdapterNotEmpty()) {
                        mAdapter.addAllList(courseList)
                    } else {
                        clearAndAdd()
                    }
                }
            }

            DayCourseEnum.HESHOUMU -> {

                // Reads the queue head without removing it, falling back to the shouxing extra.
                val year = shouzhuQueue.firstOrNull() ?: getBundleString("shouxing")
                TimeUtils.calYear(year).substring(0, 2)?.apply {
                    addRikeItemViewSix(it, "寿主${this}吉星", "寿主${this}凶星")
                }

                // The head is removed only when another person follows, so the last person stays.
                // With [a, b], a is shown and removed, and b is requested; b is then shown and,
                // with size 1, the rows are handed over.
                if (shouzhuQueue.size > 1) {
                    shouzhuQueue.removeAt(0)
                    acquireRikeZhushi(zTime = "${shouzhuQueue[0]}-6-6")
                } else {
                    if (isAdapterNotEmpty()) {
                        mAdapter.addAllList(courseList)
                    } else {
                        clearAndAdd()
                    }
                }
            }
            else -> {
                //处理结婚的床
                dealMarryRike(it)
            }

        }
    } catch (e: Exception) {
    }
}
            })

        // For ANDUIMO and CHUANJIN this step alternates with rike_zhushi. dealMarryRike pops a
        // zhushi and calls xiuFangZhushi, whose answer lands here and asks for the next zhushi
        // until none is left.
        model.findByLiveData<RiKeResult?>("xiufang_zhushi")
            .superObserve(this@SelectDayCourseActivity, { zhushi: RiKeResult? -> zhushi?.let {
                try {

                    when (EnumUtils.getEnumByOridinal(type)) {

                        DayCourseEnum.ANDUIMO, DayCourseEnum.CHUANJIN -> {
                            addPoTuMingguiList(it)
                            addPoTuSuiguiList(it)

                            if (zhushiList.isNotEmpty()) {
                                acquireRikeZhushi()
                            } else {
                                // The 真禄马贵到方 row is added only for golden users, after every
                                // person has been handled.
                                if (isGolden()) addRikeItemViewZhenLuGui(it, "真禄马贵到方")

                                if (isAdapterNotEmpty()) {
                                    mAdapter.addAllList(courseList)
                                } else {
                                    clearAndAdd()
                                }
                            }
                        }

                        //修坟,立碑
                        DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENFANGWEI -> {
                            // Takes the jizhu head, shows its rows and collects the guidaoshan
                            // values; the next person is asked through acquireXiufangZhuShi.
                            val jizhuDate = jizhuList.removeAt(0)
                            val nian = TimeUtils.calYear(jizhuDate).substring(0, 2)

                            addRikeItemViewSix(it, "祭主${nian}吉星", "祭主${nian}凶星")
                            addPoTuMingguiList(it)
                            addPoTuSuiguiList(it)

                            if (jizhuList.isNotEmpty()) acquireXiufangZhuShi()
                            else {
                                if (isGolden()) addRikeItemViewZhenLuGui(it, "真禄马贵到方")

                                //往Adapter加入数据
                                if (isAdapterNotEmpty()) {
                                    mAdapter.addAllList(courseList)
                                } else {
                                    clearAndAdd()
                                }
                            }

                        }

                        else -> {
                            addPoTuMingguiList(it)
                            addPoTuSuiguiList(it)
                            if (zhushiList.isNotEmpty()) {
                                // acquireRikeZhushi reads zhushiList[0] as its default before the
                                // next line removes that head.
                                acquireRikeZhushi()
                                zhushiList.removeAt(0)
                            } else {
                                if (isGolden()) addRikeItemViewZhenLuGui(it, "真禄马贵到方")
                                if (isAdapterNotEmpty()) {
                                    mAdapter.addAllList(courseList)
                                } else {
                                    clearAndAdd()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } })

        model.findByLiveData<RiKeResult?>("anzang_xianming")
            .superObserve(this@SelectDayCourseActivity, { rikeBean: RiKeResult? ->
rikeBean?.let {
    try {
        //still has value
        if (xianmingQueue.size > 1) {
            // While more than one xianming person is queued, each answer adds that person's rows,
            // and the same request is replayed for the next head.
            addRikeSix(it, "仙命")

            when (EnumUtils.getEnumByOridinal(type)) {
                DayCourseEnum.POTU, DayCourseEnum.ANZANG, DayCourseEnum.SHUBEI,
                DayCourseEnum.XIUFENZUOXIANG, DayCourseEnum.XIUFENFANGWEI -> {
                    addPoTuMingguiList(it)
                    addPoTuSuiguiList(it)
                }

                else -> {

                }
            }

            // Removal comes after addRikeSix, so the rows name the person this answer belongs to.
            xianmingQueue.removeAt(0)

            xianmingReq?.apply {
                acquireXianMing(first, second, third)
            }
        } else {
            val enum = EnumUtils.getEnumByOridinal(type)
            // Branches keyed by the enum's ordinal position
            when (enum.ordinal) {
                // The last person's follow-up is chosen by raw DayCourseEnum ordinals, so
                // reordering the enum changes which branch runs.
                25, 26, 30 -> {
                    addRikeSix(it, "仙命")

                    if (jizhuList.isNotEmpty())
                        // The fengshui chain needs a sitting string and a jizhu head; it adds its
                        // own rows and hands everything over at its end.
                        acquireFengshuiStr(true)

                    addPoTuMingguiList(it)
                    addPoTuSuiguiList(it)
                }

                29 -> {
                    addRikeSix(it, "仙命")

                    if (jizhuList.isNotEmpty()) {
                        acquireXiufangZhuShi()
                    }

                    addPoTuMingguiList(it)
                    addPoTuSuiguiList(it)
                }

                31 -> {
                    addRikeSix(it, "仙命")

                    if (jizhuList.isNotEmpty()) {
                        acquireXiufangZhuShi()
                    }

                    addPoTuMingguiList(it)
                    addPoTuSuiguiList(it)
                }
                // Only a non-empty sitting string starts the zhushi request for the first jizhu.
                27 -> {
                    addRikeSix(it, "仙命")
                    if (jizhuList.isNotEmpty()) {
                        acquireZuoxiangStr()?.apply {
                            if (isNotEmpty())
                                acquireRikeZhushi(zTime = "${jizhuList[0]}-6-6")
                        }
                    }
                }

                // Moves on to the jizhu chain, sending the xianming extra as the person date.
                20, 22, 23, 24 -> {
                    addRikeSix(it, "仙命")
                    acquireJiZhu("${getBundleString("xianming")}-6-6")
                }
                else -> run { }
            }
        }
    } catch (e: Exception) {
    }
}
            })

        // For DENGTAISHICHAO the card is titled 楼房分金, for every other type 立碑分金. The 方位 request
        // then goes out with 中 as shan and empty xiang, jian and fenjin.
        model.findByLiveData<YixiResult?>("fenjin")
            .superObserve(this@SelectDayCourseActivity, { jinbean: YixiResult? ->
                jinbean?.let {
                    try {
                        when (EnumUtils.getEnumByOridinal(type)) {
                            DayCourseEnum.DENGTAISHICHAO -> addAnzangItem(it, "楼房分金")
                            else -> addAnzangItem(it, "立碑分金")
                        }
                        anzangFangwei("中", "", "", "")
                    } catch (e: Exception) {
                    }
                }
            })

        // The same step as fenjin, but without a title on the card.
        model.findByLiveData<YixiResult?>("xiufen")
            .superObserve(this@SelectDayCourseActivity, { bean: YixiResult? ->
bean?.let {
    try {
        if (isAdapterNotEmpty()) {
            notifyItemViewFive(it)
        } else {
            addItemViewFive(it)
        }
        addYixiItemViewSix(it, "山家吉星", "山家凶星")
        anzangFangwei("中", "", "", "")
    } catch (e: Exception) {
    }
}
            })

        // Merges the 方位 stars into the 山家 rows. With a xianming extra and a sitting string, it
        // then asks the endpoint named below with the shan and xiang; otherwise it starts the
        // fengshui chain.
        model.findByLiveData<YixiResult?>("fangwei")
            .superObserve(this@SelectDayCourseActivity, { fangwei1: YixiResult? ->
fangwei1?.let {
    try {
        notifyYixiItemViewSix(it, "山家吉星", "山家凶星")
        getBundleString("xianming")?.let { xianming ->
            if (xianming.isNotEmpty()) acquireZuoxiangStr()?.ifEmpty { null }
                ?.apply {
                    // Index 0 is the shan and index 2 the xiang, so the sitting string needs at
                    // least three characters.
                    val zuoxiang = substring(0, 1)
                    val xiangXiang = substring(2, 3)
                    acquireXianMing(
                        "Index/Fenxi/xiufang_zuoxiang_xianming",
                        zuoxiang,
                        xiangXiang
                    )
                } ?: acquireFengshuiStr(true)
            else acquireFengshuiStr(true)
        } ?: acquireFengshuiStr(true)

    } catch (e: Exception) {
    }
}
            })

        // Uses jizhuList[0] for the rows and removes it only afterwards. While people remain, it
        // asks for the next one and returns before the hand-over.
        model.findByLiveData<RiKeResult?>("anzang_jizhu")
            .superObserve(this@SelectDayCourseActivity, fun(jizhubean: RiKeResult?) {
jizhubean?.let {
    try {
        val date = jizhuList[0]
        val nian = TimeUtils.calYear(date).substring(0, 2)

        addRikeItemViewSix(it, "祭主${nian}吉星", "祭主${nian}凶星")
        jizhuList.removeAt(0)

        if (jizhuList.isNotEmpty()) {
            acquireJiZhu("${getBundleString("xianming")}-6-6")
            return
        } else {
            when (EnumUtils.getEnumByOridinal(type)) {
                // After the last person, these three types also add the 参加人忌避 row.
                DayCourseEnum.RULIAN, DayCourseEnum.QIZANHUOHUA, DayCourseEnum.YIJIU ->
                    addJiBiItemViewSix(
                        it,
                        "参加人忌避"
                    )
                else -> {}
            }
        }

        if (isAdapterNotEmpty()) {
            mAdapter.addAllList(courseList)
        } else {
            clearAndAdd()
        }
    } catch (e: Exception) {
    }
}
            })

        // Any value posted here means the case was saved.
        model.findByLiveData<Any?>("add_case")
            .superObserve(this@SelectDayCourseActivity, {
                showToast("保存成功")
            })
        }
    }

    /**
     * Removes the adapter rows from the first type-6 row to the end, so the star rows must form
     * the tail; any other row placed after them is removed too.
     */
    private fun removeAdapterList() {
        if (isAdapterNotEmpty()) {
            mAdapter.mListData?.filter { it.itemViewType == 6 }
                ?.apply {
                if(isNotEmpty()){
                    // 从末尾倒序删除到第一个类型为 6 的条目
                    for (i in mAdapter.mListData!!.size downTo mAdapter.mListData!!.indexOf(this[0])) {
                        mAdapter.remove(i)
                    }
                }
            }
        }
    }

    /**
     * Adds the qian/kun header, date and hour rows, then sends the qian request. Its observer
     * sends the kun request, whose observer adds the star rows and hands them over.
     */
    private fun acquireJiaQu(bean: DayResultQ?, zTime: String = "$qianYear-06-06", kunFirst: Boolean = false) {
        addQianKunYear(kunFirst)
        addItemViewTwo()
        bean?.let { addItemViewThree(it) }
        acquireQian(zTime)
    }

    /**
     * Tiered by VIP and golden status in buildQianKunListAny.
     */
    private fun acquireJi(map: Map<String, Any>): ArrayList<QianKunBean> =
        ArrayList(buildQianKunListAny(map, isVip(), isGolden()))

    private fun acquireXiong(map: Map<String, List<XiongXingBean>>): ArrayList<QianKunBean> =
        ArrayList(buildQianKunList(map, isVip(), isGolden()))

    private fun dealMarryRike(it: RiKeResult) {
        // Takes the next zhushi person off zhushiList and adds that person's rows, titled with 主事
        // and the ganzhi.
        val zhushi = zhushiList.removeAt(0)
        val calYear = TimeUtils.calYear(zhushi).substring(0, 2)
        addRikeItemViewSix(
            it,
            "主事${calYear}吉星",
            "主事${calYear}凶星"
        )
        when (EnumUtils.getEnumByOridinal(type)) {
            // These types go through the xiufang request next, and its observer continues the
            // chain.
            DayCourseEnum.ANDUIMO, DayCourseEnum.CHUANJIN -> {
                viewModel?.xiuFangZhushi(
                    "${this.selectTime} ${tHourAppendList[selectIndex]}", "$zhushi-6-6", zhaixiang
                )
            }
            else -> {
                if (zhushiList.isNotEmpty()) {
                    acquireRikeZhushi()
                } else {
                    if (isAdapterNotEmpty()) mAdapter.addAllList(courseList) else clearAndAdd()
                }
            }
        }
    }

    /**
     * 从坐向字符串取出山、向后查询风水
     */
    private fun acquireFengshuiStr(addJizhu: Boolean) {
        // With more than two characters, index 0 is the shan and index 2 the xiang, so "ABCD"
        // gives A and C; with one or two characters only the shan is sent.
        acquireZuoxiangStr()?.let {
            if (it.isNotEmpty()) {
                if (it.length > 2) {
                    val shan = it.substring(0, 1)
                    val xiang = it.substring(2, 3)
                    acquireFengshui(shan, xiang, addJizhu)
                } else {
                    val shan = it.substring(0, 1)
                    acquireFengshui(shan, "", addJizhu)
                }
            }
        }
    }

    /**
     * 从坐向字符串取出山、向后调用 acquireXianMing
     */
    private fun acquireXianmingStr() {
        // Splits the string as acquireFengshuiStr does, but feeds the xianming request.
        acquireZuoxiangStr()?.let {
            if (it.isNotEmpty()) {
                if (it.length > 2) {
                    val shan = it.substring(0, 1)
                    val xiang = it.substring(2, 3)
                    acquireXianMing(shan, xiang)
                } else {
                    val shan = it.substring(0, 1)
                    acquireXianMing(shan, "")
                }
            }
        }
    }

    //按名称查找第一个匹配的十二纳音
    fun getShierNayin(str: String): ShiErNaJin? {
        // Matches by containment, so str can be part of the stored name, and the first match wins.
        // Returns null without rikeResult or a match.
        val tempList = ArrayList<ShiErNaJin>()
        rikeResult?.shiernayin?.let {
            it.forEach {
                val name = it.name
                if (name != null && name.contains(str)) tempList.add(it)
            }
            return if (tempList.isNotEmpty()) tempList[0] else null
        } ?: return null
    }

    /**
     * Rebuilt from the extras at the start of each fill and refresh, so people consumed by a chain
     * come back for the new hour.
     */
    private fun resetPersonQueues() {
        xianmingQueue = xianmingPersons()
        shouzhuQueue = shouzhuPersons()
        shouzhuPending = 0
    }

    /** 把受主队列（为空时取寿星）插到集主队首，并记下插入的人数。 */
    private fun prependShouzhu() {
        // With shouzhu [a, b] and jizhu [c], jizhu becomes [a, b, c] and shouzhuPending 2, so
        // acquireFengshui labels the first two answers 寿主 and the third 主事. An empty queue inserts
        // the shouxing extra alone.
        val list = shouzhuQueue.ifEmpty { arrayListOf(getBundleString("shouxing")) }
        jizhuList.addAll(0, list)
        shouzhuPending = list.size
    }

    /**
     * First fill for an empty adapter: adds the summary, date and hour rows, then sends the type's
     * first request, and the chain it starts adds the rest.
     */
    fun addResultByType(bean: DayResultQ) {
        // May move selectIndex past flagged hours before any hour-based row or request is built.
        resortSelectIndex()
        resetPersonQueues()
        val enumByOridinal = EnumUtils.getEnumByOridinal(type)
        when (enumByOridinal) {
            DayCourseEnum.KAISHENGJI -> {
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                val value = "${PersonList.summary(shouzhuPersons(), " ") { ganzhiOf(it) }}\n"
                val fenxi = acquireZuoxiang()//佐像
                // A blank jizhu text is replaced by one space.
                addItemViewOne(
                    zhushiStr = if (acquireJizhu().isEmpty()) " " else acquireJizhu(),
                    zuoxiangStr = fenxi,
                    shouxingStr = value
                )
                addItemViewTwo()
                addItemViewThree(bean)
                // The four values are shan, xiang, jian and fenjin from the sitting and fenjin
                // extras; the answer arrives on the "fenjin" LiveData.
                anzangFenjin(
                    acquireShanJianFenjin()[0],
                    acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2],
                    acquireShanJianFenjin()[3]
                )
            }
            DayCourseEnum.ANZANG, DayCourseEnum.POTU, DayCourseEnum.XIETUYUANFEN -> {
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                addItemViewOne(
                    xianmingStr = PersonList.summary(xianmingPersons(), "未知") { ganzhiOf(it) },//现名
                    zuoxiangStr = acquireZuoxiang(),//佐像
                    jizhuStr = acquireJizhu()//忌主
                )
                addItemViewTwo()
                addItemViewThree(bean)
                anzangFenjin(
                    acquireShanJianFenjin()[0],
                    acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2],
                    acquireShanJianFenjin()[3]
                )
            }
            DayCourseEnum.KAISHI, DayCourseEnum.CHXUING, DayCourseEnum.HUIYOU, DayCourseEnum.SHANGGUAN, DayCourseEnum.JISI, DayCourseEnum.QIFU, DayCourseEnum.TITOU, DayCourseEnum.JIAOYI -> {
                zhushiList.addAll(acquireZhushi())
                // Index 1 is the space-separated ganzhi of the zhushi extras.
                val xingge = acquireZhaixiang()[1]//性格
                addItemViewOne(zhaiXiangStr = "", zhushiStr = xingge)
                addItemViewTwo()
                rikeResult?.let { addItemViewThree(it) }
                acquireRikeZhushi()
            }
            DayCourseEnum.ANDUIMO, DayCourseEnum.CHUANJIN -> {
                zhushiList.addAll(acquireZhushi())
                zhaixiang = getBundleString("zhaixiang")
                val shan = acquireZhaixiang()[0]
                val xiang = acquireZhaixiang()[1]
                addItemViewOne(
                    shan, xiang
                )
                // zhaixiang is sent as the shan, with an empty xiang.
                acquireYixiByEnum(zhaixiang, "")
            }
            DayCourseEnum.QIANXI, DayCourseEnum.ANXIANG -> {
                zhushiList.addAll(acquireZhushi())
                zhaixiang = getBundleString("zhaixiang")
                val xianmingshu = acquireZhaixiang()[0]
                val jizhu = acquireZhaixiang()[1]
                addItemViewOne(
                    zhaiXiangStr = xianmingshu,
                    zhushiStr = jizhu
                )
                val o = timeSortList[selectIndex]
                // The type-2 row is added only when the selected hour is found; its text holds the
                // year, month, day and hour names.
                getShierNayin(o)?.let {
                    addItemViewTwo(
                        "${
                            bean.time?.year_name
                        } ${
                            bean.time?.month_name
                        } ${
                            bean.time?.day_name
                        } ${
                            it.name
                        } "
                    )
                }
                rikeResult?.let { addItemViewThree(it, false) }
                // "未知" goes straight to the zhushi chain. A value of four or more characters sends
                // characters 0 and 2 as shan and xiang, and anything shorter sends nothing.
                if (zhaixiang == "未知") {
                    acquireRikeZhushi()
                } else {
                    if (zhaixiang.length >= 4) {
                        acquireYixiByEnum(
                            zhaixiang.subSequence(0, 1).toString(),
                            zhaixiang.subSequence(2, 3).toString()
                        )
                    }
                }
            }
            DayCourseEnum.NACAI -> {
                acquireJiaQu(bean)
            }
            DayCourseEnum.RULIAN, DayCourseEnum.JIANJIAO, DayCourseEnum.QIZANHUOHUA, DayCourseEnum.YIJIU, DayCourseEnum.CHENGCHUFU -> {
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                addItemViewOne(
                    xianmingStr = PersonList.summary(xianmingPersons(), "未知") { ganzhiOf(it) },
                    jizhuStr = acquireJizhu()
                )
                addItemViewTwo()
                addItemViewThree(bean)
                // Types with an anzangUrl1 start with the xianming chain, the others with the
                // jizhu chain.
                if (enumByOridinal.anzangUrl1.isNotEmpty()) {
                    acquireXianMing()
                } else {
                    acquireJiZhu()
                }
            }
            DayCourseEnum.JIAQU -> {
                // The qian person time is qianYear converted to the library's default date format;
                // an unparseable qianYear builds nothing.
                com.blankj.utilcode.util.TimeUtils.string2Date(qianYear, "yyyy年MM月dd日 HH时mm分")?.let {
                    com.blankj.utilcode.util.TimeUtils.date2String(it)?.let { time -> acquireJiaQu(bean, time) }
                }
            }
            DayCourseEnum.DINGHUN, DayCourseEnum.JIEHUN, DayCourseEnum.HEZHANG, DayCourseEnum.SHUXI, DayCourseEnum.ANZI -> {
                acquireJiaQu(bean)
            }
            DayCourseEnum.HESHOUMU-> {
                addItemViewOne(
                    shouxingStr = PersonList.summary(shouzhuPersons(), " ") { ganzhiOf(it) }
                )
                addItemViewTwo()
                addItemViewThree(bean)
                // 受主队首优先，队列为空时用寿星
                val cm = shouzhuQueue.firstOrNull() ?: getBundleString("shouxing")
                // The "-6-6" suffix matches the per-person form, and the rike_zhushi observer
                // walks the rest of the queue.
                acquireRikeZhushi(zTime = "$cm-6-6")
            }
            DayCourseEnum.SHUBEI -> {
                // For SHUBEI, zhaixiang is the xiang, and the fenjin request sends the xiang in
                // both the shan and the xiang slot.
                zhaixiang = acquireShanJianFenjin()[1]
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                addItemViewOne(
                    xianmingStr = PersonList.summary(xianmingPersons(), "未知") { ganzhiOf(it) },//现名
                    zuoxiangStr = acquireZuoxiang(),//佐像
                    jizhuStr = acquireJizhu()//忌主
                )
                addItemViewTwo()
                addItemViewThree(bean)
                anzangFenjin(
                    acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2],
                    acquireShanJianFenjin()[3]
                )
            }
            DayCourseEnum.XIUFENZUOXIANG -> {
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                addItemViewOne(
                    xianmingStr = PersonList.summary(xianmingPersons(), "未知") { ganzhiOf(it) },//现名
                    zuoxiangStr = acquireZuoxiang(),//佐像
                    jizhuStr = acquireJizhu()//忌主
                )
                addItemViewTwo()
                addItemViewThree(bean)
                // XIUFENZUOXIANG uses the xiufen request, answered on the "xiufen" LiveData.
                anzangXiufen(
                    acquireShanJianFenjin()[0],
                    acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2],
                    acquireShanJianFenjin()[3]
                )
            }
            DayCourseEnum.XIUFENFANGWEI -> {
                // zhaixiang here is the fangwei extra, which is also the only value sent with the
                // fenjin request.
                zhaixiang = getBundleString("fangwei")
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                val value = PersonList.summary(xianmingPersons(), "未知") { ganzhiOf(it) }
                addItemViewOne(
                    fangweiStr = getBundleString("fangwei"),
                    xianmingStr = value,
                    jizhuStr = acquireJizhu(),
                    xianmingFirst = true
                )
                addItemViewTwo()
                addItemViewThree(bean)
                anzangFenjin(getBundleString("fangwei"), "", "", "")
            }
            else -> {
            }
        }
    }

    /**
     * Refresh after the hour or course changes: drops staged rows and trailing star rows, updates
     * the date and hour rows in place, and sends the type's first request again.
     */
    fun requireNetworkByType() {

        resetPersonQueues()
        // The flagged-hour shift is applied again only after clearAll, that is, for a different
        // course.
        if (isClear) {
            isClear = false
            resortSelectIndex()
        }
        removeNotify()
        mAdapter.mListData?.filter { it.itemViewType == 2 }?.takeIf { it.isNotEmpty() }?.let { adapterList ->
            val changeSolar = changeSolarLunr(rikeResult?.time?.str)
            // The leading "" keeps the text a String even when a part is null.
            adapterList[0].solarTime = "" + changeSolar[0] + tHourList[selectIndex]
            adapterList[0].lunrTime = "" + changeSolar[1] + timeSortList[selectIndex] + "时"
            mAdapter.notifyPositionItemChanged(mAdapter.mListData!!.indexOf(adapterList[0]))
        }
        // Rebuilds the hour list for the new detail.
        notifyItemViewThree()
        val dayCourseEnum = EnumUtils.getEnumByOridinal(type)
        when (dayCourseEnum) {
            DayCourseEnum.POTU, DayCourseEnum.KAISHENGJI, DayCourseEnum.ANZANG,
            DayCourseEnum.XIETUYUANFEN -> {
                getBundleStringList("jizhu")?.let {
                    jizhuList.addAll(it)
                }
                anzangFenjin(acquireShanJianFenjin()[0], acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2], acquireShanJianFenjin()[3])
            }
            DayCourseEnum.SHUBEI -> {
                zhaixiang = acquireShanJianFenjin()[1]
                getBundleStringList("jizhu")?.let {
                    jizhuList.addAll(it)
                }
                anzangFenjin(acquireShanJianFenjin()[1], acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2], acquireShanJianFenjin()[3])
            }
            // Reuses the zhaixiang kept from the first fill.
            DayCourseEnum.ANDUIMO, DayCourseEnum.CHUANJIN -> {
                zhushiList.addAll(acquireZhushi())
                acquireYixiByEnum(zhaixiang, "")
            }
            DayCourseEnum.QIANXI, DayCourseEnum.ANXIANG -> {
                zhushiList.addAll(acquireZhushi())
                getShierNayin(timeSortList[selectIndex])?.let {
                    notifyItemViewTwo(rikeResult?.time?.year_name + " " + rikeResult?.time?.month_name + " " + rikeResult?.time?.day_name + " " + it.name + " ")
                }
                if (zhaixiang == "未知")
                    acquireRikeZhushi()
                else {
                    // Reads characters 0 and 2 without a length check, whereas the first fill
                    // checks for four characters.
                    acquireYixiByEnum(zhaixiang.substring(0, 1), zhaixiang.substring(2, 3))
                }
            }
            // These types restart from the qian request with the default person time.
            DayCourseEnum.NACAI, DayCourseEnum.DINGHUN, DayCourseEnum.JIEHUN, DayCourseEnum.HEZHANG, DayCourseEnum.SHUXI, DayCourseEnum.ANZI -> {
                acquireQian()

            }
            DayCourseEnum.JIAQU -> {
                com.blankj.utilcode.util.TimeUtils.string2Date(qianYear, "yyyy年MM月dd日 HH时mm分")?.let {
                    com.blankj.utilcode.util.TimeUtils.date2String(it)?.let { it1 -> acquireQian(it1) }
                }
            }
            DayCourseEnum.HESHOUMU -> {
                acquireRikeZhushi(zTime = (shouzhuQueue.firstOrNull() ?: getBundleString("shouxing")) + "-6-6")
            }
            DayCourseEnum.JIANJIAO -> {
                getBundleStringList("jizhu")?.let {
                    jizhuList.addAll(it)
                }
                if (dayCourseEnum.anzangUrl1.isNotEmpty()) {
                    acquireXianMing()
                } else acquireJiZhu()
            }
            DayCourseEnum.SHANGGUAN -> {
                zhushiList.addAll(acquireZhushi())
                acquireRikeZhushi()
            }
            DayCourseEnum.RULIAN, DayCourseEnum.QIZANHUOHUA -> {
                getBundleStringList("jizhu")?.let {
                    jizhuList.addAll(it)
                }
                if (dayCourseEnum.anzangUrl1.isNotEmpty()) {
                    acquireXianMing()
                } else acquireJiZhu()
            }
            DayCourseEnum.CHENGCHUFU -> {
                getBundleStringList("jizhu")?.let {
                    jizhuList.addAll(it)
                }
                acquireJiZhu()
            }
            DayCourseEnum.XIUFENZUOXIANG -> {
                getBundleStringList("jizhu")?.let {
                    jizhuList.addAll(it)
                }
                anzangXiufen(acquireShanJianFenjin()[0], acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2], acquireShanJianFenjin()[3])
            }
            DayCourseEnum.XIUFENFANGWEI -> {
                getBundleStringList("jizhu")?.let {
                    jizhuList.addAll(it)
                }
                anzangFenjin(getBundleString("fangwei"), "",
                    "", "")
            }
            DayCourseEnum.YIJIU -> {
                getBundleStringList("jizhu")?.let {
                    jizhuList.addAll(it)
                }
                if (dayCourseEnum.anzangUrl1.isNotEmpty()) {
                    acquireXianMing()
                } else acquireJiZhu()
            }
            DayCourseEnum.KAISHI, DayCourseEnum.CHXUING, DayCourseEnum.HUIYOU,
            DayCourseEnum.JISI, DayCourseEnum.QIFU, DayCourseEnum.TITOU, DayCourseEnum.JIAOYI -> {
                zhushiList.addAll(acquireZhushi())
                acquireRikeZhushi()
            }
            else -> {
            }
        }
    }

    /**
     * Star row (viewType 6); a null title becomes "".
     */
    private fun addDataSix(nacaiTitle: String?, qiankunList: ArrayList<QianKunBean>) {
        courseList.add(DayCourseFateBean(nacaiTitle = nacaiTitle ?: "", qiankunList = qiankunList, viewType = 6))
    }

    /**
     * Clears the staged rows and the collected guidaoshan values; jizhuList and zhushiList are
     * left for the caller to refill.
     */
    private fun removeNotify() {
        courseList.clear()
        potuList.clear()
        suiguiList.clear()
        xiufangList.clear()
        removeAdapterList()
    }

    /**
     * Returns [zhaixiang, zhushi ganzhi text]; for example, two zhushi extras give their two
     * ganzhi joined by a space.
     */
    private fun acquireZhaixiang(): ArrayList<String> {
        val zhaixiangList = arrayListOf("", "")
        if (zhaixiang.isNotEmpty()) {
            zhaixiangList[0] = zhaixiang
        }
        val strBuilder = StringBuilder("")
        acquireZhushi()
        val zhushiList = acquireZhushi()
        zhushiList.forEach {
            strBuilder.append(TimeUtils.calYear(it).substring(0, 2))
            strBuilder.append(" ")
        }
        zhaixiangList[1] = strBuilder.toString().trim()
        return zhaixiangList
    }

    private fun acquireXiufangZhuShi() {
        // jizhuList must have a head, and zhaixiang is sent as the place.
        viewModel?.xiuFangZhushi(selectTime + " " + tHourAppendList[selectIndex].toString(), jizhuList[0] + "-6-6", zhaixiang)
    }

    /**
     * Joins each jizhu ganzhi with spaces. For example, ["X", "", "Y"] leaves the list as [X, Y]
     * and returns the ganzhi of X, a space, then the ganzhi of Y.
     */
    private fun acquireJizhu(): String {
        val strBuilder = StringBuilder("")
        if (jizhuList.isNotEmpty()) {
            // Empty entries are dropped from the list while building the text
            val iterator = jizhuList.iterator()
            while (iterator.hasNext()) {
                val jizhu = iterator.next()
                if (jizhu.isNotEmpty()) {
                    strBuilder.append(TimeUtils.calYear(jizhu).substring(0, 2))
                    strBuilder.append(" ")
                } else iterator.remove()
            }
        }
        return strBuilder.toString().trim()
    }

    /**
     * Reads the extras zhushi0 to zhushi4 in order, so there are at most five people; empty ones
     * are skipped.
     */
    private fun acquireZhushi(): ArrayList<String> {
        val zhushiList = ArrayList<String>()
        for (i in 0 until 5) {
            val zhushi = getBundleString("zhushi$i", "")
            if (zhushi.isNotEmpty()) {
                zhushiList.add(zhushi)
            }
        }
        return zhushiList
    }

    // Returns shan, xiang, jian and fenjin parsed from the sitting direction and fenjin extras
    private fun acquireShanJianFenjin(): ArrayList<String> {
        val zuoxiangStr = acquireZuoxiangStr()
        var shan = ""
        var xiang = ""
        // A non-empty sitting string needs at least three characters.
        if (zuoxiangStr.isNotEmpty()) {
            shan = zuoxiangStr.substring(0, 1)
            xiang = zuoxiangStr.substring(2, 3)
        }
        val fenjinStr = getBundleString("fenjin")
        var jian = ""
        var fenjin = ""
        if (fenjinStr.isNotEmpty()) {
            // With the 正 prefix, characters 2 to 3 are the fenjin and the jian is the shan;
            // otherwise character 1 is the jian and characters 3 to 4 the fenjin. For example,
            // "AJBFGH" gives jian J and fenjin FG.
            if (fenjinStr.startsWith("正")) {
                fenjin = fenjinStr.substring(2, 4)
                jian = shan
            } else {
                jian = fenjinStr.substring(1, 2)
                fenjin = fenjinStr.substring(3, 5)
            }
        }

        return arrayListOf(shan, xiang, jian, fenjin)
    }

    private fun acquireZuoxiang(): String {
        // The sitting string followed by the raw fenjin extra, as shown in the summary row.
        return acquireZuoxiangStr() + getBundleString("fenjin")
    }

    private fun acquireZuoxiangStr(): String {
        return normalizeSitLocation(getBundleString("zhaixiang"))
    }

    private fun nextCourse() {
        // Blocks further clicks before the range check; on the last course the flag is cleared
        // again.
        mAdapter.loadData = true
        val index = selectTimeList.indexOf(selectTime)
        if (index < selectTimeList.size - 1) {
            // Resets every queue, selection and result before loading the next course.
            clearAll()
            selectTime = selectTimeList[index + 1]
            acquireDetail()
            selectDataList.filter { it.contains(selectTime) }.takeIf { it.isNotEmpty() }?.get(0)
                ?.let {
                    // The zhenlumagui field is copied only when the raw string contains that word.
                    saveCaseCache(JsonParser.parseString(it).asJsonObject, it.contains("zhenlumagui"))
                }
        } else {
            mAdapter.loadData = false
            showToast("没有下一课了")
        }
    }

    private fun previousCourse() {
        // Mirrors nextCourse, moving toward the start of selectTimeList.
        mAdapter.loadData = true
        val index = selectTimeList.indexOf(selectTime)
        if (index > 0) {
            clearAll()
            selectTime = selectTimeList[index - 1]
            acquireDetail()
            selectDataList.filter { it.contains(selectTime) }.takeIf { it.isNotEmpty() }?.get(0)
                ?.let {
                    saveCaseCache(JsonParser.parseString(it).asJsonObject, it.contains("zhenlumagui"))
                }
        } else {
            mAdapter.loadData = false
            showToast("没有上一课了")
        }
    }

    /**
     * Copies the date fields of the course JSON into a new dateInfo object, then replaces rikeTime
     * and dateInfo in the case cache; dateInfo is stored as a JSON string, not as a nested object.
     */
    private fun saveCaseCache(jsonObject: JsonObject, containViewtype: Boolean) {
        val dateInfoObject = JsonObject()
        try {
            with(dateInfoObject) {
                addProperty("yearFont", jsonObject["yearFont"].asString)
                addProperty("lunarMonth", jsonObject["lunarMonth"].asString)
                addProperty("lunarDay", jsonObject["lunarDay"].asString)
                addProperty("year_name", jsonObject["year_name"].asString)
                addProperty("month_name", jsonObject["month_name"].asString)
                addProperty("day_name", jsonObject["day_name"].asString)
                addProperty("weekName", jsonObject["weekName"].asString)
                if (containViewtype) {
                    addProperty("zhenlumagui", jsonObject["zhenlumagui"].asString)
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        SaveCaseCacheUtils.getInstance().input {
            remove("dateInfo")
            remove("rikeTime")
            addProperty("rikeTime", jsonObject["rikeTime"].asString)
            addProperty("dateInfo", dateInfoObject.toJson())
        }

    }

    /**
     * False for a null or empty list.
     */
    private fun isAdapterNotEmpty(): Boolean {
        return mAdapter.mListData?.isNotEmpty() == true
    }

    /**
     * Used when the adapter has no rows; otherwise callers append through addAllList.
     */
    private fun clearAndAdd() {
        mAdapter.addList(courseList)
    }

    /**
     * Also sets isClear, so the next refresh reapplies resortSelectIndex.
     */
    private fun clearAll() {
        isClear = true
        courseList.clear()
        zhushiList.clear()
        xiufangList.clear()
        jizhuList.clear()
        xianmingQueue.clear()
        shouzhuQueue.clear()
        shouzhuPending = 0
        potuList.clear()
        suiguiList.clear()
        selectIndex = 0
        qmLayer.reset()
        qianBean = null
        kunBean = null
        rikeResult = null
    }

    /**
     * Defaults are evaluated at call time, so they use the current selectIndex and zhushiList
     * head; using the default zTime with an empty zhushiList throws.
     */
    private fun acquireRikeZhushi(time: String = "$selectTime ${tHourAppendList[selectIndex]}",
                                  zTime: String = "${zhushiList[0]}-6-6"){
        // The usesTitouEndpoint flag from ZhushiRoute, chosen by type, is passed along; the result
        // arrives on "rike_zhushi".
        getViewModel()?.RikeZhushi(time, zTime, ZhushiRoute.usesTitouEndpoint(EnumUtils.getEnumByOridinal(type)))
    }

    /**
     * Uses the type's lifeUrl; the result arrives on "yixi".
     */
    private fun acquireYixiByEnum(shan: String,xiang: String){
        getViewModel()?.yixiCourse(EnumUtils.getEnumByOridinal(type).lifeUrl,"${selectTime} ${tHourAppendList[selectIndex]}",shan,xiang)
    }

    /**
     * The fenjin and xiufen requests both use anzangUrl2, while the 方位 request uses anzangUrl1.
     */
    private fun anzangFenjin(shan: String,xiang: String,jian: String,fenjin: String){
        getViewModel()?.anzangFenjin(EnumUtils.getEnumByOridinal(type).anzangUrl2,"${selectTime} ${tHourAppendList[selectIndex]}",shan,xiang,jian,fenjin)
    }

    private fun anzangXiufen(shan: String,xiang: String,jian: String,fenjin: String){
        getViewModel()?.anzangXiufen(EnumUtils.getEnumByOridinal(type).anzangUrl2,"${selectTime} ${tHourAppendList[selectIndex]}",shan,xiang,jian,fenjin)
    }

    private fun anzangFangwei(shan: String,xiang: String,jian: String,fenjin: String){
        getViewModel()?.anzangFangwei(EnumUtils.getEnumByOridinal(type).anzangUrl1,"${selectTime} ${tHourAppendList[selectIndex]}",shan,xiang,jian,fenjin)
    }

    /** 取当前坐向串的首字作山；坐向不足4字时改用 zhaixiang 参数，仍不足则返回空 */
    private fun acquireShanForJishi(): String = try {
        // Any exception while reading gives the empty string, which the detail request then sends
        // as the shan.
        acquireZuoxiangStr().ifEmpty { null }?.takeIf { it.length >= 4 }?.substring(0, 1)
            ?: getBundleString("zhaixiang").takeIf { it.length >= 4 }?.substring(0, 1) ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    /**
     * Builds the day-detail request for selectTime and the selected hour; the answer arrives on
     * "day_detail_by_q".
     */
    private fun acquireDetail() {
        //时辰
        val shier = tHourAppendList[selectIndex]
        //选中的日期
        val year = TimeUtils.getYmd(selectTime, 1, "yyyy-MM-dd")
        // One is added to the month read from selectTime.
        val month = TimeUtils.getYmd(selectTime, 2, "yyyy-MM-dd") + 1
        val day = TimeUtils.getYmd(selectTime, 5, "yyyy-MM-dd")

        // The hour entry must contain two colons; its three parts go to time_hour, time_min and
        // time_run.
        val shi = shier.split(":")[0]
        val fen = shier.split(":")[1]
        val miao = shier.split(":")[2]

        val req: HashMap<String, Any> = hashMapOf("type" to "time")
        req["time_yinyang"] = "阳历"
        req["time_year"] = year
        req["time_month"] = month
        req["time_day"] = day
        req["time_hour"] = shi
        req["time_min"] = fen
        req["time_run"] = miao
        req["shan"] = acquireShanForJishi()

        getViewModel()?.dayDetailByq(req)
    }

    /**
     * The result arrives on "rike_qian".
     */
    private fun acquireQian(zTime: String = "$qianYear-06-06"){
        getViewModel()?.dayClassQian(EnumUtils.getEnumByOridinal(type).qianUrl,"$selectTime ${tHourAppendList[selectIndex]}",zTime)
    }

    /**
     * The result arrives on "rike_kun".
     */
    private fun acquireKun(zTime: String = "$kunYear-06-06"){
        getViewModel()?.dayClassKun(EnumUtils.getEnumByOridinal(type).kunUrl,"${selectTime} ${tHourAppendList[selectIndex]}",zTime)
    }

    //记录本次请求参数并请求 xianming 结果
    private fun acquireXianMing(url:String,shan:String = "",xiang:String = ""){
        // The person date is the head of xianmingQueue or, when that is empty, the xianming extra,
        // with "-06-06" appended.
        xianmingReq = Triple(url, shan, xiang)
        getViewModel()?.anzangXianming(url,
            "$selectTime ${tHourAppendList[selectIndex]}",
            "${xianmingQueue.firstOrNull() ?: getBundleString("xianming")}-06-06",shan,xiang)
    }

    private fun acquireXianMing(shan:String = "",xiang:String = ""){
        acquireXianMing(EnumUtils.getEnumByOridinal(type).anzangUrl1,shan,xiang)
    }

    /**
     * jizhuList must have a head; the result arrives on "anzang_jizhu".
     */
    private fun acquireJiZhu(xianming:String = ""){
        getViewModel()?.anzangJizhu(EnumUtils.getEnumByOridinal(type).anzangUrl2,
            "$selectTime ${tHourAppendList[selectIndex]}",
            "${jizhuList[0]}-06-06",xianming)
    }

    /**
     * Sends the fengshui request for the jizhu head. The callback adds the rows, removes that head
     * and repeats until jizhuList is empty.
     */
    private fun acquireFengshui(shan: String = "",xiang:String = "",addJizhu: Boolean = false) {
        getViewModel()?.acquireFengShuiZhushi( hashMapOf(
                "rike_time" to selectTime + " " + tHourAppendList[selectIndex],
                "zhushi_time" to "${jizhuList[0]}-06-06",
                "xianming" to "${getBundleString("xianming")}-06-06",
                "shan" to shan,
                "xiang" to xiang)){ daoShan ->
                val bean = daoShan?.rike()
                if (bean != null) {
                    // The row titles use the ganzhi of the jizhu head before it is removed below.
                    val year = TimeUtils.calYear(jizhuList[0]).substring(0, 2)
                    val enum = EnumUtils.getEnumByOridinal(type)
                    // The label is 祭主, except for KAISHENGJI, where the first shouzhuPending
                    // answers get 寿主 and later ones 主事.
                    val zhushi = when (enum) {
                        DayCourseEnum.POTU, DayCourseEnum.ANZANG,
                        DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENZUOXIANG -> {
                            //展示明贵，随贵
                            addPoTuMingguiList(bean)
                            addPoTuSuiguiList(bean)
                            "祭主"
                        }
                        DayCourseEnum.KAISHENGJI -> {
                            //待标注的课程用「寿主」，其余用「主事」
                            val label = if (shouzhuPending > 0) { shouzhuPending--; "寿主" }
                            else "主事"
                            //展示明贵，随贵
                            addPoTuMingguiList(bean)
                            addPoTuSuiguiList(bean)
                            label
                        }
                        else -> "祭主"
                    }
                    if (addJizhu) addRikeItemViewSix(bean, "${zhushi}${year}吉星", "${zhushi}${year}凶星")

                    jizhuList.removeAt(0)
                    // After the last person, golden users get the 真禄马贵到方 row from potuList and
                    // suiguiList, and then the staged rows go to the adapter.
                    if (jizhuList.isNotEmpty()) acquireFengshuiStr(true) else {
                        //黄金会员时增加真禄马贵到方
                        if (isGolden()) addPotuItemViewZhenLuGui("真禄马贵到方")
                        // 适配器已有数据则追加，否则全量填充
                        if (isAdapterNotEmpty()) {
                            mAdapter.addAllList(courseList)
                        } else {
                            clearAndAdd()
                        }
                    }
                }
            }
    }

    /**
     * 刷新类型为3的项：重建十二时辰列表，并更新所选时辰的年月日时
     */
    private fun notifyItemViewThree() {
        // Rebuilds each hour row from the current rikeResult and marks the selected hour. The
        // dates are updated only when the selected hour has a nayin entry.
        mAdapter.mListData?.let {
            it.forEachIndexed { index, bean ->
                if (bean.itemViewType == 3) {
                    val twelveHourList = ArrayList<TwelveHourBean>()
                    timeSortList.forEach { itemStr ->
                        val time = getShierNayin(itemStr)
                        time?.let { timeItem ->
                            timeItem.mbjg?.let { itemData ->
                                twelveHourList.add(
                                        TwelveHourBean(itemStr + "时" + itemData,
                                                false,
                                                getShierNayin(itemStr)?.jishi_mark ?: ""))
                            }
                        }
                    }
                    // As in addItemViewThree, selectIndex must fall inside the rebuilt list.
                    twelveHourList[selectIndex].isSelected = true
                    bean.itemThreeList.clear()
                    bean.itemThreeList.addAll(twelveHourList)

                    //所选时辰有数据时更新年月日时
                    val timeItem = getShierNayin(timeSortList[selectIndex])
                    if (timeItem != null) {
                        bean.yearName = rikeResult?.time?.year_name ?: ""
                        bean.monthName = rikeResult?.time?.month_name ?: ""
                        bean.dayName = rikeResult?.time?.day_name ?: ""
                        bean.hourName = rikeResult?.time?.hour_name ?: ""

                        val enum = EnumUtils.getEnumByOridinal(type)
                        when (enum) {
                            // For these types the four nayin values are replaced for the new hour.
                            DayCourseEnum.POTU, DayCourseEnum.ANZANG,
                            DayCourseEnum.ANDUIMO,
                            DayCourseEnum.KAISHENGJI, DayCourseEnum.SHUBEI,
                            DayCourseEnum.CHUANJIN, DayCourseEnum.XIUFENZUOXIANG,
                            DayCourseEnum.XIUFENFANGWEI,
                            DayCourseEnum.XIETUYUANFEN -> {
                                //年月日时纳音
                                bean.ymdhList.clear()
                                bean.ymdhList.add(rikeResult?.nayin?.year ?: "")
                                bean.ymdhList.add(rikeResult?.nayin?.month ?: "")
                                bean.ymdhList.add(rikeResult?.nayin?.day ?: "")
                                bean.ymdhList.add(
                                    rikeResult?.shiernayin?.get(selectIndex)?.nayin ?: "")
                            }
                            else -> {}
                        }
                    }

                    mAdapter.notifyPositionItemChanged(index)
                }
            }
        }
    }

    //本课在「忽略不利」下选出时展示提示，否则隐藏
    private fun renderIgnoredBuli(tv: android.widget.TextView) {
        // A reason containing both 年不利 and 月不利 shows 年家、月家, and one containing neither shows 年家.
        val reason = getBundleString("ignoredBuli", "")
        if (reason.isEmpty()) { tv.visibility = View.GONE; return }
        tv.text = "本课在「忽略不利」下选出，${
            when {
                reason.contains("年不利") && reason.contains("月不利") -> "年家、月家"
                reason.contains("月不利") -> "月家"
                else -> "年家"
            }
        }不利未被忽略于判定"
        // Rounded background with fill and border colours taken from resources.
        tv.drawableShape {
            corner(4f)
            solid(R.color.amber_FBF0DC)
            stroke(R.color.amber_E6C98F, 1f)
        }
        tv.visibility = View.VISIBLE
    }

    //把被忽略的不利原因追加进缓存的备注
    private fun appendIgnoredBuliRemark() {
        // Without the remark extra the cache is unchanged. An old remark of "" or "--" is replaced
        // outright; otherwise, for example, old "abc" and reason "r" give "abc\nr".
        val reason = getBundleString("ignoredBuliRemark", "")
        if (reason.isEmpty()) return
        SaveCaseCacheUtils.getInstance().input {
            val old = get("remark")?.takeIf { !it.isJsonNull }?.asString ?: ""
            val merged = if (old.isEmpty() || old == "--") reason else "$old\n$reason"
            remove("remark")
            addProperty("remark", merged)
        }
    }

    /**
     * The popup cannot be dismissed by touching outside it. Submit appends the remark before
     * addCase, whose answer shows the toast from the "add_case" observer.
     */
    private fun showAddCasePopup() {
        addCasePopup = AddCasePopup(this)
        addCasePopup!!.setOnPopupClickListener(object : AddCasePopup.onPopupClickListener {
            override fun onSubmitClick() {
                //添加补离
                appendIgnoredBuliRemark()
                viewModel?.addCase()
            }

        })
        XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(addCasePopup)
                .show()
    }

    private fun shareWx() {
        // The share event is tracked only when the WeChat app is installed, but the share itself
        // is attempted either way.
        if (MyApplication.instance?.getApi()?.isWXAppInstalled == true) {
            val enumOridinal = EnumUtils.getEnumByOridinal(type)
            Track.event(
                "zeri_share",
                ZeriTrackParams.zeriShare(
                    ZeriTrackParams.matterOf(
                        enumOridinal.value,
                        enumOridinal==DayCourseEnum.NONE,
                        getBundleString("server_sub_name")
                    ),selectTime
                )
            )
        }

        // The description uses solarTimeStr and lunrTimeStr, which stay empty until
        // changeSolarLunr has run.
        val weekDayStr = rikeResult?.time?.week_day ?: ""
        WxShareUtil.getInstance(this)?.shareWx(
            WxShareUtil.ShareType.WEBPAGE_SESSION, shareUrl + getBundleString("share_bean"), R.drawable.drawable_wx_logo,
            "${EnumUtils.getEnumByOridinal(type).value}日课",
            "$solarTimeStr\n$lunrTimeStr $weekDayStr\n${rikeResult?.time?.year_name}年 ${rikeResult?.time?.month_name}月 ${rikeResult?.time?.day_name}日"
        )
    }

    private fun addItemViewFour() {}
}

/** 风水主事的结果按日课结果读（明贵、随贵到山）。 */
private fun DaoShanBean.rike() = RiKeResult(code, null, message, null, null, rike_ganzhi, zhushi_ganzhi, xianming_ganzhi,
    null, null, mingguidaoshan, suiguidaoshan, null, null)

package com.valdato.zeri.activity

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

class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {

    private companion object {
        const val KEY_METHOD = "zr_course_method"
        const val KEY_SELECT_TIME = "zr_course_select_time"
    }

    private var addCasePopup: AddCasePopup? = null

    var rikeResult: DayResultQ? = null

    var selectIndex: Int = 0

    /** 当前数据类型 */
    private var type = 0

    private var methodSel = 0

    private var shouzhuPending = 0

    private var xianmingReq: Triple<String, String, String>? = null

    var selectTime: String = ""

    private var qianYear: String = ""

    private var kunYear: String = ""

    private var qianYearSolar: String = ""

    private var kunYearSolar: String = ""

    private var zhaixiang: String = ""

    private var selectDataList = ArrayList<String>()

    /** 择时 */
    private var selectTimeList = ArrayList<String>()

    /** 主事 */
    private var zhushiList = ArrayList<String>()

    /** 修方 */
    private var xiufangList = ArrayList<String>()

    /** 祭主 */
    private var jizhuList = ArrayList<String>()

    /** 显明 */
    private var xianmingQueue = ArrayList<String>()

    /** 受主 */
    private var shouzhuQueue = ArrayList<String>()

    private var potuList = ArrayList<String>()

    private var suiguiList = ArrayList<String>()

    private var qianBean: RiKeResult? = null

    private var kunBean: RiKeResult? = null

    private val courseList = ArrayList<DayCourseFateBean>()

    /** 农历时间 */
    private var lunrTimeStr = ""

    /** 阳历时间 */
    private var solarTimeStr = ""

    /** 分享json */
    private var shareJsonStr = ""

    private var isClear = false

    private var layerObserverBound = false

    private val zdMethods = listOf("丛辰", "正体", "斗首", "奇门", "鳌极")

    /**
     * This list matches zdMethods by position; the values skip 4, so index 4 ("鳌极") maps to 5.
     */
    private val zdModes = listOf(0, 1, 2, 3, 5)

    /** 显示方法栏的模块 */
    private val zdMethodEnabledTypes = setOf(
        DayCourseEnum.XINZHIDONGTU, DayCourseEnum.JIUZHIDONGTU,
        DayCourseEnum.QIJIXINGQIANG, DayCourseEnum.DINGSANGSHUZHU, DayCourseEnum.RUZHAIGUIHUO,
        DayCourseEnum.ANMENANLINGZUOXIANG, DayCourseEnum.ANMENANLINGFANGWEI, DayCourseEnum.TIANJINGFANGSHUI,
        DayCourseEnum.XIUFANGZUOXIANG, DayCourseEnum.XIUFANGFANGWEI, DayCourseEnum.POTU, DayCourseEnum.ANZANG,
        DayCourseEnum.KAISHENGJI, DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENZUOXIANG, DayCourseEnum.XIUFENFANGWEI
    )

    private val zhengTiYinZhaiTypes = setOf(
        DayCourseEnum.POTU, DayCourseEnum.ANZANG,
        DayCourseEnum.KAISHENGJI, DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENZUOXIANG,
        DayCourseEnum.XIUFENFANGWEI
    )

    private val ztHoursAdapter by lazy { SelectDayLessonAdapter() }

    private val ztShenShaAdapter by lazy { SelectDayTimeJXAdapter() }

    private val ajHoursAdapter by lazy { SelectDayLessonAdapter() }

    private val dsHoursAdapter by lazy { SelectDayLessonAdapter() }

    private val qmLayer by lazy {
        // Built lazily because it needs viewRoot to be bound; it throws if it is first touched
        // before the binding exists.
        QiMenLayer(this, viewRoot!!.qimenContent, QmLayerHost(this))
    }

    private var shareUrl = "https://share.example/pages/dayPick/children/rikeShare?data="

    val mAdapter: BaseMultipleAdapter<DayCourseFateBean> by lazy {
        val courseAdapter = BaseMultipleAdapter<DayCourseFateBean>()
        courseAdapter.initHead<ViewTopImageBinding>(this@SelectDayCourseActivity, null, false, activity = this@SelectDayCourseActivity) { params ->
            if(EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type")) == DayCourseEnum.JIAQU){
                // For JIAQU the header is collapsed to zero height as well as hidden, so it takes
                // no room in the list.
                params.height = 0
                root.visibility = View.GONE
            }else{
                // 通栏头图出血
                CourseBleed.applyHeader(this@SelectDayCourseActivity, root)
            }
        }

        courseAdapter.setOnItemClick { bean, pos, func ->
            if (!courseAdapter.loadData){
                courseAdapter.loadData = true
                selectIndex = pos
                //修改父数据下面子数据选中状态
                bean?.itemThreeList?.forEach { it.isSelected = false }
                // Every entry of itemThreeList is cleared before one is set, so at most one child
                // of this parent stays selected; if pos is past the end of itemThreeList, get
                // throws here.
                bean?.itemThreeList?.get(pos)?.isSelected = true
                // The callback returns the parent row position as Any, so it is cast to Int to
                // refresh just that row rather than the whole list.
                courseAdapter.notifyPositionItemChanged(func() as Int)
                acquireDetail()
            }
        }
        courseAdapter
    }

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        super.overloadImmersiveBar(immersionBar)
        immersionBar.statusBarDarkFont(false).fitsSystemWindows(false).transparentStatusBar()
    }


    override fun initView(savedInstanceState: Bundle?) {
        buildMethods()
        viewRoot?.layoutTitleBar?.setTitleColor(R.color.white)
        viewRoot?.layoutTitleBar?.openImmersion()
        viewRoot?.layoutTitleBar?.setBackgroundBarColor(R.color.main_color)

        viewRoot?.tvIgnoredBuli?.let { renderIgnoredBuli(it) }

        if(getBundleBoolean("isCase") == false){
            viewRoot?.layoutTitleBar?.setTextEndString("保存", 14f)
            viewRoot?.layoutTitleBar?.setImageEndIcon(R.drawable.drawable_save_case,0)
            viewRoot?.layoutTitleBar?.setTextEndColor(R.color.white)
            viewRoot?.layoutTitleBar?.setOnTextRightClick { showAddCasePopup() }
            viewRoot?.layoutTitleBar?.setOnImageRightClick { showAddCasePopup() }
        }
        viewRoot?.layoutTitleBar?.setTextEndString2("分享", 14f)
        viewRoot?.layoutTitleBar?.setImageEndIcon2(R.drawable.drawable_share,0)
        viewRoot?.layoutTitleBar?.setTextEndColor2(R.color.white)
        viewRoot?.layoutTitleBar?.setOnTextRightClick2 {
            shareWx()
        }
        viewRoot?.layoutTitleBar?.setOnImageRightClick2 {
            shareWx()
        }
        viewRoot?.layoutRc?.let {
            it.recycleVerticalLayout(mAdapter)
        }

        // 页面底部切换 1.5s内不能重复点击
        viewRoot?.layoutUp?.let { layoutUp ->
            onNormalClick(layoutUp, 1500L, action = {
                if (!mAdapter.loadData)
                    previousCourse()
            })
        }
        // Like layoutUp, this button ignores repeat taps within 1.5s and does nothing while
        // loadData is set.
        viewRoot?.layoutLast?.let { layoutLast ->
            onNormalClick(layoutLast, 1500L, action = {
                if (!mAdapter.loadData)
                    nextCourse()
            })
        }

        viewRoot?.layoutBottom?.visibility = if (getBundleBoolean("isCase") == true) View.GONE else View.VISIBLE
        if(getBundleBoolean("is_almanac") == true){
            viewRoot?.layoutUp?.visibility = View.GONE
            viewRoot?.layoutLast?.visibility = View.GONE
        }

        // layoutBottom is hidden a second time for cases, after the is_almanac check, with the
        // same result as line 216.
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
                heroCard = { (mAdapter.headView_2 as ViewTopImageBinding?)?.root },
            )
        }

        initViewModel()
        // setData must run before the saved time is checked, since the check reads selectTimeList.
        setData()
        // 恢复选中时间
        savedInstanceState?.let {
            // A saved time is restored only if it is still in selectTimeList, because setData has
            // just rebuilt that list; a stale value is dropped and the default is kept.
            it.getString(KEY_SELECT_TIME)?.let { st -> if (selectTimeList.contains(st)) selectTime = st }
        }
        acquireDetail()
        // The method is restored after acquireDetail and only when it is above 0, since
        // buildMethods has already selected index 0 by default.
        savedInstanceState?.let { bundle ->
            // 仅当方法栏可见时才恢复选中的方法
            bundle.getInt(KEY_METHOD, 0).takeIf { it > 0 && viewRoot?.zdMethods?.visibility == View.VISIBLE }?.let { selectMethod(it) }
        }
    }

    /** 保存选中时间与选中方法。 */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the selected time and method index are saved; the rest of the page state is rebuilt
        // from the bundle arguments when the activity is recreated.
        outState.putString(KEY_SELECT_TIME, selectTime)
        outState.putInt(KEY_METHOD, methodSel)
    }

    private fun buildMethods() {
        // 仅部分模块显示方法栏
        val showPill = EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type")) in zdMethodEnabledTypes
        viewRoot?.zdMethods?.visibility = if (showPill) View.VISIBLE else View.GONE
        viewRoot?.zdMethodsLine?.visibility = if (showPill) View.VISIBLE else View.GONE
        // Modules outside zdMethodEnabledTypes get no pills at all, so selectMethod is never
        // called for them from here.
        if (!showPill) return
        viewRoot?.zdMethodsBox?.run {
            // Old pills are removed first so that calling this again does not add the five names
            // twice.
            removeAllViews()
            zdMethods.forEachIndexed { i, name ->
                val pill = TextView(this@SelectDayCourseActivity).apply {
                    text = name
                    textSize = 14f
                    gravity = Gravity.CENTER
                    minWidth = dpZd(52)
                    setPadding(dpZd(14), dpZd(6), dpZd(14), dpZd(6))
                    // The pill index i is passed to selectMethod, not a mode value; zdModes maps
                    // the same positions, so index 4 pairs with mode 5.
                    setOnClickListener { selectMethod(i) }
                }
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Only pills after the first get a start margin, so the row begins flush: 5 pills
                // give 4 gaps of 6dp.
                if (i > 0) lp.marginStart = dpZd(6)
                pill.layoutParams = lp
                addView(pill)
            }
            selectMethod(0) // 默认选中丛辰
        }
    }
}

/** 奇门层的 Host：对接本页当前选中的时间。 */
private class QmLayerHost(private val act: SelectDayCourseActivity) : QiMenLayer.Host {
    override fun currentSelectTime(): String = act.selectTime
    override suspend fun recompute(time: String): DayResultQ = acquireRec.recomputeRecord(time).data
    override fun recordHeadRgb(origin: DayResultQ) {
        RiKeTool.recordHeadRgb(origin.pre_one_day_rgb, origin.pre_two_day_rgb, origin.one_day_rgb,
            origin.two_day_rgb, origin.three_day_rgb, origin.four_day_rgb)
    }
    override fun applyShieldToHead(optimal: DayResultQ) {
        RiKeTool.applyShieldToHead(optimal.pre_one_day_rgb, optimal.pre_two_day_rgb, optimal.one_day_rgb,
            optimal.two_day_rgb, optimal.three_day_rgb, optimal.four_day_rgb)
    }
    /**
     * The case keys are one-based: index 0 gives "ftx_start|ji1".
     */
    override fun shieldJihuCaseKey(index: Int): String = "ftx_start|ji${index + 1}"
    override fun shieldYehuCaseKey(index: Int): String = "ftx_start|ye${index + 1}"
    /**
     * Every index maps to the same "lei" key; index is not used.
     */
    override fun shieldNanCaseKey(index: Int): String = "ftx_start|lei"
    /**
     * The default key depends only on whether selectIndex is non-negative; selectIndex starts at 0
     * and is set from an item position, so as set here it gives "ftx_start".
     */
    override fun defaultSelectedCaseKey(): String = if (act.selectIndex >= 0) "ftx_start" else "ftx_mid"
    /**
     * A long toast passes 5 and a short one passes 3 as the Toasty duration argument.
     */
    override fun toast(msg: String, long: Boolean) { Toasty.normal(act, msg, if (long) 5 else 3).show() }
}

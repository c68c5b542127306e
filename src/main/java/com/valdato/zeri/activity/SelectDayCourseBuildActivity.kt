/*
 * Shows a computed day course for one chosen date and hour, and lets the user step through dates,
 * pick hours, switch calculation panels, save the result as a case and share it. acquireDetail
 * requests the day detail. The day_detail_by_q observer then either builds the row list from
 * scratch through addResultByType or refreshes existing rows through requireNetworkByType. Both
 * start a chain of requests whose LiveData observers and callbacks append rows to courseList and
 * pop zhushiList one entry at a time, and the last reply hands courseList to mAdapter.
 * selectIndex, selectTime, rikeResult and the zz fields are shared by every step, so clearAll
 * resets them before a new date is requested.
 */
package com.valdato.zeri.activity

import com.zg.daycourse.core.DaoShanBean
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.example.baselibrary.adapter.BaseMultipleAdapter
import com.gyf.immersionbar.ImmersionBar
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.RiKeResult
import com.valdato.zeri.adapter.SelectDayLessonAdapter
import com.valdato.zeri.adapter.SelectDayTimeJXAdapter
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBuildBinding
import com.valdato.zeri.databinding.ViewTopImageBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.view.QiMenLayer
import com.valdato.zeri.view.xpopupext.popup.AddCasePopup
import com.valdato.zeri.zeri.ZuoZaoChiYan
import com.valdato.zeri.zeri.ZuoZaoChiYanCell
import com.valdato.zeri.zeri.ZuoZaoQuShuiTu
import com.valdato.zeri.zeri.ZuoZaoZaoXiangResp
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.example.baselibrary.utils.recycleVerticalLayout
import com.zg.daycourse.core.tHourList
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.R
import com.valdato.zeri.ui.scale.CourseBleed
import com.valdato.zeri.utils.onNormalClick
import com.valdato.zeri.zeri.DayCourseDisplayName
import com.zg.daycourse.core.CourseResBean
import com.zg.daycourse.core.ShiErNaJin
import com.zg.daycourse.core.TwelveHourBean
import com.zg.daycourse.core.YixiResult
import com.valdato.zeri.shensha.ZeriShenshaSelection
import com.valdato.zeri.zeri.ZuoZaoDetailRules
import com.zg.daycourse.core.QianKunBean
import com.zg.daycourse.core.YiXiJiXing
import com.zg.daycourse.core.tieredTextOf
import com.valdato.zeri.utils.method.isGolden
import com.valdato.zeri.utils.method.isVip
import java.util.Calendar
import android.graphics.Color
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zg.daycourse.core.tHourAppendList
import com.valdato.zeri.zeri.BirthYear
import com.example.baselibrary.utils.showToast
import com.zg.daycourse.core.AoJiResult
import com.zg.daycourse.core.DouShouResult
import com.zg.daycourse.core.ZhengTiResult
import com.zg.daycourse.core.principalTextOf
import com.valdato.zeri.view.AoJiRender
import com.valdato.zeri.view.DouShouRender
import com.valdato.zeri.view.ZhengTiRender
import androidx.recyclerview.widget.RecyclerView
import com.zg.daycourse.core.XiongXingBean
import com.zg.daycourse.core.buildQianKunList
import com.zg.daycourse.core.buildQianKunListAny
import com.valdato.zeri.utils.TimeUtils
import com.zg.daycourse.core.DayCourseEnum.*
import com.example.baselibrary.utils.toJson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zg.daycourse.core.normalizeSitLocation
import com.valdato.zeri.adapter.SelectDayJXDetailAdapter
import com.valdato.zeri.databinding.ViewSelectDayJxDetailBinding
import com.valdato.zeri.utils.SaveCaseCacheUtils
import com.valdato.zeri.view.ZuoZaoChiYanView
import com.valdato.zeri.zeri.ZuoZaoChiYanRules
import com.example.baselibrary.utils.drawableShape
import com.lxj.xpopup.XPopup
import com.valdato.zeri.MyApplication
import com.valdato.zeri.track.Track
import com.valdato.zeri.track.ZeriTrackParams
import com.valdato.zeri.utils.WxShareUtil
import com.valdato.zeri.utils.ZuoZaoCaseMemo
import com.valdato.zeri.zeri.ZuoZaoCaseRules

/**

 * 日课信息
 */
class SelectDayCourseBuildActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBuildBinding>() {
    /**
     * Keys for state kept across recreation. initView and onSaveInstanceState read and write the
     * same three strings as literals, so a change here must be mirrored there or restore silently
     * falls back to the defaults.
     */
    private companion object {
        const val KEY_SELECT_TIME = "zr_course_select_time"
        const val KEY_ZZ_TAB = "zr_course_zz_tab"
        const val KEY_METHOD = "zr_course_method"
    }

    /**
     * Created anew on each tap of the save action in showAddCasePopup, and held so the submit
     * listener can be attached before XPopup shows it.
     */
    private var addCasePopup: AddCasePopup? = null

    /**
     * Set by clearAll when a new date is loaded. The next requireNetworkByType clears it and
     * reruns resortSelectIndex once against the fresh rikeResult, so a new date again skips the
     * hours that resortSelectIndex skips.
     */
    private var isClear = false
    /**
     * Rows from the second value of fetchZuoZaoFenjin's callback. renderZuoZaoChiYan turns them
     * into the lower list of the chi yan area, and clearAll empties them.
     */
    private var zzQuShuiTu: List<ZuoZaoQuShuiTu> = emptyList()



    /**
     * Ordinal handed to EnumUtils.getEnumByOridinal everywhere; every when over the course type
     * branches on that result.
     */
    private var type = 0 // 日课类型
    /**
     * One index shared in parallel by timeSortList, tHourList, tHourAppendList, shiernayin and
     * each hour strip's itemThreeList, so a single value selects the same hour in every request
     * and row. clearAll resets it to 0.
     */
    var selectIndex = 0 // 选择个时辰日课，默认显示第一个
    private var qianYear = ""  //乾宫年命
    private var kunYear = ""
    /**
     * Latest day detail from the day_detail_by_q observer. changeSolarLunr, getShierNayin,
     * notifyItemViewThree and shareWx all read it, and clearAll sets it to null until the next
     * reply.
     */
    var rikeResult: DayResultQ? = null

    // 作灶面板数据缓存
    /** 当前选中的修造 tab 序号，0 时不显示修造层。 */
    private var zzTab = 0
    /**
     * Chi yan result of fetchZuoZaoFenjin; addItemViewFive, notifyItemViewFive and
     * addZuoZaoShanJia fold it into their rows when isZuoZaoFw is true.
     */
    private var zzChiYan: ZuoZaoChiYan? = null
    /**
     * Chart taken from zzChiYan; ZuoZaoDetailRules.applyHourChiYan marks the hour strips with it,
     * and a null chart reaches that call on a first build.
     */
    private var zzChart: List<ZuoZaoChiYanCell>? = null
    /**
     * Kuizhu reply in the ZuoZao flow, feeding the tab 2 header and sections. The fenjin observer
     * sets it to null before asking again, so a result for another hour cannot show.
     */
    private var zzKuizhu: RiKeResult? = null
    private var zzZaoXiang: ZuoZaoZaoXiangResp? = null
    /**
     * True only after a zaoxiang request answered with null. Together with zzZaoXiang it selects
     * the zaoxiang page state and whether the retry button shows.
     */
    private var zzZaoXiangFailed = false
    /**
     * Result of fetchZuoZaoZhushiShiShen, used as the tab 3 header and passed to zhushiSections.
     */
    private var zzZhushiShiShen: RiKeResult? = null
    /**
     * Zhushi reply in the ZuoZao flow, stored by the anzang_xianming observer before
     * zuoZaoAfterZhushi runs.
     */
    private var zzZhushi: RiKeResult? = null
    private var zhushiIndex = 0
    /**
     * Routes anzang_xianming replies: false means the reply answers the kuizhu request, true the
     * zhushi request. The observer reads it when the reply arrives, so it must hold the right
     * value while the request is out.
     */
    private var isZhushi = false

    /**
     * Selected date in the "yyyy-MM-dd" form acquireDetail parses; request times append a
     * tHourAppendList entry after a space.
     */
    var selectTime = ""
    /**
     * Both are written by changeSolarLunr and read by shareWx, so the share text carries whatever
     * the last changeSolarLunr call computed, and is empty before any call ran.
     */
    private var lunrTimeStr = ""
    private var solarTimeStr = ""
    private var zhaixiang = ""
    /**
     * JSON texts for the listed dates; previousCourse and nextCourse pick the first one containing
     * the new selectTime and cache its date fields.
     */
    private var selectDataList = arrayListOf<String>()  //选择的日期
    /**
     * Ordered dates the user can step through; the position of selectTime here decides whether a
     * previous or next course exists.
     */
    private var selectTimeList = arrayListOf<String>() // 选择的时间
    /**
     * Queue of pending zhushi entries. Each chained request reads index 0 and its reply removes
     * that entry, so the chain ends when the list is empty; reading index 0 of an empty queue
     * throws.
     */
    private var zhushiList = arrayListOf<String>()
    /**
     * Deduplicated vvip texts from ming gui and sui gui results; addRikeItemViewZhenLuGui builds
     * its row from this list.
     */
    private var xiufangList = arrayListOf<String>()
    /**
     * Filled by addPoTuMingguiList and addPoTuSuiguiList and read together by
     * addPotuItemViewZhenLuGui, potuList first.
     */
    private var potuList = arrayListOf<String>()
    private var suiguiList = arrayListOf<String>()
    /**
     * Ganzhi years of each xiufang_zhushi reply, each followed by a space; written into the
     * viewType 1 row once the last queued zhushi answers.
     */
    private var zhushiListStr = StringBuilder("")
    /**
     * Guards bindLayerObserver so the adapter observer is registered once for the activity; a
     * second registration would repaint every panel twice per change.
     */
    private var layerObserverBound = false

    /**
     * Rows built by the current request chain. The add functions append to it, the chain's last
     * reply hands it to mAdapter, and removeNotify and clearAll empty it before a rebuild.
     */
    private val courseList= arrayListOf<DayCourseFateBean>()

    /**
     * Adapter for the ZuoZao tab layer, set up the same way as mAdapter. Its hour taps also go to
     * onHourPick, so a tap there changes the main selection and sends a new detail request.
     */
    private val zzAdapter: BaseMultipleAdapter<DayCourseFateBean> by lazy{
        BaseMultipleAdapter<DayCourseFateBean>().apply {
            // A context already present is kept; only a missing one is filled from this activity.
            if (mContext == null) {
                mContext = this@SelectDayCourseBuildActivity
            }
            // 顶部占位头：反射 inflate ViewTopImageBinding，高度置 0
            if (mContext != null && headView == null) {
                // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) through
                // reflection with no parent and attach false, so the root has no layout params yet
                // and the block below supplies them.
                headViewBinding = mContext?.let {
                    ViewTopImageBinding::class.java
                        .getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                        .invoke(null, LayoutInflater.from(it), null, false) as ViewTopImageBinding
                }
                headView = headViewBinding?.root
                if (headView?.layoutParams == null) {
                    val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    headViewBinding as ViewTopImageBinding
                    // Height 0 keeps the header in the list without taking space, so the data rows
                    // start at the top.
                    params.height = 0
                    headView?.layoutParams = params
                }
                // Rebinds position 0 so the header change takes effect.
                notifyItemChanged(0)
            }
            onItemClick = { itemData, position, _ -> onHourPick(itemData, position) }
        }
    }
    /**
     * Main row list. Its loadData flag serves as a busy mark: onHourPick, previousCourse and
     * nextCourse set it and the hour taps and step buttons refuse to start while it is set.
     */
    internal val mAdapter: BaseMultipleAdapter<DayCourseFateBean> by lazy{
        BaseMultipleAdapter<DayCourseFateBean>().apply {
            if (mContext == null) {
                mContext = this@SelectDayCourseBuildActivity
            }
            // 顶部占位头：反射 inflate ViewTopImageBinding，高度置 0
            if (mContext != null && headView == null) {
                headViewBinding = mContext?.let {
                    ViewTopImageBinding::class.java
                        .getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                        .invoke(null, LayoutInflater.from(it), null, false) as ViewTopImageBinding
                }
                headView = headViewBinding?.root
                if (headView?.layoutParams == null) {
                    val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    headViewBinding as ViewTopImageBinding
                    params.height = 0
                    headView?.layoutParams = params
                }
                notifyItemChanged(0)
            }
            // Taps on the hour strip inside a row arrive here with the hour's index as position;
            // the third callback argument is unused.
            onItemClick = { itemData, position, _ -> onHourPick(itemData, position) }
        }
    }

    /**
     * 时辰条点击：切换选中时辰并刷新详情。
     */
    private fun onHourPick(item: DayCourseFateBean?, position: Int) {
        // A tap while the list is marked busy is dropped, so a second detail request cannot
        // interleave with the running chain.
        if(mAdapter.loadData) return
        mAdapter.loadData = true
        selectIndex = position
        // Clears every hour mark and then marks the tapped one; the row object is the one the
        // adapter holds, so a rebind is all that is needed.
        item?.itemThreeList?.forEach { it.isSelected = false }
        item?.itemThreeList?.getOrNull(position)?.isSelected = true
        // 只刷新被点击的这一个 item(时辰条在 item 内),其他 item 不动
        mAdapter.let { ad ->
            ad.mListData?.indexOfFirst { it === item }?.takeIf { it >= 0 }?.let { idx ->
                ad.notifyPositionItemChanged(idx)
            }
        }
        // 作灶列表可见时一并刷新
        if (viewRoot?.zuozaoScroll?.isVisible == true) zzAdapter.notifyDataSetChanged()

        // Requests the detail for the new hour; since rows already exist, the reply refreshes them
        // through requireNetworkByType.
        acquireDetail()
    }

    /**
     * Each panel keeps its own hour adapter, so a selection in one panel's strip does not restyle
     * another's.
     */
    private val ztHoursAdapter by lazy { SelectDayLessonAdapter() }
    private val ztShenShaAdapter by lazy { SelectDayTimeJXAdapter() }
    private val ajHoursAdapter by lazy { SelectDayLessonAdapter() }
    private val dsHoursAdapter by lazy { SelectDayLessonAdapter() }

    // 奇门盘面层，挂在 qimenContent 上
    private val qmLayer: QiMenLayer by lazy {
        // Built on first use from showQiMen or clearAll; viewRoot!! makes that first use require a
        // bound view. The layer draws into qimenContent and receives this activity through
        // SelectDayCourseBuildQmHost.
        QiMenLayer(
            this,
            viewRoot!!.qimenContent,
            SelectDayCourseBuildQmHost(this)
        )
    }


    // 分享的默认URL
    private var shareUrl = "https://share.example/pages/dayPick/children/rikeShare?data="



    /** 当前选中的方式序号。 */
    private var methodSel = 0

    /**
     * Labels of the method bar; zdModes holds the mode for each label at the same index. Mode 4 is
     * absent, so the fifth label maps to 5. selectMethod shows the panel for mode 1, 2, 3 or 5 and
     * hides all four for mode 0.
     */
    private val zdMethods = listOf("丛辰", "正体", "斗首", "奇门", "鳌极")
    private val zdModes = listOf(0, 1, 2, 3, 5)           // 与 zdMethods 逐项对应的模式值
    /**
     * 可选择方法的择日类型。
     */
    private val zdMethodEnabledTypes = setOf(
        DayCourseEnum.XINZHIDONGTU, DayCourseEnum.JIUZHIDONGTU, DayCourseEnum.QIJIXINGQIANG,
        DayCourseEnum.DINGSANGSHUZHU, DayCourseEnum.RUZHAIGUIHUO, DayCourseEnum.ANMENANLINGZUOXIANG,
        DayCourseEnum.ANMENANLINGFANGWEI, DayCourseEnum.TIANJINGFANGSHUI, DayCourseEnum.XIUFANGZUOXIANG,
        DayCourseEnum.XIUFANGFANGWEI, DayCourseEnum.POTU, DayCourseEnum.ANZANG,
        DayCourseEnum.KAISHENGJI, DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENZUOXIANG,
        DayCourseEnum.XIUFENFANGWEI
    )

    /**
     * 斗首方法适用的阴宅类型。
     */
    private val douShouYinZhaiTypes = setOf(
        DayCourseEnum.POTU, DayCourseEnum.ANZANG,
        DayCourseEnum.KAISHENGJI, DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENZUOXIANG,
        DayCourseEnum.XIUFENFANGWEI
    )

    /**
     * Transparent status bar with light icons, and fitsSystemWindows off so the content is laid
     * out under the bar.
     */
    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        super.overloadImmersiveBar(immersionBar)
        immersionBar.statusBarDarkFont(false)
        immersionBar.fitsSystemWindows(false)
        immersionBar.transparentStatusBar()
    }

    /**
     * setData must run first, because buildMethods and the title bar read the type and bundle
     * values it fills.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setData()
        buildMethods()
        viewRoot?.let { binding ->
            binding.layoutTitleBar.apply {
                setTitleColor(R.color.white)
                openImmersion()
                setBackgroundBarColor(R.color.main_color)
                renderIgnoredBuli(binding.tvIgnoredBuli)
                //  标题栏右边图标样式更换。

                if (getBundleBoolean("isCase") == false) {
                    // The save action is added only when isCase is explicitly false; a missing
                    // flag gives null, which fails the comparison and leaves it out.
                    setTextEndString("保存", 14f)
                    setImageEndIcon(R.drawable.drawable_save_case, 0)
                    setTextEndColor(R.color.white)

                    onTextRightClick = {
                        showAddCasePopup()
                    }
                    onImageRightClick = {
                        showAddCasePopup()
                    }
                }

                // The share action is added whatever isCase holds.
                setTextEndString2("分享", 14f)
                setImageEndIcon2(R.drawable.drawable_share, 0)
                setTextEndColor2(R.color.white)

                onTextRightClick2 = {
                    shareWx()
                }
                onImageRightClick2 = {
                    shareWx()
                }
            }

            // The ZuoZao list is attached only for the one type isZuoZaoFw accepts.
            binding.layoutRc.recycleVerticalLayout(mAdapter)
            if (isZuoZaoFw()) {
                binding.zuozaoRc.recycleVerticalLayout(zzAdapter)
            }
            // Retry reruns only the zaoxiang request; the other ZuoZao results are kept.
            binding.zuozaoRetry.setOnClickListener { fetchZuoZaoZaoXiang() }

            // Stepping is refused while the adapter is marked busy; the else branch only logs.
            binding.layoutUp.onNormalClick(1500) {
                if (!mAdapter.loadData) {
                    previousCourse()
                } else {
                    LogUtils.e("----- SelectDayCourseBuildActivity ----", "!mAdapter.loadData == false")
                }

            }

            binding.layoutLast.onNormalClick(1500) {
                if (!mAdapter.loadData) {
                    nextCourse()
                } else {
                    LogUtils.e("----- SelectDayCourseBuildActivity ----", "!mAdapter.loadData == false")
                }
            }

        // Opened from a saved case (isCase true) the bottom bar with the step buttons is hidden;
        // null and false keep it visible.
        binding.layoutBottom.visibility = if (getBundleBoolean("isCase") == true) {
          View.GONE
        } else
          {
              View.VISIBLE
          }

            // Opened with is_almanac true the two step buttons are hidden, leaving the single
            // date.
            if (getBundleBoolean("is_almanac") == true){
                binding.layoutUp.visibility = View.GONE
                binding.layoutLast.visibility = View.GONE
            }
        }

        // Repeats the hiding of the bottom bar outside the binding block.
        if (getBundleBoolean("isCase") == true) {
            viewRoot?.layoutBottom?.visibility = View.GONE
        }

        // CourseBleed receives the fixed views above the content, the vertical scroll content and
        // the panels that scroll sideways; the final lambda returns null.
        viewRoot?.let { binding ->
            CourseBleed.install(
                this,
                beforeHeader = listOf(
                    binding.layoutTitleBar,
                    binding.zdMethods,
                    binding.zdMethodsLine,
                    binding.layoutBottom,
                ),
                content = binding.nestedScrollView,
                horizontalScrolls = listOf(
                    binding.zhengtiScroll,
                    binding.doushouScroll,
                    binding.qimenScroll,
                    binding.aojiScroll,
                    binding.zuozaoScroll,
                ),
                { null },
            )
        }

        // Observers are registered before acquireDetail sends the first request, so the first
        // reply has a handler.
        initViewModel()

        // 横竖屏/后台回收后恢复已选时辰与搭局体系
        savedInstanceState?.getString("zr_course_select_time")
            ?.takeIf { it in selectTimeList }
            ?.let { selectTime = it }
        // Sends the first request; with an empty adapter its reply goes to addResultByType.
        acquireDetail()
        // A saved method is restored only when it is not the default 0, the method bar is showing
        // and the type is not ZuoZao, whose bar holds tabs instead of methods.
        savedInstanceState?.getInt("zr_course_method", 0)?.takeIf { m -> m > 0 && viewRoot?.zdMethods?.visibility == View.VISIBLE && !isZuoZaoFw() }
            ?.let { selectMethod(it) }
        // For ZuoZao the saved tab replaces the default tab 0 that buildZuoZaoTabs already chose.
        if (isZuoZaoFw() && savedInstanceState != null) {
            val restored = savedInstanceState.getInt("zr_course_zz_tab", zzTab)
            if (restored != zzTab) selectZuoZaoTab(restored)
        }
    }

    /**
     * Stores the date, method and tab under the keys initView reads. selectIndex is not stored, so
     * a recreated screen starts again from hour 0 and resortSelectIndex.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("zr_course_select_time", selectTime)
        outState.putInt("zr_course_method", methodSel)
        outState.putInt("zr_course_zz_tab", zzTab)
    }

    /**
     * Copies the launch bundle into fields; the two lists are appended to, so a second call would
     * double them.
     */
    private fun setData() {

        qianYear = getBundleString("qian_ming")
        kunYear = getBundleString("kun_ming")

        type = getBundleInt("daycourse_type")
        selectTime = getBundleString("select_time")

        getBundleStringList("time_list")?.let {
            selectTimeList.addAll(it)
        }
        getBundleStringList("data_list")?.let {
            selectDataList.addAll(it)
        }
        viewRoot?.layoutTitleBar?.setImageBack(R.mipmap.icon_white_back)
        // The title is the display label of the course type followed by "日课".
        viewRoot?.layoutTitleBar?.setTitle(DayCourseDisplayName.label(EnumUtils.getEnumByOridinal(type).value) + "日课", textSize = 18f)
    }

    /**
     * Changes the viewType 1 row in courseList only, without rebinding the adapter. An empty
     * argument keeps the current text, so callers pass "" for the field they leave alone.
     */
    private fun notifyItemViewOne(zhushiStr: String = "", kuizhuStr: String = "") {

        courseList.forEach {
            if (it.viewType == 1) {
                if (zhushiStr.isNotEmpty()) {
                    it.zhushiStr = zhushiStr
                }

                if (kuizhuStr.isNotEmpty()) {
                    it.kuizhuStr = kuizhuStr
                }
            }
        }
    }

    /**
     * Appends the viewType 1 row; every text defaults to empty and the label defaults to "方位".
     */
    private fun addItemViewOne(
        zhaiXiangStr: String = "",
        zhushiStr: String = "",
        fangweiStr: String = "",
        xianmingStr: String = "",
        zuoxiangStr: String = "",
        jizhuStr: String = "",
        shouxingStr: String = "",
        doorStr: String = "",
        kuizhuStr: String = "",
        xiufangStr: String = "",
        fangweiLabel: String = "方位",
        zaoxiangStr: String = "",

    ) {
        courseList.add(
            DayCourseFateBean(
                "",
                1,
                zhaiXiangTitle = zhaiXiangStr,
                fangweiStr = fangweiStr,
                zhushiStr = zhushiStr,
                xianmingStr = xianmingStr,
                zuoxiangStr = zuoxiangStr,
                jizhuStr = jizhuStr,
                shouxingStr = shouxingStr,
                xiufangStr = xiufangStr,
                doorStr = doorStr,
                kuizhuStr = kuizhuStr,
                fangweiLabel = fangweiLabel,
                zaoxiangStr = zaoxiangStr,

            )
        )
    }

    /**
     * Appends the viewType 2 row with the solar and lunar dates for the selected hour.
     */
    private fun addItemViewTwo(
        classStr: String = ""
    ) {

        // Needs rikeResult set: changeSolarLunr returns an empty list for a missing time and the
        // reads of index 0 and 1 below then throw.
        val thisTime = changeSolarLunr(rikeResult?.time?.str)
        courseList.add(
            DayCourseFateBean(
                "",
                2,
                solarTime = "" + thisTime[0] + tHourList[selectIndex],
                lunrTime = "" + thisTime[1] + timeSortList[selectIndex] + "时",
                courseStr = classStr,

                )
        )

    }

    /**
     * Writes the same texts as addItemViewTwo into the first viewType 2 row already in the adapter
     * and rebinds that row in place; nothing happens when none exists.
     */
    private fun notifyItemViewTwo(
        classStr: String = ""
    ) {
        val thisTime = changeSolarLunr(rikeResult?.time?.str)
        mAdapter.mListData?.filter {
            it.itemViewType == 2
        }?.run {
            takeIf { isNotEmpty() }?.apply {
                this[0].solarTime = "" + thisTime[0] + tHourList[selectIndex]
                this[0].lunrTime = "" + thisTime[1] + timeSortList[selectIndex] + "时"
                this[0].courseStr = classStr

                mAdapter.notifyPositionItemChanged(mAdapter.mListData!!.indexOf(this[0]))

            }
        }
    }

    /**
     * 选中的时辰为退、破、凶、空时顺延到下一个时辰。
     */
    private fun resortSelectIndex() {
        // Walks the hours in order. When the current index lands on an hour whose mbjg is one of
        // the four listed values, the index moves on by one, and because the walk continues the
        // next index is tested too, so a run of such hours is skipped in one pass. Example:
        // selectIndex 0, hour 0 "退", hour 1 "破", hour 2 any other value gives selectIndex 2.
        timeSortList.forEachIndexed { i, it ->
            getShierNayin(it)?.apply {
                if (!mbjg.isNullOrEmpty() && selectIndex == i)
                    (mbjg == "退" || mbjg == "破" || mbjg == "凶" || mbjg == "空").apply {
                        if (this) {
                            selectIndex += 1
                        }
                    }
            }
        }
    }

    private fun addItemViewThree(bean: DayResultQ, showCourse: Boolean) {
        // shengXiao gets one strip entry per hour that has an mbjg, labelled hour, "时" and mbjg,
        // with that hour's jishi mark.
        val shengXiao = ArrayList<TwelveHourBean>()
        val timeList = ArrayList<String>()

        var timeStr: String = bean.time?.hour_name ?: ""

        timeSortList.forEach { time ->
            val ganZhi = getShierNayin(time)
            ganZhi?.let { gan ->
                gan.mbjg?.let { mbjg ->
                    // A missing entry for the selected hour yields the text "null"
                    timeStr = getShierNayin(timeSortList[selectIndex])?.let { it.name ?: "" }.toString()
                    val hourLabel = "${time}时$mbjg"
                    val jishiMark = getShierNayin(time)?.jishi_mark ?: ""

                    shengXiao.add(TwelveHourBean(hourLabel, false, jishiMark))
                }

            }

        }
        // Assumes every hour produced an entry, so the list index matches selectIndex.
        shengXiao[selectIndex].isSelected = true

        // ZuoZao marks the strip from zzChart, which is still null on a first build until
        // fetchZuoZaoFenjin answers.
        if (isZuoZaoFw()) {
            ZuoZaoDetailRules.applyHourChiYan(shengXiao, zzChart)
        }

        // Only the listed types show the four nayin texts for year, month, day and the selected
        // hour; other types get an empty list.
        when (EnumUtils.getEnumByOridinal(type)) {
            DayCourseEnum.XINZHIDONGTU, DayCourseEnum.JIUZHIDONGTU,
            DayCourseEnum.QIJIXINGQIANG, DayCourseEnum.DINGSANGSHUZHU,
            DayCourseEnum.SHANGLIANGFENGDING, DayCourseEnum.RUZHAIGUIHUO, DayCourseEnum.TIANJINGFANGSHUI,
            DayCourseEnum.ANMENANLINGZUOXIANG, DayCourseEnum.XIUCHUZUOZAOZUOXIANG, DayCourseEnum.XIUCHUZUOZAOFANGWEI,
            DayCourseEnum.XIUFANGZUOXIANG, DayCourseEnum.XIUFANGFANGWEI, DayCourseEnum.ANMENANLINGFANGWEI -> {
                timeList.add(bean.nayin?.year ?: "")
                timeList.add(bean.nayin?.month ?: "")
                timeList.add(bean.nayin?.day ?: "")
                timeList.add(bean.shiernayin?.get(selectIndex)?.nayin ?: "")
            }
            else -> {
            }
        }

        // hourName is the name found for the selected hour above, or the bean's hour_name when no
        // hour had an mbjg.
        courseList.add(
            DayCourseFateBean(
                "", 3, ymdhList = timeList,
                itemThreeList = shengXiao,
                showCourse = showCourse,
                hourName = timeStr
                , yearName = bean.time?.year_name ?: "", monthName = bean.time?.month_name
                    ?: ""
                , dayName = bean.time?.day_name ?: ""
            )
        )
    }

    /**
     * Builds the viewType 5 table: four rows for year, month, day and hour, each with a ganzhi
     * label, its li text, and the ji and xiong names that ZeriShenshaSelection.keepShown keeps,
     * joined with a trailing space, so ["A","B"] becomes "A B ".
     */
    private fun addItemViewFive(bean: YixiResult, indexStepOne: Boolean = false) {
        val resList = arrayListOf(CourseResBean(), CourseResBean(), CourseResBean(), CourseResBean())
        resList[0].resName = "${bean.ganzhi?.ganzhi_year}年"
        resList[1].resName = "${bean.ganzhi?.ganzhi_month}月"
        resList[2].resName = "${bean.ganzhi?.ganzhi_day}日"
        resList[3].resName = "${bean.ganzhi?.ganzhi_hour}时"

        resList[0].li = bean.year_res?.li ?: ""
        resList[1].li = bean.month_res?.li ?: ""
        resList[2].li = bean.day_res?.li ?: ""
        resList[3].li = bean.hour_res?.li ?: ""

        var jiStr = StringBuilder("")
        var xiongStr = StringBuilder("")
        var jiStr2 = StringBuilder("")
        var xiongStr2 = StringBuilder("")
        var jiStr3 = StringBuilder("")
        var xiongStr3 = StringBuilder("")
        var jiStr4 = StringBuilder("")
        var xiongStr4 = StringBuilder("")
        ZeriShenshaSelection.keepShown(bean.year_res?.jishen).forEach {
            jiStr.append(it).append(" ")
        }
        ZeriShenshaSelection.keepShown(bean.year_res?.xiongshen).forEach {
            xiongStr.append(it).append(" ")
        }
        ZeriShenshaSelection.keepShown(bean.month_res?.jishen).forEach {
            jiStr2.append(it).append(" ")
        }
        ZeriShenshaSelection.keepShown(bean.month_res?.xiongshen).forEach {
            xiongStr2.append(it).append(" ")
        }
        ZeriShenshaSelection.keepShown(bean.day_res?.jishen).forEach {
            jiStr3.append(it).append(" ")
        }
        ZeriShenshaSelection.keepShown(bean.day_res?.xiongshen).forEach {
            xiongStr3.append(it).append(" ")
        }
        ZeriShenshaSelection.keepShown(bean.hour_res?.jishen).forEach {
            jiStr4.append(it).append(" ")
        }
        ZeriShenshaSelection.keepShown(bean.hour_res?.xiongshen).forEach {
            xiongStr4.append(it).append(" ")
        }
        resList[0].jiXing = jiStr.toString()
        resList[0].xiongXing = xiongStr.toString()
        resList[1].jiXing = jiStr2.toString()
        resList[1].xiongXing = xiongStr2.toString()
        resList[2].jiXing = jiStr3.toString()
        resList[2].xiongXing = xiongStr3.toString()
        resList[3].jiXing = jiStr4.toString()
        resList[3].xiongXing = xiongStr4.toString()
        // ZuoZao adds marks from zzChiYan on top of the table.
        if (isZuoZaoFw()) {
            ZuoZaoDetailRules.applyChiYanToTable(resList, zzChiYan)
        }
        // With indexStepOne the table goes in front of the current last row instead of at the end.
        if (indexStepOne) {
            courseList.add(courseList.size - 1, DayCourseFateBean("", 5, courseResList = resList))
        } else {
            courseList.add(DayCourseFateBean("", 5, courseResList = resList))
        }
    }

    /**
     * Appends the viewType 9 row with the duiliao entries joined by spaces and trimmed; a null
     * list gives an empty text.
     */
    private fun addItemViewNine(bean: YixiResult) {
        val duiStr = StringBuilder("")
        bean.duiliao?.forEach {
            duiStr.append(it).append(" ")
        }
        courseList.add(courseList.size, DayCourseFateBean("", 9, duiliaojifangStr = duiStr.toString().trim()))
    }

    /**
     * Rewrites and rebinds every viewType 9 row in the adapter.
     */
    private fun notifyItemViewNine(bean: YixiResult) {
        val duiStr = StringBuilder("")
        bean.duiliao?.forEach {
            duiStr.append(it).append(" ")
        }
        mAdapter.mListData?.forEachIndexed { index, adapterItem ->
            if (adapterItem.itemViewType == 9) {
                adapterItem.duiliaojifangStr = duiStr.toString().trim()
                mAdapter.notifyPositionItemChanged(index)
            }
        }
    }

    /**
     * In-place counterpart of addItemViewFive for every viewType 5 row already in the adapter;
     * ifEmpty turns an empty match into null so the loop is skipped. Each row is read at
     * courseResList indexes 0 to 3, so a shorter table throws.
     */
    private fun notifyItemViewFive(bean: YixiResult) {
        mAdapter.mListData?.filter { adapterItem ->
            adapterItem.itemViewType == 5
        }?.ifEmpty { null }?.forEach { itemFive ->
            itemFive.courseResList[0].resName = "${bean.ganzhi?.ganzhi_year}年"
            itemFive.courseResList[1].resName = "${bean.ganzhi?.ganzhi_month}月"
            itemFive.courseResList[2].resName = "${bean.ganzhi?.ganzhi_day}日"
            itemFive.courseResList[3].resName = "${bean.ganzhi?.ganzhi_hour}时"

            itemFive.courseResList[0].li = bean.year_res?.li ?: ""
            itemFive.courseResList[1].li = bean.month_res?.li ?: ""
            itemFive.courseResList[2].li = bean.day_res?.li ?: ""
            itemFive.courseResList[3].li = bean.hour_res?.li ?: ""

            val jiStr = StringBuilder("")
            val xiongStr = StringBuilder("")
            val jiStr2 = StringBuilder("")
            val xiongStr2 = StringBuilder("")
            val jiStr3 = StringBuilder("")
            val xiongStr3 = StringBuilder("")
            val jiStr4 = StringBuilder("")
            val xiongStr4 = StringBuilder("")
            ZeriShenshaSelection.keepShown(bean.year_res?.jishen).forEach {
                jiStr.append(it).append(" ")
            }
            ZeriShenshaSelection.keepShown(bean.year_res?.xiongshen).forEach {
                xiongStr.append(it).append(" ")
            }
            ZeriShenshaSelection.keepShown(bean.month_res?.jishen).forEach {
                jiStr2.append(it).append(" ")
            }
            ZeriShenshaSelection.keepShown(bean.month_res?.xiongshen).forEach {
                xiongStr2.append(it).append(" ")
            }
            ZeriShenshaSelection.keepShown(bean.day_res?.jishen).forEach {
                jiStr3.append(it).append(" ")
            }
            ZeriShenshaSelection.keepShown(bean.day_res?.xiongshen).forEach {
                xiongStr3.append(it).append(" ")
            }
            ZeriShenshaSelection.keepShown(bean.hour_res?.jishen).forEach {
                jiStr4.append(it).append(" ")
            }
            ZeriShenshaSelection.keepShown(bean.hour_res?.xiongshen).forEach {
                xiongStr4.append(it).append(" ")
            }
            itemFive.courseResList[0].jiXing = jiStr.toString()
            itemFive.courseResList[0].xiongXing = xiongStr.toString()
            itemFive.courseResList[1].jiXing = jiStr2.toString()
            itemFive.courseResList[1].xiongXing = xiongStr2.toString()
            itemFive.courseResList[2].jiXing = jiStr3.toString()
            itemFive.courseResList[2].xiongXing = xiongStr3.toString()
            itemFive.courseResList[3].jiXing = jiStr4.toString()
            itemFive.courseResList[3].xiongXing = xiongStr4.toString()
            if (isZuoZaoFw()) {
                ZuoZaoDetailRules.applyChiYanToTable(itemFive.courseResList, zzChiYan)
            }
            // Rebinds the row at its current position in the adapter.
            mAdapter.mListData?.indexOf(itemFive)?.let { index ->
                mAdapter.notifyPositionItemChanged(index)

            }
        }
    }

    /**
     * Appends fresh stars to the viewType 6 rows in courseList whose title starts with startStr:
     * titles ending in "吉星" get the ji list, all others the xiong list. Only courseList changes;
     * nothing is rebound here.
     */
    private fun notifyItemViewSix(bean: YixiResult, startStr: String = "") {
        val jixing = acquireJiXing(bean)
        val xiongxing = acquireXiongXing(bean)
        courseList?.let { mCourseList ->
            mCourseList.filter { it.itemViewType == 6 && it.nacaiTitle.startsWith(startStr) }
                .takeIf { it.isNotEmpty() }
                ?.let {
                    it.forEachIndexed { index, bean ->
                        if (bean.nacaiTitle.endsWith("吉星")) {
                            bean.qiankunList += jixing
                        } else {
                            bean.qiankunList += xiongxing
                        }
                    }
                }
        }
    }

    /**
     * Appends two viewType 6 rows, ji first and xiong second; an empty list becomes one "无" entry
     * so neither row is blank.
     */
    private fun addYixiItemViewSix(bean: YixiResult, jiStr: String, xiongStr: String) {
        val jixing = acquireJiXing(bean)
        val xiongxing = acquireXiongXing(bean)
        //吉星集合
        val jixingList = if (jixing.isEmpty()) arrayListOf(QianKunBean("无")) else jixing
        courseList.add(
            DayCourseFateBean(
                viewType = 6,
                nacaiTitle = jiStr,
                qiankunList = jixingList
            )
        )
        //凶星集合
        val xiongxingList = if (xiongxing.isEmpty()) arrayListOf(QianKunBean("无")) else xiongxing
        courseList.add(
            DayCourseFateBean(
                viewType = 6,
                nacaiTitle = xiongStr,
                qiankunList = xiongxingList
            )
        )
    }

    /**
     * ZuoZao form of the star rows: the year to hour stars from acquireJiXing and acquireXiongXing
     * are followed by the names chiYanStarRows returns for zzChiYan and the day and hour ganzhi,
     * under fixed titles. removeNotify removes them again by the title of the ji row.
     */
    private fun addZuoZaoShanJia(bean: YixiResult) {
        val rules = ZuoZaoDetailRules
        val (ji, xiong) = rules.chiYanStarRows(
            c = zzChiYan,
            dayGz = bean.ganzhi?.ganzhi_day,
            hourGz = bean.ganzhi?.ganzhi_hour,
        )
        // 吉星列表追加灶位吉神，凶星列表追加灶位凶神
        val jixingList = acquireJiXing(bean).apply {
            addAll(ji.map { QianKunBean(it) })
        }
        val xiongxingList = acquireXiongXing(bean).apply {
            addAll(xiong.map { QianKunBean(it) })
        }

        courseList.add(
            DayCourseFateBean(
                viewType = 6,
                nacaiTitle = "灶位吉星吉神",
                qiankunList = if (jixingList.isEmpty()) arrayListOf(QianKunBean("无")) else jixingList,
            )
        )
        courseList.add(
            DayCourseFateBean(
                viewType = 6,
                nacaiTitle = "灶位凶星凶神",
                qiankunList = if (xiongxingList.isEmpty()) arrayListOf(QianKunBean("无")) else xiongxingList,
            )
        )
    }

    /**
     * Collects ji stars from the year, month, day and hour results in that order. Entries with a
     * null or empty normal text are skipped, and each kept entry carries the tiered text for the
     * user's VIP and golden status.
     */
    private fun acquireJiXing(bean: YixiResult): ArrayList<QianKunBean> {
        val list = arrayListOf<QianKunBean>()
            bean.year_res?.jixing?.let { mList ->
                mList.forEach {
                    it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                        list.add(QianKunBean(vtext, acquireXiongStrByUserStatus(it)))
                    }
                }
            }
            bean.month_res?.jixing?.let { mList ->
                mList.forEach {
                    it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                        list.add(QianKunBean(vtext, acquireXiongStrByUserStatus(it)))
                    }
                }
            }
            bean.day_res?.jixing?.let { mList ->
                mList.forEach {
                    it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                        list.add(QianKunBean(vtext, acquireXiongStrByUserStatus(it)))
                    }
                }
            }
            bean.hour_res?.jixing?.let { mList ->
                mList.forEach {
                    it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                        list.add(QianKunBean(vtext, acquireXiongStrByUserStatus(it)))
                    }
                }
            }
        return list
    }

    /**
     * tieredTextOf picks the text from isVip and isGolden; ji and xiong entries both go through
     * here.
     */
    private fun acquireXiongStrByUserStatus(bean: YiXiJiXing): String {
        return tieredTextOf(bean, isVip(), isGolden())
    }

    /**
     * Same walk as acquireJiXing for xiong stars, then the zonghe_res xiong stars, then every
     * keshan text with an empty second text. The order is year, month, day, hour, zonghe, keshan.
     */
    private fun acquireXiongXing(bean: YixiResult): ArrayList<QianKunBean> {
        val list = arrayListOf<QianKunBean>()
        bean.year_res?.xiongxing?.let { mList ->
            mList.forEach {
                it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                    list.add(QianKunBean(vtext, acquireXiongStrByUserStatus(it)))
                }
            }
        }
        bean.month_res?.xiongxing?.let { mList ->
            mList.forEach {
                it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                    list.add(QianKunBean(vtext, acquireXiongStrByUserStatus(it)))
                }
            }
        }
        bean.day_res?.xiongxing?.let { mList ->
            mList.forEach {
                it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                    list.add(QianKunBean(vtext, acquireXiongStrByUserStatus(it)))
                }
            }
        }
        bean.hour_res?.xiongxing?.let { mList ->
            mList.forEach {
                it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                    list.add(QianKunBean(vtext, acquireXiongStrByUserStatus(it)))
                }
            }
        }
        bean.zonghe_res?.xiongxing?.let { mList ->
            mList.forEach {
                it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                    list.add(QianKunBean(vtext, acquireXiongStrByUserStatus(it)))
                }
            }
        }
        bean.zonghe_res?.keshan?.let { mList ->
            mList.forEach {
                list.add(QianKunBean(it, ""))
            }
        }
        return list
    }

    /**
     * Builds two viewType 6 rows from a RiKeResult. A null map is read as empty, and an empty
     * result becomes one "无" entry.
     */
    private fun addRikeItemViewSix(bean: RiKeResult, jiStr: String, xiongStr: String) {
        val jixing = arrayListOf<QianKunBean>()
        val xiongxing = arrayListOf<QianKunBean>()
        bean.xiongxing.let {
            val list = acquireXiong(it ?: emptyMap())
            xiongxing.addAll(if (list.isEmpty()) arrayListOf(QianKunBean("无")) else list)
        }
        bean.jixing.let {
            val list = acquireJi(it ?: emptyMap<String, Any>())
            jixing.addAll(if (list.isEmpty()) arrayListOf(QianKunBean("无")) else list)
        }

        //吉星集合
        val jixingList = if (jixing.isEmpty()) arrayListOf(QianKunBean("无")) else jixing
        courseList.add(
            DayCourseFateBean(
                "",
                viewType = 6,
                nacaiTitle = jiStr,
                qiankunList = jixingList
            )
        )
        //凶星集合
        val xiongxingList = if (xiongxing.isEmpty()) arrayListOf(QianKunBean("无")) else xiongxing
        courseList.add(
            DayCourseFateBean(
                "",
                viewType = 6,
                nacaiTitle = xiongStr,
                qiankunList = xiongxingList
            )
        )
    }

    /**
     * One viewType 6 row from potuList and then suiguiList. mutableSetOf keeps insertion order and
     * drops entries that QianKunBean equality treats as equal; an empty set becomes one "无" entry.
     */
    private fun addPotuItemViewZhenLuGui(
        jiStr: String
    ) {
        val list = mutableSetOf<QianKunBean>()
        potuList.forEach { daoshanbean ->
            list.add(QianKunBean(daoshanbean, ""))
        }
        suiguiList.forEach { sgBean ->
            list.add(QianKunBean(sgBean, ""))
        }
        courseList.add(
            DayCourseFateBean(
                "",
                viewType = 6,
                nacaiTitle = jiStr,
                qiankunList = if (list.toMutableList().isEmpty()) arrayListOf(QianKunBean("无")) else list.toMutableList()
            )
        )
    }

    /**
     * Same shape as addPotuItemViewZhenLuGui, fed from xiufangList; the bean argument is not read.
     */
    private fun addRikeItemViewZhenLuGui(
        bean: RiKeResult,
        jiStr: String
    ) {
        val list = mutableSetOf<QianKunBean>()
        xiufangList.forEach { sgBean ->
            list.add(QianKunBean(sgBean, ""))
        }
        courseList.add(
            DayCourseFateBean(
                "",
                viewType = 6,
                nacaiTitle = jiStr,
                qiankunList = if (list.toMutableList().isEmpty()) arrayListOf(QianKunBean("无")) else list.toMutableList()
            )
        )
    }

    /**
     * Takes the vvip text of every mingguidaoshan entry that has one. bean must not be null, or
     * the !! throws; entries are not deduplicated here.
     */
    private fun addPoTuMingguiList(bean: RiKeResult?) {
        bean!!.mingguidaoshan?.let { daoshanItemList ->
            daoshanItemList.forEach { daoshanRes ->
                daoshanRes.vvip?.let { daoshan ->
                    potuList.add(daoshan)
                }
            }
        }
    }

    /**
     * Gathers the vvip texts from every list in the suiguidaoshan map, then drops duplicates
     * keeping first occurrence, e.g. [a, b, a] becomes [a, b]. The list is not cleared here, so
     * the dedupe also covers texts from earlier calls.
     */
    private fun addPoTuSuiguiList(bean: RiKeResult?) {
        bean!!.suiguidaoshan?.let { daoshanItemList ->
            daoshanItemList.keys.forEach { cy ->
                val item = daoshanItemList[cy] ?: arrayListOf()
                item.forEach { daoshanRes ->
                    daoshanRes.vvip?.let { daoshan ->
                        suiguiList.add(daoshan)
                    }
                }
            }
        }
        val set = suiguiList.toSet()
        suiguiList.clear()
        suiguiList.addAll(set)
    }

    /**
     * Puts both the ming gui and the sui gui vvip texts into xiufangList and dedupes the whole
     * list the same way.
     */
    private fun addzhenluList(bean: RiKeResult?) {
        bean!!.mingguidaoshan?.let { daoshanItemList ->
            daoshanItemList.forEach { daoshanRes ->
                daoshanRes.vvip?.let { daoshan ->
                    xiufangList.add(daoshan)
                }
            }
        }
        bean.suiguidaoshan?.let { daoshanItemList ->
            daoshanItemList.keys.forEach { cy ->
                val item = daoshanItemList[cy] ?: arrayListOf()
                item.forEach {
                    it.vvip?.let { daoshan ->
                        xiufangList.add(daoshan)
                    }
                }
            }
        }
        val set = xiufangList.toSet()
        xiufangList.clear()
        xiufangList.addAll(set)
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" time into two texts: index 0 the solar date as "yyyy年MM月dd日"
     * plus appendStr, index 1 the lunar text. A null or empty input returns an empty list. As a
     * side effect it sets solarTimeStr and lunrTimeStr.
     */
    internal fun changeSolarLunr(
        year: String?,
        appendStr: String = "",
        pattern: String = "yyyy-MM-dd HH:mm:ss"
    ): ArrayList<String> {
        val list = arrayListOf<String>()
        val builder = StringBuilder(StringBuilder(""))
        if (year != null && year.isNotEmpty()) {
            val instance = Calendar.getInstance()
            val date = com.blankj.utilcode.util.TimeUtils.string2Date(
                year,
                pattern
            )
            // An unparsable time leaves index 0 empty, without appendStr, and the lunar part is
            // still built.
            if (date != null) {
                instance.time = date
                builder.append(com.blankj.utilcode.util.TimeUtils.date2String(date, "yyyy年MM月dd日"))
                builder.append(appendStr)
            }
            list.add(builder.toString())
            solarTimeStr = builder.toString()
            builder.clear()
            // The lunar array from getLunar is read at indexes 1 and 2. A shorter array throws
            // here.
            val lunar = com.valdato.zeri.utils.TimeUtils.getLunar(year)
            // The year text is element 8 of rikeResult's nongli list; a value that is not a String
            // gives an empty builder.
            val nianzhu = StringBuilder(
                rikeResult?.time?.nongli?.get(8) as? String ?: ""
            )
            // Replaces the second character with "零": "XYZW" becomes "X零ZW". An empty year text
            // makes delete throw, since its start 1 is past the end.
            nianzhu.delete(1, 2)
            nianzhu.insert(1, "零")
            builder.append(nianzhu)
                .append("年 ")
                .append(lunar[1])
                .append(" ")
                .append(lunar[2])
                .append(" ")
            // Index 1 holds the changed year, "年 ", then the two lunar parts each followed by a
            // space; lunrTimeStr keeps the two lunar parts without spaces.
            list.add(builder.toString())
            lunrTimeStr = "${lunar[1]}${lunar[2]}"
            builder.clear()
        }
        return list
    }

    /** 按 daycourse_type 控制方式栏显隐，并默认选中第一项。 */
    private fun buildMethods() {
        // The ZuoZao type shows tabs instead of methods and returns before the type check below.
        if (isZuoZaoFw()) {
            buildZuoZaoTabs()
            return
        }
        val courseType = EnumUtils.getEnumByOridinal(getBundleInt("daycourse_type"))
        // 方式栏只对 zdMethodEnabledTypes 中的类型显示。
        val methodEnabled = courseType in zdMethodEnabledTypes
        viewRoot?.zdMethods?.visibility = if (methodEnabled) View.VISIBLE else View.GONE
        viewRoot?.zdMethodsLine?.visibility = if (methodEnabled) View.VISIBLE else View.GONE
        if (!methodEnabled) return
        // Rebuilds the bar on each call; every label becomes a TextView whose click selects its
        // index, spaced 6 dp from the previous one.
        viewRoot?.zdMethodsBox?.let { box ->
            box.removeAllViews()
            zdMethods.forEachIndexed { i, label ->
                val tv = TextView(this).apply {
                    text = label
                    textSize = 14f
                    gravity = android.view.Gravity.CENTER
                    minWidth = dpZd(52)
                    setPadding(dpZd(14), dpZd(6), dpZd(14), dpZd(6))
                    setOnClickListener { selectMethod(i) }
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { if (i > 0) marginStart = dpZd(6) }
                }
                box.addView(tv)
            }
            // Starts on index 0, mode 0, which shows no side panel.
            selectMethod(0)
        }
    }

    /**
     * Records the choice, restyles each child as on or off, then shows only the scroll for the
     * chosen mode and asks for its data. An index outside zdModes falls back to mode 0. Example:
     * index 4 gives mode 5, so aojiScroll is shown and showAoJi runs.
     */
    private fun selectMethod(sel: Int) {
        methodSel = sel
        viewRoot?.zdMethodsBox?.let { box ->
            for (k in 0 until box.childCount) {
                (box.getChildAt(k) as? TextView)?.let {
                    val on = k == sel
                    it.background = ContextCompat.getDrawable(
                        this,
                        if (on) R.drawable.bg_zd_method_on else R.drawable.bg_zd_method
                    )
                    it.setTextColor(Color.parseColor(if (on) "#FFFFFF" else "#8C6F5E"))
                    it.setTypeface(Typeface.SERIF, if (on) Typeface.BOLD else Typeface.NORMAL)
                }
            }
            val mode = zdModes.getOrElse(sel) { 0 }
            viewRoot?.zhengtiScroll?.visibility = if (mode == 1) View.VISIBLE else View.GONE
            viewRoot?.doushouScroll?.visibility = if (mode == 2) View.VISIBLE else View.GONE
            viewRoot?.qimenScroll?.visibility = if (mode == 3) View.VISIBLE else View.GONE
            viewRoot?.aojiScroll?.visibility = if (mode == 5) View.VISIBLE else View.GONE
            when (mode) {
                1 -> showZhengTi()
                2 -> showDouShou()
                3 -> showQiMen()
                5 -> showAoJi()
            }
        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates: 14 dp at density 2.75 gives 38.
     */
    private fun dpZd(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    // ── 修造 tab：按 ZuoZaoDetailRules.TABS 生成，默认选中第一项
    private fun buildZuoZaoTabs() {
        // Always visible for ZuoZao; each TABS label gets the method bar's styling and its click
        // goes to selectZuoZaoTab.
        viewRoot?.zdMethods?.visibility = View.VISIBLE
        viewRoot?.zdMethodsLine?.visibility = View.VISIBLE
        viewRoot?.zdMethodsBox?.let { box ->
            box.removeAllViews()
            ZuoZaoDetailRules.TABS.forEachIndexed { i, label ->
                val tv = TextView(this).apply {
                    text = label
                    textSize = 14f
                    gravity = android.view.Gravity.CENTER
                    minWidth = dpZd(52)
                    setPadding(dpZd(14), dpZd(6), dpZd(14), dpZd(6))
                    setOnClickListener { selectZuoZaoTab(i) }
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { if (i > 0) marginStart = dpZd(6) }
                }
                box.addView(tv)
            }
            // Tab 0 leaves the ZuoZao layer hidden.
            selectZuoZaoTab(0)
        }
    }

    /**
     * Tab 0 hides the layer; any other tab shows it, makes sure the adapter observer exists,
     * scrolls to the top and renders. Text colours here come from resources rather than hex
     * strings.
     */
    private fun selectZuoZaoTab(sel: Int) {
        zzTab = sel
        viewRoot?.zdMethodsBox?.let { box ->
            for (k in 0 until box.childCount) {
                (box.getChildAt(k) as? TextView)?.let {
                    val on = k == sel
                    it.background = ContextCompat.getDrawable(
                        this, if (on) R.drawable.bg_zd_method_on else R.drawable.bg_zd_method
                    )
                    it.setTextColor(getColor(if (on) R.color.white else R.color.zd_method_off_text))
                    it.setTypeface(Typeface.SERIF, if (on) Typeface.BOLD else Typeface.NORMAL)
                }
            }
            val mode = sel != 0
            viewRoot?.zuozaoScroll?.visibility = if (mode) View.VISIBLE else View.GONE
            if (mode) {
                bindLayerObserver()
                viewRoot?.zuozaoScroll?.scrollTo(0, 0)
                renderZuoZaoLayer()
            }
        }
    }

    /** 渲染修造层：公共层 + 当前 tab 的区块。 */
    private fun renderZuoZaoLayer() {
        // Nothing to draw outside ZuoZao or on tab 0.
        if (!isZuoZaoFw() || zzTab == 0) return
        val all = mAdapter.mListData ?: emptyList()
        val e = ZuoZaoDetailRules
        // Only tabs 2 and 3 have a shishen header; tab 1 passes an empty one.
        val header = when (zzTab) {
            2 -> e.shishenHeader(zzKuizhu)
            3 -> e.shishenHeader(zzZhushiShiShen)
            else -> emptyList()
        }
        // 公共层：viewType 1、2、3 各取第一项，viewType 3 换上当前 tab 的表头
        val common = listOf(1, 2, 3)
            .mapNotNull { vt -> all.firstOrNull { it.viewType == vt } }
            .map {
                // copy leaves the viewType 3 row held by mAdapter untouched, so the main list
                // keeps its own header.
                if (it.viewType == 3)
                    it.copy(itemThreeYmdhList = header) else it
            }
        // The zaoxiang state comes from whether enough parameters exist, the stored reply and the
        // failure flag; the retry button shows only when showZaoXiangRetry allows it for this tab
        // and state.
        val dateTime = zuoZaoTime()
        val zaoXiangArg = zaoXiangArg()
        val kuizhuTime = getBundleString("kuizhu")
        val zaoParams = e.zaoxiangParams(dateTime, zaoXiangArg, kuizhuTime, zhushiYearArg())
        val zxState = e.zaoxiangState(zaoParams != null, zzZaoXiang, zzZaoXiangFailed)
        viewRoot?.zuozaoRetry?.visibility = if (e.showZaoXiangRetry(zzTab, zxState)) View.VISIBLE else View.GONE
        val section = when (zzTab) {
            1 -> e.zaoxiangPage(zxState, zzZaoXiang, isVip())
            2 -> e.kuizhuSections(zzKuizhu, getBundleString("kuizhu"), isVip(), isGolden())
            3 -> e.zhushiSections(zzZhushi, zzZhushiShiShen, isVip(), isGolden(), zhushiYearArg() ?: "")
            else -> emptyList()
        }
        // The layer list is always the common rows followed by the section of the current tab.
        zzAdapter.addList(common + section)
    }

    /** 选中日期 + 所选时辰。 */
    private fun zuoZaoTime(): String =
        selectTime + " " + tHourAppendList[selectIndex].toString()

    /** Bundle 中的 zaoxiang 参数。 */
    private fun zaoXiangArg(): String = getBundleString("zaoxiang")

    /** Bundle 中 zhushi 列表的第一项。 */
    private fun zhushiYearArg(): String? = getBundleStringList("zhushi")?.getOrNull(0)

    // ── 有魁主年份则按魁主请求，否则转到宅主
    private fun zuoZaoAskKuizhu() {
        // An empty year from yearOf skips straight to zuoZaoAskZhushi.
        val y = BirthYear.yearOf(getBundleString("kuizhu"))
        if (y.isEmpty()) { zuoZaoAskZhushi(); return }
        // false makes the anzang_xianming observer treat the reply as the kuizhu answer.
        isZhushi = false
        acquireXianMing(EnumUtils.getEnumByOridinal(type).anzangUrl1, BirthYear.toTime(y), acquireShanForJishi())
    }

    // ── 有宅主年份则按宅主请求，否则直接进入后续处理
    private fun zuoZaoAskZhushi() {
        // Without a zhushi year the zhushi request is skipped and the flow continues directly.
        val y = BirthYear.yearOf(zhushiYearArg())
        if (y.isEmpty()) { isZhushi = false; zuoZaoAfterZhushi(); return }
        // Set before sending so the reply lands in the zhushi branch of the anzang_xianming
        // observer.
        isZhushi = true
        acquireXianMing("Index/Fenxi/xiuchuzuozhao_zhushi", BirthYear.toTime(y), acquireShanForJishi())
    }

    /** 宅主处理完：把魁主年份插到最前，有内容则经 acquireFengshuiStr 请求，否则直接刷新列表。 */
    private fun zuoZaoAfterZhushi() {
        // The kuizhu year goes to the front of zhushiList so acquireFengshui answers it first;
        // false means no star rows are added for it. With an empty queue the rows go to mAdapter
        // directly.
        val kYear = BirthYear.yearOf(getBundleString("kuizhu"))
        if (kYear.isNotEmpty()) zhushiList.add(0, kYear)
        if (zhushiList.isNotEmpty()) {
            acquireFengshuiStr(false)
        } else {
            if (isAdapterEmpty()) mAdapter.addAllList(courseList) else clearAndAdd()
        }
    }

    // ── 请求造象结果；回来时时间已变或页面已关闭则丢弃
    private fun fetchZuoZaoZaoXiang() {
        // Clears the previous reply and failure so the page shows its pending state.
        zzZaoXiang = null; zzZaoXiangFailed = false
        val dateTime = zuoZaoTime()
        val params = ZuoZaoDetailRules.zaoxiangParams(
            dateTime, zaoXiangArg(), getBundleString("kuizhu"), zhushiYearArg()
        ) ?: return  // 参数不足时不发请求
        // Repaints right away so the pending state is visible while the request runs.
        if (viewRoot?.zuozaoScroll?.visibility == View.VISIBLE) renderZuoZaoLayer()
        // isCurrent compares the request time with the selection at reply time and with the page
        // state, so a reply for another hour or a closed page is ignored. A null reply sets the
        // failure flag so retry can show.
        viewModel?.getZuoZaoZaoXiang(params) { resp ->
            if (ZuoZaoDetailRules.isCurrent(dateTime, zuoZaoTime(), isFinishing || isDestroyed)) {
                zzZaoXiang = resp
                zzZaoXiangFailed = (resp == null)
                if (viewRoot?.zuozaoScroll?.visibility == View.VISIBLE) renderZuoZaoLayer()
            }
        }
    }

    // ── 按宅主年份请求神煞结果；回来时时间已变或页面已关闭则丢弃
    private fun fetchZuoZaoZhushiShiShen() {
        // Cleared first, so a missing zhushi year leaves no old result on screen.
        zzZhushiShiShen = null
        val y = BirthYear.yearOf(zhushiYearArg())
        if (y.isEmpty()) return
        val dateTime = zuoZaoTime()
        viewModel?.getZuoZaoShiShen(EnumUtils.getEnumByOridinal(type).anzangUrl1, dateTime, BirthYear.toTime(y)) { sm ->
            if (!isFinishing && !isDestroyed && dateTime == zuoZaoTime()) {
                zzZhushiShiShen = sm
                if (viewRoot?.zuozaoScroll?.visibility == View.VISIBLE) renderZuoZaoLayer()
            }
        }
    }

    // Part of SelectDayCourseBuildActivity. This part shows the zheng ti, ao ji,
    // dou shou and qi men panels, renders their results and hour lists, and builds the
    // texts shown with them.
    // Used here, declared elsewhere in this class:
    //   private fun isZuoZaoFw(): Boolean
    //   fun mAdapter: BaseMultipleAdapter<DayCourseFateBean>
    //   fun changeSolarLunr(s: String?, s1: String? = null, s2: String? = null): ArrayList<String>
    //   private fun zuoZaoTime(): String
    //   private fun bindLayerObserver()
    //   private fun acquireZhushi(): ArrayList<String>
    //   private fun acquireShanJianFenjin(): ArrayList<String>
    //   private fun renderZuoZaoChiYan(c: ZuoZaoChiYan?)
    //   private fun acquireDetail()

    private fun fetchZuoZaoFenjin() {
        // acquireShanJianFenjin gives shan, jian, fen and jin in that order; all four go to the
        // request with the course time.
        val dt = acquireShanJianFenjin()
        val jsid = zuoZaoTime()
        viewModel?.anzangFenjinWithChiYan(
            EnumUtils.getEnumByOridinal(type).anzangUrl2,
            jsid, dt[0], dt[1], dt[2], dt[3]
        ) { chiyan, qst ->
            // A result for a time that is no longer selected, or for a closed page, is dropped
            if (!ZuoZaoDetailRules.isCurrent(jsid, zuoZaoTime(), isFinishing || isDestroyed)) return@anzangFenjinWithChiYan false
            zzChiYan = chiyan
            zzChart = chiyan?.chart
            zzQuShuiTu = qst
            renderZuoZaoChiYan(chiyan)
            // Marks the hour strips from the new chart and rebinds the rows that changed.
            applyZuoZaoHourChiYan(true)
            // The callback yields true when the reply was applied and false when it was dropped as
            // stale.
            true
        }
    }

    /**
     * Also updates courseList, so rows not yet handed to the adapter carry the same marks; rows
     * are rebound only when notify is set and the marks changed.
     */
    private fun applyZuoZaoHourChiYan(notify: Boolean) {
        if (!isZuoZaoFw()) return
        // 时辰条目（viewType 3）按吃验图表更新，列表中有变动的行可刷新。
        mAdapter.mListData?.forEachIndexed { index, item ->
            if (item.viewType == 3 &&
                ZuoZaoDetailRules.applyHourChiYan(item.itemThreeList, zzChart) &&
                notify
            ) {
                mAdapter.notifyPositionItemChanged(index)
            }
        }
        courseList.forEach { item ->
            if (item.viewType == 3) ZuoZaoDetailRules.applyHourChiYan(item.itemThreeList, zzChart)
        }
    }

    /** 取宅向首字；宅向为空或「未知」时取方位首字，都没有时返回空串。 */
    fun currentShan(): String {
        val zx = getBundleString("zhaixiang").orEmpty().takeIf { it.isNotEmpty() && it != "未知" }
        if (zx != null) return zx.substring(0, 1)
        val fx = getBundleString("fangwei").orEmpty().takeIf { it.isNotEmpty() }
        if (fx != null) return fx.substring(0, 1)
        return ""
    }

    /**
     * Shows the panel, clears old content and requests the ZhengTi result for the selected hour;
     * the reply comes back through the zhengti observer into renderZhengTi.
     */
    private fun showZhengTi() {
        viewRoot?.zhengtiScroll?.setVisibility(View.VISIBLE)
        bindLayerObserver()
        viewRoot?.zhengtiContent?.let { ZhengTiRender.clear(it) }
        val timeAll = "$selectTime ${tHourAppendList[selectIndex]}"
        val dt = acquireShanJianFenjin()
        // Arguments: course time, shan from currentShan, jian from index 1 of
        // acquireShanJianFenjin, and the non-empty zhushi entries joined by commas.
        viewModel?.acquireZhengTi(
            timeAll,
            currentShan(),
            dt.getOrNull(1).orEmpty(),
            acquireZhushi().filter { it.isNotEmpty() }.joinToString(","),
            "", false
        )
    }

    /**
     * Draws from the first viewType 1 row and the header text, then binds the first non-empty
     * table and hour strip. Picking an hour here also reruns acquireDetail, so the main rows
     * follow; the AoJi and DouShou strips only redraw their own panel.
     */
    private fun renderZhengTi(r: ZhengTiResult) {
        viewRoot?.zhengtiContent?.let { content ->
            val p = mAdapter.mListData?.firstOrNull { it.viewType == 1 }
            ZhengTiRender.render(this, content, r, buildPrincipalText(p), xiangXuanText())
            ZhengTiRender.bindShenSha(
                content,
                mAdapter.mListData?.firstOrNull { it.courseResList.isNotEmpty() }?.courseResList.orEmpty(),
                ztShenShaAdapter
            )
            ZhengTiRender.bindHours(
                content,
                mAdapter.mListData?.firstOrNull { it.itemThreeList.isNotEmpty() }?.itemThreeList ?: arrayListOf(),
                ztHoursAdapter,
                selectIndex
            ) { selectIndex = it; showZhengTi(); acquireDetail() }
        }

    }

    /**
     * AoJi needs a shan; with none it shows a toast and leaves the cleared panel empty.
     */
    private fun showAoJi() {
        viewRoot?.aojiScroll?.setVisibility(View.VISIBLE)
        bindLayerObserver()
        viewRoot?.aojiContent?.let { AoJiRender.clear(it) }
        val fx = currentShan()
        if (fx.isEmpty()) {
            showToast("未选择坐山，金精鳌极无法起局")
            return
        }
        viewModel?.acquireAoJi("$selectTime ${tHourAppendList[selectIndex]}", fx)
    }

    private fun renderAoJi(r: AoJiResult) {
        viewRoot?.aojiContent?.let { content ->
            val p = mAdapter.mListData?.firstOrNull { it.viewType == 1 }
            AoJiRender.render(this, content, r, buildPrincipalText(p), xiangXuanText())
            AoJiRender.bindHours(
                content,
                mAdapter.mListData?.firstOrNull { it.itemThreeList.isNotEmpty() }?.itemThreeList ?: arrayListOf(),
                ajHoursAdapter,
                selectIndex
            ) { selectIndex = it; showAoJi() }
        }
    }

    /** 页头文字：「公元：…\n农历：…时」，课格非空时再加「\n课格：…」。 */
    private fun xiangXuanText(): String {
        // The first adapter viewType 2 row supplies the course text. getOrNull keeps an empty
        // changeSolarLunr result from throwing here, and this call also rewrites solarTimeStr and
        // lunrTimeStr.
        val top = mAdapter.mListData?.firstOrNull { it.viewType == 2 }
        val ld = changeSolarLunr(rikeResult?.time?.str)
        val time1 = (ld.getOrNull(0).orEmpty()) + (tHourList.getOrNull(selectIndex).orEmpty())
        val time2 = (ld.getOrNull(1).orEmpty()) + (timeSortList.getOrNull(selectIndex).orEmpty()) + "时"
        return buildString {
            append("公元：").append(time1).append("\n农历：").append(time2)
            (top?.courseStr ?: "").takeIf { it.isNotEmpty() }?.let { append("\n课格：").append(it) }
        }
    }

    private fun showDouShou() {
        viewRoot?.doushouScroll?.setVisibility(View.VISIBLE)
        bindLayerObserver()
        viewRoot?.doushouContent?.let { DouShouRender.clear(it) }
        val timeAll = "$selectTime ${tHourAppendList[selectIndex]}"
        // zs is the first queued zhushi with "-6-6", or the course time when the queue is empty;
        // the first argument is true for the types in douShouYinZhaiTypes.
        val zs = if (zhushiList.isNotEmpty()) "${zhushiList[0]}-6-6" else timeAll
        viewModel?.acquireDouShou(douShouYinZhaiTypes.contains(EnumUtils.getEnumByOridinal(type)), timeAll, zs, currentShan())
    }

    private fun renderDouShou(d: DouShouResult) {
        viewRoot?.doushouContent?.let { content ->
            val p = mAdapter.mListData?.firstOrNull { it.viewType == 1 }
            DouShouRender.render(this, content, d, buildPrincipalText(p), xiangXuanText(), currentShan())
            DouShouRender.bindHours(
                content,
                mAdapter.mListData?.firstOrNull { it.itemThreeList.isNotEmpty() }?.itemThreeList ?: arrayListOf(),
                dsHoursAdapter,
                selectIndex
            ) { selectIndex = it; showDouShou() }
        }
    }

    fun buildPrincipalText(p: DayCourseFateBean?): String = principalTextOf(p)

    fun showQiMen() {
        viewRoot?.qimenScroll?.setVisibility(View.VISIBLE)
        bindLayerObserver()
        // QiMen is drawn by qmLayer itself rather than through a LiveData observer in this class.
        qmLayer.show()
    }

    // Repaints whichever panel is visible whenever the adapter's data changes.
    private fun bindLayerObserver() {
        if (layerObserverBound) return
        layerObserverBound = true
        // Every kind of change, including inserts and removals, triggers repaint, and repaint is
        // posted so it runs after the adapter finishes the current change.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = repaint()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = repaint()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = repaint()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = repaint()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = repaint()

            private fun repaint() {
                val vb = viewRoot ?: return
                vb.qimenScroll.post {
                    if (isFinishing || isDestroyed) return@post
                    // Only one panel is repainted, in this order of priority: QiMen, DouShou,
                    // ZhengTi, AoJi, then the ZuoZao layer. None of these calls changes mAdapter,
                    // so a repaint does not trigger another one.
                    when {
                        vb.qimenScroll.isVisible -> showQiMen()
                        vb.doushouScroll.isVisible -> showDouShou()
                        vb.zhengtiScroll.isVisible -> showZhengTi()
                        vb.aojiScroll.isVisible -> showAoJi()
                        vb.zuozaoScroll.isVisible -> renderZuoZaoLayer()
                    }
                }
            }
        })
    }

    /**
     * Wires each LiveData key to its handler; the replies to the chained requests drive the whole
     * row build, so the handlers below are the steps of that chain.
     */
    private fun initViewModel() {
        val model = viewModel ?: return
        model.findByLiveData<DouShouResult>("doushou").superObserve(this) {
            if (it != null) renderDouShou(it)
        }
        model.findByLiveData<ZhengTiResult>("zhengti").superObserve(this) {
            if (it != null) renderZhengTi(it)
        }
        model.findByLiveData<AoJiResult>("aoji").superObserve(this) {
            if (it != null) renderAoJi(it)
        }
        // The first day detail builds all rows; later ones, after an hour change or a new date,
        // refresh the rows already in mAdapter.
        model.findByLiveData<DayResultQ>("day_detail_by_q").superObserve(this) {
            if (it != null) {
                rikeResult = it
                if (mAdapter.mListData?.isEmpty() == true) {
                    addResultByType(it)
                } else {
                    requireNetworkByType()
                }
            }
        }
        model.findByLiveData<YixiResult>("yixi").superObserve(this) {
            if (it != null) {
                // These three types add yixi stars to the 山家 rows and continue with
                // acquireFengshuiStr; the others fill or refresh the viewType 9 row and move on to
                // the rike zhushi chain.
                when (EnumUtils.getEnumByOridinal(type)) {
                    DayCourseEnum.JIUZHIDONGTU,
                    DayCourseEnum.XIUFANGZUOXIANG, DayCourseEnum.XIUFANGFANGWEI -> {
                        notifyItemViewSix(it, "山家")
                        acquireFengshuiStr()
                    }

                    else -> {
                        if (mAdapter.mListData?.isEmpty() == true) {
                            addItemViewNine(it)
                        } else {
                            notifyItemViewNine(it)
                        }
                        // The default zTime reads zhushiList[0], so an empty queue throws here.
                        acquireRikeZhushi()
                    }
                }
            }
        }
        // Handles one queued zhushi: the row label is the first two characters of calYear for the
        // entry removed from the queue. It then asks for the next entry or, with the queue
        // drained, hands courseList to mAdapter, using addAllList when the adapter already has
        // rows and addList otherwise.
        model.findByLiveData<RiKeResult>("rike_zhushi").superObserve(this) {
            if (it != null) {
                val year = TimeUtils.calYear(zhushiList.removeAt(0)).substring(0, 2)
                addRikeItemViewSix(it, "主事${year}吉星", "主事${year}凶星")
                if (!zhushiList.isNullOrEmpty()) {
                    acquireRikeZhushi(zTime = zhushiList[0] + "-6-6")
                } else {
                    if (isAdapterEmpty()) {
                        mAdapter.addAllList(courseList)
                    } else {
                        clearAndAdd()
                    }
                }
            }
        }
        // Like rike_zhushi, but the rows are labelled with the reply's own ganzhi year; for the
        // three 方位 types it also gathers the potu, suigui and xiufang texts and adds the year to
        // zhushiListStr.
        model.findByLiveData<RiKeResult>("xiufang_zhushi").superObserve(this) {
            if (it != null) {
                addRikeItemViewSix(
                    it,
                    "主事${it.zhushi_ganzhi?.ganzhi_year ?: ""}吉星",
                    "主事${it.zhushi_ganzhi?.ganzhi_year ?: ""}凶星"
                )
                when (EnumUtils.getEnumByOridinal(type)) {
                    DayCourseEnum.XIUCHUZUOZAOFANGWEI,
                    DayCourseEnum.XIUFANGFANGWEI,
                    DayCourseEnum.ANMENANLINGFANGWEI -> {
                        addPoTuMingguiList(it)
                        addPoTuSuiguiList(it)
                        addzhenluList(it)
                        zhushiListStr.append(it.zhushi_ganzhi?.ganzhi_year).append(" ")
                        // Size 1 means this reply answers the last queued zhushi, which is removed
                        // just below, so the row gets the full accumulated text once.
                        if (zhushiList.size == 1) {
                            notifyItemViewOne(zhushiListStr.toString(), "")
                        }
                    }

                    else -> {

                    }
                }
                zhushiList.removeAt(0)
                if (zhushiList.isNotEmpty()) {
                    when (EnumUtils.getEnumByOridinal(type)) {
                        DayCourseEnum.XIUCHUZUOZAOFANGWEI,
                        DayCourseEnum.XIUFANGFANGWEI,
                        DayCourseEnum.ANMENANLINGFANGWEI -> {
                            // The next zhushi is asked with the first character of zhaixiang as
                            // shan; an empty zhaixiang makes substring throw.
                            val zhaixiang = getBundleString("zhaixiang").substring(0, 1)
                            this.acquireXiufangZhuShi(zhaixiang)
                        }

                        else -> {
                            acquireRikeZhushi()
                        }
                    }
                } else {
                    // With the queue drained, golden users outside ZuoZao get the extra row built
                    // from xiufangList before the hand-over.
                    if (isGolden() && !isZuoZaoFw()) {
                        addRikeItemViewZhenLuGui(it, "真禄马贵到方")
                    }
                    if (isAdapterEmpty()) {
                        mAdapter.addAllList(courseList)
                    } else {
                        clearAndAdd()
                    }
                }
            }
        }
        // Only the two XIUCHUZUOZAO types use this reply; isZhushi says whether it answers kuizhu
        // or zhushi.
        model.findByLiveData<RiKeResult>("anzang_xianming").superObserve(this) {
            if (it != null) {
                when (EnumUtils.getEnumByOridinal(type)) {
                    DayCourseEnum.XIUCHUZUOZAOZUOXIANG,
                    DayCourseEnum.XIUCHUZUOZAOFANGWEI -> {
                        // Kuizhu answer: its text goes into the viewType 1 row. ZuoZao stores the
                        // reply and asks zhushi through zuoZaoAskZhushi; other types ask zhushi
                        // directly and add the 馈主 star rows.
                        if (!isZhushi) {
                            val kuizhi = getBundleString("kuizhu")
                            notifyItemViewOne("", xiuChuPerson(kuizhi, it.zhushi_ganzhi?.ganzhi_year))
                            if (isZuoZaoFw()) {
                                zzKuizhu = it
                                zuoZaoAskZhushi()
                            } else {
                                acquireXianMing(
                                    "Index/Fenxi/xiuchuzuozhao_zhushi",
                                    BirthYear.toTime(getBundleStringList("zhushi")?.getOrNull(0)), acquireShanForJishi())
                                isZhushi = true
                                addRikeItemViewSix(
                                    it,
                                    "馈主" + (it.zhushi_ganzhi?.ganzhi_year ?: "") + "吉星",
                                    "馈主" + (it.zhushi_ganzhi?.ganzhi_year ?: "") + "凶星"
                                )
                            }
                        } else {
                            // Zhushi answer: ZuoZao stores it and continues with
                            // zuoZaoAfterZhushi; other types add the 主事 star rows, queue the raw
                            // kuizhu text first and continue through acquireFengshuiStr without
                            // more star rows.
                            val zhushi = getBundleStringList("zhushi")?.getOrNull(0)
                            notifyItemViewOne(xiuChuPerson(zhushi.orEmpty(), it.zhushi_ganzhi?.ganzhi_year), "")
                            if (isZuoZaoFw()) {
                                zzZhushi = it
                                isZhushi = false
                                zuoZaoAfterZhushi()
                            } else {
                                addRikeItemViewSix(
                                    it,
                                    "主事" + (it.zhushi_ganzhi?.ganzhi_year ?: "") + "吉星",
                                    "主事" + (it.zhushi_ganzhi?.ganzhi_year ?: "") + "凶星"
                                )
                                zhushiList.add(0, getBundleString("kuizhu"))
                                acquireFengshuiStr(false)
                                isZhushi = false
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
        }
        // Handles the fen jin reply, the step that follows addResultByType and
        // requireNetworkByType.
        model.findByLiveData<YixiResult>("fenjin").superObserve(this) {
            if (it != null) {
                when (EnumUtils.getEnumByOridinal(type)) {
                    // These two types built no rows 2 and 3 in addResultByType. With rows already
                    // in the adapter the row 2 text is refreshed in place; otherwise rows 2 and 3
                    // are appended now. The course text is the four ganzhi, each followed by a
                    // space.
                    DayCourseEnum.BIZHAICHUHUO, DayCourseEnum.POWICHAIXIE -> {
                        if (isAdapterEmpty()) {
                            notifyItemViewTwo(
                                it.ganzhi?.ganzhi_year + " " + it.ganzhi?.ganzhi_month + " " + it.ganzhi?.ganzhi_day + " " + it.ganzhi?.ganzhi_hour + " "
                            )
                        } else {
                            addItemViewTwo(
                                it.ganzhi?.ganzhi_year + " " + it.ganzhi?.ganzhi_month + " " + it.ganzhi?.ganzhi_day + " " + it.ganzhi?.ganzhi_hour + " "
                            )
                            rikeResult?.let { dayResult -> addItemViewThree(dayResult, false) }
                        }
                    }

                    else -> {

                    }
                }
                // The table is updated in place when the adapter already has rows and appended
                // otherwise.
                if (isAdapterEmpty()) {
                    notifyItemViewFive(it)
                } else {
                    addItemViewFive(it)
                }
                if (isZuoZaoFw()) {
                    addZuoZaoShanJia(it)
                } else {
                    addYixiItemViewSix(it, "山家吉星", "山家凶星")
                }

                // ZuoZao clears its person results and starts zaoxiang, zhushi shishen and the
                // kuizhu chain. Other types pick a follow-up request by type, and only when
                // zhushiList has entries.
                if (isZuoZaoFw()) {
                    zzKuizhu = null
                    zzZhushi = null
                    fetchZuoZaoZaoXiang()
                    fetchZuoZaoZhushiShiShen()
                    zuoZaoAskKuizhu()
                } else if (zhushiList.isNotEmpty()) {
                    when (EnumUtils.getEnumByOridinal(type)) {
                        DayCourseEnum.ANMENANLINGZUOXIANG -> {
                            // shan and xiang come from the zuoxiang text as in acquireFengshuiStr.
                            acquireZuoxiangStr()?.ifEmpty { null }?.let { zuoxiang ->
                                if (zuoxiang.length > 2) {
                                    val xing = zuoxiang.substring(2, 3)//x星  山家星
                                    val shan = zuoxiang.substring(0, 1)//x 山 宫位
                                    acquireFengshui(shan = shan, xiang = xing)
                                } else {
                                    val xing = zuoxiang.substring(2, 3)
                                    acquireFengshui(shan = "", xiang = xing)
                                }
                            }
                        }

                        DayCourseEnum.XIUCHUZUOZAOZUOXIANG -> {
                            val kuizhi = getBundleString("kuizhu")
                            acquireXianMing(
                                EnumUtils.getEnumByOridinal(type).anzangUrl1,
                                BirthYear.toTime(kuizhi), acquireShanForJishi()
                            )
                        }

                        DayCourseEnum.XINZHIDONGTU -> {
                            acquireFengshuiStr()
                        }

                        DayCourseEnum.JIUZHIDONGTU -> {
                            acquireYixiByEnum("中", "")
                        }

                        DayCourseEnum.QIJIXINGQIANG,
                        DayCourseEnum.DINGSANGSHUZHU,
                        DayCourseEnum.SHANGLIANGFENGDING,
                        DayCourseEnum.RUZHAIGUIHUO,
                        DayCourseEnum.TIANJINGFANGSHUI -> {
                            acquireFengshuiStr()
                        }

                        DayCourseEnum.BIZHAICHUHUO,
                        DayCourseEnum.POWICHAIXIE -> {
                            acquireRikeZhushi()
                        }

                        DayCourseEnum.XIUFANGZUOXIANG -> {
                            acquireYixiByEnum("中", "")
                        }

                        DayCourseEnum.XIUFANGFANGWEI -> {
                            acquireXiufangZhuShi(getBundleString("fangwei"))
                        }

                        DayCourseEnum.ANMENANLINGFANGWEI -> {
                            // An empty fangwei makes substring throw.
                            val zhaixiang = getBundleString("fangwei").substring(0, 1)
                            acquireXiufangZhuShi(zhaixiang)
                        }

                        else -> {}
                    }
                }

            }
        }
        // Reply to viewModel.addCase: ZuoZao remembers the zaoxiang under the case signature, then
        // a toast confirms the save.
        model.findByLiveData<Any>("add_case").superObserve(this) {
            if (isZuoZaoFw()) {
                rememberZuoZaoCaseZaoXiang()
            }
            showToast("保存成功")
        }
    }

    /**
     * Both delegate to the library builders with the user's VIP and golden flags and copy the
     * result into a mutable list.
     */
    private fun acquireXiong(isShow: Map<String, List<XiongXingBean>>):ArrayList<QianKunBean>{
        return ArrayList(buildQianKunList(isShow, isVip(), isGolden()))
    }

    private fun acquireJi(isShow: Map<String, *>):ArrayList<QianKunBean>{
        return ArrayList(buildQianKunListAny(isShow, isVip(), isGolden()))
    }

    /**
     * 获取名称包含 str 的第一个十二纳音
     */
    fun getShierNayin(str: String): ShiErNaJin? =
        rikeResult?.run {
            // Matches by containment, so the first entry whose name contains str wins; null when
            // rikeResult or shiernayin is missing or nothing matches.
            shiernayin?.filter { it.name?.contains(str) == true }?.run {
                if (isNotEmpty()) this[0] else null
            }
        }

    /**
     * 通过左向获取风水
     */
    private fun acquireFengshuiStr(addJizhu: Boolean = true) {
        // Splits the normalized zuoxiang: character 0 is shan and character 2 is xiang, and a text
        // of two characters or fewer sends an empty xiang. An empty text sends nothing, which ends
        // any chain waiting on this step.
        acquireZuoxiangStr()?.run {
            if (isNotEmpty()) {
                if (length > 2) {
                    acquireFengshui(shan = substring(0, 1), xiang = substring(2, 3), addJizhu = addJizhu)
                } else {
                    acquireFengshui(shan = substring(0, 1), xiang = "", addJizhu = addJizhu)
                }
            }
        }
    }

    /**
     * Acts only when the adapter has rows. It finds the first row whose title starts with startStr
     * and removes from the end back to that position, dropping that row and every row after it.
     */
    private fun removeAdapterList(startStr: String = "主事") {
        if (isAdapterEmpty()) {
            mAdapter.mListData?.run {
                filter { it.nacaiTitle.startsWith(startStr) }.let {
                    if (it.isNotEmpty()) {
                        val index = mAdapter.mListData!!.indexOf(it.get(0))
                        //从列表末尾移除到第一个匹配项
                        for (i in mAdapter.mListData!!.size downTo index) {
                            mAdapter.remove(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * First build for a date: resortSelectIndex runs before any row is made, so every row uses the
     * final hour. Each type appends its own viewType 1 texts, rows 2 and 3 where it uses them, and
     * then one starting request; the reply chain does the rest.
     */
    fun addResultByType(bean: DayResultQ) {
        resortSelectIndex()//更新选中的时辰
        when (EnumUtils.getEnumByOridinal(type)) {
            BIZHAICHUHUO -> {
                // zhushiList must be filled before anzangFenjin, because the fenjin reply checks
                // it.
                zhushiList.addAll(acquireZhushi())
                val zuoxiang = acquireZuoxiang()//左向
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zuoxiang,
                    zhaixiang
                )//主事/择向
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                // Each call to acquireShanJianFenjin recomputes all four parts; the index picks
                // one.
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            POWICHAIXIE -> {
                zhushiList.addAll(acquireZhushi())
                val zuoxiang = acquireZuoxiang()//左向
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zhushiStr = zhaixiang,
                    zhaiXiangStr = zuoxiang
                )//主事/择向
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            // This type needs no fen jin; it goes straight to the yixi request, whose reply fills
            // row 9 and starts the rike zhushi chain.
            FAMUJIAMA -> {
                addItemViewOne(
                    "",
                    acquireZhaixiang()[1]
                )//主事/择向
                zhushiList.addAll(acquireZhushi())
                addItemViewTwo()//宜忌
                addItemViewThree(bean, true)//值日
                acquireYixiByEnum("", "")
            }
            XINZHIDONGTU, JIUZHIDONGTU, QIJIXINGQIANG, DINGSANGSHUZHU, SHANGLIANGFENGDING, RUZHAIGUIHUO, TIANJINGFANGSHUI -> {
                zhushiList.addAll(acquireZhushi())
                val zuoxiang = acquireZuoxiang()//左向
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zhushiStr = zhaixiang,
                    zhaiXiangStr = zuoxiang
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean, true)//值日

                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            XIUCHUZUOZAOZUOXIANG -> {
                zhushiList.addAll(acquireZhushi())
                val zhaixiang = acquireZhaixiang()[1]
                // The zhaixiang and fenjin bundle texts together form the first text; kuizhu shows
                // index 2 of acquireZhaixiang.
                addItemViewOne(
                    getBundleString("zhaixiang") + getBundleString("fenjin"),
                    zhaixiang,
                    kuizhuStr = acquireZhaixiang()[2]
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean, true)//值日
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            XIUCHUZUOZAOFANGWEI -> {
                zhushiList.addAll(acquireZhushi())
                // xiuChuPerson gives ZuoZao rows the BirthYear.display text for zhushi and kuizhu;
                // the location is labelled "灶位" and the zaoxiang argument is shown.
                addItemViewOne(
                    zhushiStr = xiuChuPerson(acquireZhushi().firstOrNull().orEmpty(), acquireZhaixiang()[1]),
                    fangweiStr = getBundleString("zhaixiang") + getBundleString("fenjin"),
                    kuizhuStr = xiuChuPerson(getBundleString("kuizhu"), acquireZhaixiang()[2]),
                    fangweiLabel = "灶位",
                    zaoxiangStr = zaoXiangArg()
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean, true)//值日

                // ZuoZao asks for fen jin together with chi yan instead of calling anzangFenjin.
                fetchZuoZaoFenjin()
            }
            XIUFANGZUOXIANG, ANMENANLINGZUOXIANG -> {
                zhushiList.addAll(acquireZhushi())
                val zuoxiang = acquireZuoxiang()//左向
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zhushiStr = zhaixiang,
                    zhaiXiangStr = zuoxiang
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean, true)//值日
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            XIUFANGFANGWEI -> {
                zhushiList.addAll(acquireZhushi())
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zhushiStr = zhaixiang,
                    xiufangStr = getBundleString("zhaixiang")
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean, true)//值日
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            ANMENANLINGFANGWEI -> {
                zhushiList.addAll(acquireZhushi())
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zhushiStr = zhaixiang,
                    doorStr = getBundleString("fangwei")
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean, true)//值日
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            else -> {}
        }
    }

    /**
     * Clears the lists built per chain and strips from the adapter the rows the chain will append
     * again, found by title prefix.
     */
    private fun removeNotify() {
        courseList.clear()
        potuList.clear()
        suiguiList.clear()
        xiufangList.clear()
        removeAdapterList("山家")
        if (isZuoZaoFw()) {
            removeAdapterList("灶位吉星吉神")
        }
        removeAdapterList("祭主")
        removeAdapterList("寿星")
        removeAdapterList("主事")
    }

    /**
     * Refresh path for rows already in the adapter: clears the chain state, updates rows 2 and 3
     * for the current hour, then sends the same starting request addResultByType sends for the
     * type.
     */
    fun requireNetworkByType() {
        if (isClear) {
            isClear = false
            resortSelectIndex()
        }
        removeNotify()
        //更新阳历、阴历时间
        mAdapter.mListData?.filter { it.itemViewType == 2 }?.let {
            if (it.isNotEmpty()) {
                val lunarStr = changeSolarLunr(rikeResult?.time?.str)
                // Same texts as addItemViewTwo, written into the first viewType 2 row.
                it[0].solarTime = "${lunarStr[0]}${tHourList[selectIndex]}"
                it[0].lunrTime = "${lunarStr[1]}${timeSortList[selectIndex]}时"
                mAdapter.notifyPositionItemChanged(mAdapter.mListData!!.indexOf(it[0]))
            }
        }
        //值日
        notifyItemViewThree()
        when (EnumUtils.getEnumByOridinal(type)) {
            POWICHAIXIE, DINGSANGSHUZHU, SHANGLIANGFENGDING, BIZHAICHUHUO, XINZHIDONGTU, JIUZHIDONGTU, QIJIXINGQIANG, RUZHAIGUIHUO, TIANJINGFANGSHUI, XIUFANGZUOXIANG, XIUCHUZUOZAOZUOXIANG, XIUFANGFANGWEI, ANMENANLINGFANGWEI, XIUCHUZUOZAOFANGWEI -> {
                zhushiList.addAll(acquireZhushi())
                //灶位吉星吉神
                if (isZuoZaoFw()) {
                    fetchZuoZaoFenjin()
                } else {
                    //神煞/分金
                    val zhenxiang = acquireShanJianFenjin()[0]
                    val dunxiang = acquireShanJianFenjin()[1]
                    val sanyuen = acquireShanJianFenjin()[2]
                    val fenjin = acquireShanJianFenjin()[3]
                    anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
                }
            }
            ANMENANLINGZUOXIANG -> {
                zhushiList.addAll(acquireZhushi())
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            FAMUJIAMA -> {
                zhushiList.addAll(acquireZhushi())
                acquireYixiByEnum("", "")
            }
            else -> {}
        }
    }

    /**
     * The single type that turns on the ZuoZao tabs, layer and chi yan handling.
     */
    private fun isZuoZaoFw(): Boolean = EnumUtils.getEnumByOridinal(type) == DayCourseEnum.XIUCHUZUOZAOFANGWEI

    private fun acquireZhushi(): ArrayList<String> {
        val result = ArrayList<String>()
        val ret = getBundleStringList("zhushi")
        if (ret != null) {
            // ZuoZao keeps only entries in which yearOf finds a year; other types keep every entry
            // as given.
            if (isZuoZaoFw()) {
                result.addAll(ret.filter {
                    BirthYear.yearOf(it).isNotEmpty()
                })
            } else {
                result.addAll(ret)
            }
        }
        return result
    }

    /** 取本页 [acquireZuoxiangStr] 与当前 bundle「分金」，拆出山、劫、分、金。 */
    private fun acquireShanJianFenjin(): ArrayList<String> {
        // Example: zuoxiang "ABCD" with fenjin "正xEF" gives [A, C, A, EF]; with fenjin "xFyJK" it
        // gives [A, C, F, JK]. A non-empty zuoxiang under three characters, or a fenjin shorter
        // than the indexes read, makes substring throw.
        val zuoxiang = acquireZuoxiangStr()
        var shan = ""
        var jian = ""
        var fen = ""
        var jin = ""
        zuoxiang?.takeIf { it.isNotEmpty() }?.let {
            shan = it.substring(0, 1)
            jian = it.substring(2, 3)
        }
        getBundleString("fenjin")?.takeIf { it.isNotEmpty() }?.let {
            if (it.startsWith("正")) {
                jin = it.substring(2, 4)
                fen = shan
            } else {
                fen = it.substring(1, 2)
                jin = it.substring(3, 5)
            }
        }
        return arrayListOf(shan, jian, fen, jin)
    }

    /**
     * The normalized zuoxiang followed by the raw fenjin text.
     */
    private fun acquireZuoxiang(): String {
        return acquireZuoxiangStr() + getBundleString("fenjin")
    }

    private fun acquireZuoxiangStr(): String {
        return normalizeSitLocation(getBundleString("zhaixiang"))
    }

    /**
     * Index 0 comes from the zhaixiang field when it is set and not "未知", index 1 from the zhushi
     * entries, index 2 from kuizhu; each label is the first two characters of TimeUtils.calYear.
     * Missing parts stay empty.
     */
    private fun acquireZhaixiang(): ArrayList<String> {
        val result = arrayListOf("", "", "")
        if (zhaixiang != "未知" && zhaixiang.isNotEmpty()) {
            result[0] = zhaixiang
        }
        val kegong: StringBuilder = StringBuilder("")
        val zhushis = acquireZhushi()
        zhushis.forEach {
            val ganzhi = TimeUtils.calYear(it)
            kegong.append("${ganzhi.substring(0, 2)} ")
        }
        result[1] = kegong.toString().trim()
        if (getBundleString("kuizhu", "").isNotEmpty()) {
            result[2] = "${TimeUtils.calYear(getBundleString("kuizhu", "")).substring(0, 2)}"
        }
        return result
    }

    /**
     * Defaults are evaluated at call time: the course time, and the first queued zhushi with
     * "-6-6". Calling with an empty queue and no zTime throws.
     */
    private fun acquireRikeZhushi(
        time: String = "${selectTime} ${tHourAppendList[selectIndex]}",
        zTime: String = "${zhushiList[0]}-6-6"
    ) {
        viewModel?.RikeZhushi(time, zTime)
    }

    /**
     * Prefers the first character of the normalized zuoxiang, else of the raw zhaixiang, but only
     * when that text has at least four characters; anything else, or an exception, gives "".
     */
    private fun acquireShanForJishi(): String =
        try {
            val zx: String? = acquireZuoxiangStr().takeIf { it.isNotEmpty() }
            when {
                zx != null && zx.length >= 4 -> zx.substring(0, 1)
                else -> {
                    val z = getBundleString("zhaixiang")
                    if (z.length >= 4) z.substring(0, 1) else ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    /**
     * 按当前选中日期与时辰请求日课详情
     * */
    private fun acquireDetail() {
        val timeArray = tHourAppendList[selectIndex]
        // 1, 2 and 5 are the values of Calendar.YEAR, Calendar.MONTH and Calendar.DAY_OF_MONTH;
        // Calendar months start at 0, which the + 1 on the month offsets.
        val year = TimeUtils.getYmd(selectTime, 1, "yyyy-MM-dd")
        val month = TimeUtils.getYmd(selectTime, 2, "yyyy-MM-dd") + 1
        val day = TimeUtils.getYmd(selectTime, 5, "yyyy-MM-dd")
        // Each tHourAppendList entry must hold three colon-separated parts. They become hour,
        // minute and time_run. An entry with fewer parts throws here.
        val hour = timeArray.split(":")[0]
        val minute = timeArray.split(":")[1]
        val format = timeArray.split(":")[2]

        // Always sent as a solar time, with shan from acquireShanForJishi; the reply reaches the
        // day_detail_by_q observer.
        viewModel?.dayDetailByq(
            hashMapOf(
                "type" to "time",
                "time_yinyang" to "阳历",
                "time_year" to year,
                "time_month" to month,
                "time_day" to day,
                "time_hour" to hour,
                "time_min" to minute,
                "time_run" to format,
                "shan" to acquireShanForJishi()
            )
        )
    }

    /**
     * 按当前时辰与首个主事请求修方主事
     * */
    private fun acquireXiufangZhuShi(
        shan: String
    ) {
        // kuizhu is the first queued zhushi with "-6-6", so the queue must not be empty; the reply
        // reaches the xiufang_zhushi observer.
        viewModel?.xiuFangZhushi(
            zTime = "${selectTime} ${tHourAppendList[selectIndex]}",
            kuizhu = "${zhushiList[0]}-6-6",
            shan = shan
        )
    }

    private fun anzangFenjin(
        shan: String,
        xiang: String,
        jian: String,
        fenjin: String
    ) {
        // The URL comes from the type's anzangUrl2 and the four texts are passed in
        // acquireShanJianFenjin order; the reply reaches the fenjin observer.
        viewModel?.anzangFenjin(
            EnumUtils.getEnumByOridinal(type).anzangUrl2,
            "${selectTime} ${tHourAppendList[selectIndex]}",
            shan,
            xiang,
            jian,
            fenjin
        )
    }

    private fun acquireYixiByEnum(
        shan: String,
        xiang: String
    ) {
        // Uses the type's lifeUrl; the reply reaches the yixi observer.
        viewModel?.yixiCourse(
            EnumUtils.getEnumByOridinal(type).lifeUrl,
            "${selectTime} ${tHourAppendList[selectIndex]}",
            shan,
            xiang
        )
    }

    /**
     * 下一课时
     * */
    private fun nextCourse() {
        // Marks the adapter busy before the request; only the no-next branch clears the mark here.
        mAdapter.loadData = true
        // indexOf gives -1 when selectTime is not listed, so the step then goes to the first
        // entry. Example: three dates with the current one at index 2 show the toast and clear the
        // busy mark.
        val currentIndex = selectTimeList.indexOf(selectTime)
        if (currentIndex < selectTimeList.size - 1) {
            //如果当前有下一个时间
            //清空所有数据项，变化当前选择时间，重新推算
            clearAll()
            // clearAll runs before selectTime changes. It resets selectIndex to 0, so the new
            // request uses the first entry of tHourAppendList.
            selectTime = selectTimeList[currentIndex + 1]
            this.acquireDetail()
            // Picks the first stored JSON text containing the new date and caches its date fields,
            // adding zhenlumagui only when that text contains the key.
            this.selectDataList.filter { it.contains(selectTime) }.takeIf { it.isNotEmpty() }
                ?.let {
                    val result = JsonParser.parseString(it[0]).asJsonObject
                    saveCaseCache(result, it[0].contains("zhenlumagui"))
                }
        } else {
            mAdapter.loadData = false
            showToast("没有下一课了")
        }
    }

    /**
     * 上一课时
     * */
    private fun previousCourse() {
        // Mirror of nextCourse; at index 0, or when selectTime is not listed, it shows a toast and
        // clears the busy mark.
        mAdapter.loadData = true
        val currentIndex = selectTimeList.indexOf(selectTime)
        if (currentIndex > 0) {
            //如果当前有上一个时间
            //清空所有数据项，变化当前选择时间，重新推算
            clearAll()
            selectTime = selectTimeList[currentIndex - 1]
            this.acquireDetail()
            this.selectDataList.filter { it.contains(selectTime) }.takeIf { it.isNotEmpty() }
                ?.let {
                    val result = JsonParser.parseString(it[0]).asJsonObject
                    saveCaseCache(result, it[0].contains("zhenlumagui"))
                }
        } else {
            mAdapter.loadData = false
            showToast("没有上一课了")
        }
    }

    /**
     * 创建一个日期信息对象，然后写入缓存中
     * */
    private fun saveCaseCache(result: JsonObject, contain: Boolean = false) {
        // Copies the listed date fields into a new object; only IndexOutOfBoundsException is
        // caught, and fields added before it stay. Then rikeTime and dateInfo are replaced in the
        // case cache, dateInfo as a JSON text.
        val dateInfo = JsonObject()
        try {
            dateInfo.addProperty("yearFont", result.get("yearFont").asString)
            dateInfo.addProperty("lunarMonth", result.get("lunarMonth").asString)
            dateInfo.addProperty("lunarDay", result.get("lunarDay").asString)
            dateInfo.addProperty("year_name", result.get("year_name").asString)
            dateInfo.addProperty("month_name", result.get("month_name").asString)
            dateInfo.addProperty("day_name", result.get("day_name").asString)
            dateInfo.addProperty("weekName", result.get("weekName").asString)
            if (contain) {
                dateInfo.addProperty("zhenlumagui", result.get("zhenlumagui").asString)
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        SaveCaseCacheUtils.getInstance()
            .input {
                remove("dateInfo")
                remove("rikeTime")
                addProperty("rikeTime", result.get("rikeTime").asString)
                addProperty("dateInfo", dateInfo.toJson())
            }
    }

    /**
     * True when the adapter list exists and already holds at least one row.
     */
    private fun isAdapterEmpty(): Boolean =
        mAdapter.mListData?.isNotEmpty() == true

    /**
     *  添加生成的课程集合
     * */
    private fun clearAndAdd() {
        // Hands courseList to mAdapter.addList.
        mAdapter.addList(courseList)
    }

    private fun scrollLayersToTop() {
        // Called from clearAll, so a new date opens with the content and the side panels at the
        // top.
        viewRoot?.nestedScrollView?.scrollTo(0, 0)
        viewRoot?.doushouScroll?.scrollTo(0, 0)
        viewRoot?.qimenScroll?.scrollTo(0, 0)
        viewRoot?.zhengtiScroll?.scrollTo(0, 0)
        viewRoot?.zuozaoScroll?.scrollTo(0, 0)
    }

    /**
     * ZuoZao shows BirthYear.display of the year and ganzhi; other types show only the ganzhi
     * year, or "" when it is null.
     */
    private fun xiuChuPerson(year: String, ganzhiYear: String?): String {
        return if (EnumUtils.getEnumByOridinal(type) == DayCourseEnum.XIUCHUZUOZAOFANGWEI)
            BirthYear.display(year, ganzhiYear)
        else
            ganzhiYear ?: ""
    }

    /**
     * Rebuilds the chi yan area from scratch. Outside ZuoZao only the chart appears, and only when
     * renderable; in ZuoZao only the 取水土吉方 list appears. The area hides when neither produced a
     * view, which is what the null call from clearAll gives.
     */
    private fun renderZuoZaoChiYan(c: ZuoZaoChiYan?) {
        val layout = viewRoot?.layoutZuozaoChiyan ?: return
        layout.removeAllViews()
        val col = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // 做造结构下不展示脉法安牀吉向吉凶盘，仅保留下方取水土吉方。
        if (!isZuoZaoFw() && c != null && ZuoZaoChiYanRules.renderable(c)) {
            col.addView(ZuoZaoChiYanView.build(this, c))
        }
        val rows = if (c != null && isZuoZaoFw())
            ZuoZaoDetailRules.quShuiTuRows(zzQuShuiTu) else emptyList()
        if (rows.isNotEmpty()) {
            val vb = ViewSelectDayJxDetailBinding.inflate(layoutInflater, col, false)
            vb.tvTitle.text = "取水土吉方"
            val adapter = SelectDayJXDetailAdapter()
            vb.layoutRc.recycleVerticalLayout(adapter)
            adapter.addList(rows.map { QianKunBean(it) })
            col.addView(
                vb.root,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Spacing is added only when the chart already sits above.
                    if (col.childCount > 0) topMargin = dpZd(10)
                }
            )
        }
        if (col.childCount == 0) {
            layout.visibility = View.GONE
            return
        }
        layout.addView(col)
        layout.visibility = View.VISIBLE
    }

    /**
     * Resets everything tied to one date before the next request: the ZuoZao results and their
     * view, scroll positions, all lists and queues, the hour index, the day detail and the QiMen
     * layer. Rows in mAdapter stay until the refresh replaces them.
     */
    private fun clearAll() {
        // Makes the next requireNetworkByType rerun resortSelectIndex.
        isClear = true
        // 同步清空出差 / 做造分析数据
        zzKuizhu = null
        zzZhushi = null
        zzZhushiShiShen = null
        zzChiYan = null
        zzChart = null
        zzZaoXiang = null
        zzZaoXiangFailed = false
        zzQuShuiTu = emptyList()
        renderZuoZaoChiYan(null)
        scrollLayersToTop()
        courseList.clear()
        zhushiList.clear()
        xiufangList.clear()
        potuList.clear()
        suiguiList.clear()
        selectIndex = 0
        rikeResult = null
        qmLayer.reset()
    }

    /**
     * Sends the course time, the person time and the shan; the reply reaches the anzang_xianming
     * observer, which routes it by isZhushi.
     */
    private fun acquireXianMing(url: String, zTime:String, shan:String) {
        viewModel?.anzangXianming(url, selectTime + " " + tHourAppendList[selectIndex].toString(), zTime,
            shan, "")
    }

    /**
     * One step of the zhushi chain, answered by a callback rather than LiveData. xianming defaults
     * to the bundle text plus "-06-06", and zhushi_time uses the first queued zhushi.
     */
    private fun acquireFengshui(xianming:String = (getBundleString("xianming") + "-06-06") , shan:String = "", xiang:String = "", addJizhu: Boolean = true) {
        viewModel?.acquireFengShuiZhushi(hashMapOf(
            "rike_time" to selectTime + " " + tHourAppendList[selectIndex].toString(),
            "zhushi_time" to "${zhushiList[0]}-06-06",
            "xianming" to xianming,
            "shan" to shan,
            "xiang" to xiang
        )) { daoShan ->
            val it = daoShan?.rike()
            // A null reply ends the chain without handing rows to the adapter.
            if(it != null) {
                // Read before the removal below, so the label belongs to the zhushi just answered.
                val s: String = TimeUtils.calYear(zhushiList[0]).substring(0, 2)
                when(EnumUtils.getEnumByOridinal(this.type)) {
                    DayCourseEnum.XINZHIDONGTU,
                    DayCourseEnum.JIUZHIDONGTU,
                    DayCourseEnum.QIJIXINGQIANG,
                    DayCourseEnum.DINGSANGSHUZHU,
                    DayCourseEnum.SHANGLIANGFENGDING,
                    DayCourseEnum.RUZHAIGUIHUO,
                    DayCourseEnum.TIANJINGFANGSHUI,
                    DayCourseEnum.ANMENANLINGZUOXIANG,
                    DayCourseEnum.XIUCHUZUOZAOZUOXIANG,
                    DayCourseEnum.XIUCHUZUOZAOFANGWEI,
                    DayCourseEnum.XIUFANGZUOXIANG -> {
                        this.addPoTuMingguiList(it)
                        this.addPoTuSuiguiList(it)
                    }
                    else->{}
                }
                if (addJizhu) {
                    this.addRikeItemViewSix(it, "主事" + s + "吉星", "主事" + s + "凶星")
                }
                zhushiList.removeAt(0)
                if (zhushiList.isNotEmpty()) {
                    when(EnumUtils.getEnumByOridinal(this.type)) {
                        // The two XIUCHUZUOZAO types continue without star rows; the others add a
                        // row pair for each zhushi.
                        DayCourseEnum.XIUCHUZUOZAOZUOXIANG, DayCourseEnum.XIUCHUZUOZAOFANGWEI -> this.acquireFengshuiStr(false)
                        else -> this.acquireFengshuiStr(true)
                    }
                } else {
                    // Last reply: golden users outside ZuoZao get the row from potuList and
                    // suiguiList, then the rows go to the adapter.
                    if (isGolden() && !this.isZuoZaoFw()) {
                        this.addPotuItemViewZhenLuGui("真禄马贵到方")
                    }
                    if (this.isAdapterEmpty()) {
                        mAdapter.addAllList(courseList)
                    } else {
                        clearAndAdd()
                    }
                }

            }
        }
    }

    /**
     * 刷新当前选中的时辰
     */
    private fun notifyItemViewThree() {
        // Rebuilds the hour strip of every viewType 3 adapter row for selectIndex and rebinds it.
        // The year to hour names and, for the listed types, the four nayin texts are refreshed
        // only when the selected hour has an entry.
        mAdapter.mListData?.let {
            for (index in it.indices) {
                val element = it[index]
                if (element.itemViewType == 3) {
                    val twelveHourList = arrayListOf<TwelveHourBean>()
                    var nayin: String = ""
                    for (str in timeSortList) {
                        val shiErNaJin = getShierNayin(str)
                        if (shiErNaJin?.mbjg!=null) {
                            //具体时间名称，时间名称，时间纳音
                            twelveHourList.add(
                                TwelveHourBean(
                                    str + "时" + shiErNaJin?.mbjg,
                                    false, getShierNayin(str)?.jishi_mark?:"",
                                    "", ""
                                )
                            )
                        }
                    }
                    // Assumes one strip entry per hour, as in addItemViewThree.
                    twelveHourList[selectIndex].isSelected = true
                    if (isZuoZaoFw()) {
                        ZuoZaoDetailRules.applyHourChiYan(twelveHourList, zzChart)
                    }
                    //时间纳音
                    if (getShierNayin(timeSortList[selectIndex]) != null) {
                        element.yearName = rikeResult?.time?.year_name ?: ""
                        element.monthName = rikeResult?.time?.month_name ?: ""
                        element.dayName = rikeResult?.time?.day_name ?: ""
                        element.hourName = rikeResult?.time?.hour_name ?: ""
                        when(EnumUtils.getEnumByOridinal(this.type)) {
                            DayCourseEnum.XINZHIDONGTU,
                            DayCourseEnum.JIUZHIDONGTU,
                            DayCourseEnum.QIJIXINGQIANG,
                            DayCourseEnum.DINGSANGSHUZHU,
                            DayCourseEnum.SHANGLIANGFENGDING,
                            DayCourseEnum.RUZHAIGUIHUO,
                            DayCourseEnum.TIANJINGFANGSHUI,
                            DayCourseEnum.ANMENANLINGZUOXIANG,
                            DayCourseEnum.XIUCHUZUOZAOZUOXIANG,
                            DayCourseEnum.XIUCHUZUOZAOFANGWEI,
                            DayCourseEnum.XIUFANGZUOXIANG,
                            DayCourseEnum.XIUFANGFANGWEI,
                            DayCourseEnum.ANMENANLINGFANGWEI -> {
                                element.ymdhList.clear()
                                element.ymdhList.add(rikeResult?.nayin?.year?:"")
                                element.ymdhList.add(rikeResult?.nayin?.month?:"")
                                element.ymdhList.add(rikeResult?.nayin?.day?:"")
                                // Keeps the empty text when the selected hour's nayin is missing.
                                nayin = rikeResult?.shiernayin?.get(selectIndex)?.nayin?:nayin
                                element.ymdhList.add(nayin)
                            }
                            else->{}
                        }

                    }
                    element.itemThreeList = twelveHourList
                    mAdapter.notifyPositionItemChanged(index)
                }

            }
        }

    }

    /**
     * 渲染"忽略不利"提示。ignoredBuli 为空时整块隐藏；
     * 否则按是否同时含年/月不利区分文案（「年家/月家」）。
     */
    private fun renderIgnoredBuli(tv: TextView) {
        // Example: "年不利,月不利" gives "年家、月家", "月不利" alone gives "月家", and any other non-empty text
        // gives "年家".
        val ignored = getBundleString("ignoredBuli", "")
        if (ignored.isEmpty()) {
            tv.visibility = View.GONE
            return
        }
        val scope = when {
            ignored.contains("年不利") && ignored.contains("月不利") -> "年家、月家"
            ignored.contains("月不利") -> "月家"
            else -> "年家"
        }
        tv.text = "本课在「忽略不利」下选出，${scope}不利未被忽略于判定"
        tv.drawableShape {
            corner(4f)
            solid(R.color.amber_FBF0DC)
            stroke(R.color.amber_E6C98F, 1f)
        }
        tv.visibility = View.VISIBLE
    }

    /**
     * 把 ignoredBuliRemark 附加到案例缓存的 remark 字段；原 remark 为空或为 "--" 时直接替换。
     */
    private fun appendIgnoredBuliRemark() {
        // Example: existing "A" with extra "B" gives "A\nB"; an existing "--" or empty remark
        // gives "B".
        val extra = getBundleString("ignoredBuliRemark", "")
        if (extra.isEmpty()) return
        SaveCaseCacheUtils.getInstance().input {
            val existing = get("remark")?.takeIf { !it.isJsonNull }?.asString ?: ""
            val merged = when {
                existing.isEmpty() || existing == "--" -> extra
                else -> "$existing\n$extra"
            }
            remove("remark")
            addProperty("remark", merged)
        }
    }

    /**
     * 把当前灶向（[zaoXiangArg]）合入案例缓存的 formValues 字段。
     */
    private fun putZuoZaoCaseZaoXiang() {
        SaveCaseCacheUtils.getInstance().input {
            // formValues is read only when it is a JSON primitive; a null from withZaoXiang leaves
            // the cache unchanged.
            val current = get("formValues")?.takeIf { it.isJsonPrimitive }?.asString
            val merged = ZuoZaoCaseRules.withZaoXiang(current, zaoXiangArg()) ?: return@input
            remove("formValues")
            addProperty("formValues", merged)
        }
    }

    /**
     * 按案例缓存的 type、rikeTime、formValues 生成签名，记住当前灶向。
     */
    private fun rememberZuoZaoCaseZaoXiang() {
        // Nothing is remembered without cached case data or when signature returns null.
        val input: JsonObject = SaveCaseCacheUtils.getInstance().caseCacheData ?: return
        fun caseString(key: String): String? =
            input.get(key)?.takeIf { it.isJsonPrimitive }?.asString
        val signature: String = ZuoZaoCaseRules.signature(
            caseString("type"),
            caseString("rikeTime"),
            ZuoZaoCaseRules.pairsOf(caseString("formValues"))
        ) ?: return
        ZuoZaoCaseMemo.put(signature, zaoXiangArg())
    }

    /**
     * A new popup per tap; touches outside do not close it, so only its own actions end it.
     */
    private fun showAddCasePopup() {
        addCasePopup = AddCasePopup(this)
        addCasePopup!!.setOnPopupClickListener(object :AddCasePopup.onPopupClickListener{
            override fun onSubmitClick() {
                // 建案前把忽略不利备注附加到课程 remark
                appendIgnoredBuliRemark()
                // 建案前把当前选的灶向落到 SaveCaseCache（坐灶，formValues 字段）
                if (isZuoZaoFw()) putZuoZaoCaseZaoXiang()
                // Sent after the cache edits above; the add_case observer then confirms.
                viewModel?.addCase()
            }

        })
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .asCustom(addCasePopup)
            .show()
    }

    private fun shareWx() {
        // The tracking event is sent only when the share API reports its app installed, while the
        // share itself runs either way; issucc is true only for DayCourseEnum.NONE.
        MyApplication.getInstance()?.getApi()?.let {
            if(it.isWXAppInstalled) {
                val dcum = EnumUtils.getEnumByOridinal(this.type)
                val issucc = dcum == DayCourseEnum.NONE
                Track.event(
                    "zeri_share",
                    ZeriTrackParams.zeriShare(
                        ZeriTrackParams.matterOf(dcum.value, issucc, this.getBundleString("server_sub_name")),
                        selectTime
                    )
                )
            }
        }
        // The description uses solarTimeStr and lunrTimeStr from the last changeSolarLunr call
        // plus the week, year, month and day names; the link is shareUrl followed by the
        // share_bean bundle text.
        val weekDay = rikeResult?.time?.week_day?:""
        WxShareUtil.getInstance(this)?.shareWx(
            WxShareUtil.ShareType.WEBPAGE_SESSION,
            shareUrl + this.getBundleString("share_bean"),
            R.drawable.drawable_wx_logo,
            DayCourseDisplayName.label(EnumUtils.getEnumByOridinal(this.type).value) + "日课",
            "${this.solarTimeStr}\n" + "${this.lunrTimeStr} " + weekDay  + "\n" +
                    "${rikeResult?.time?.year_name}年 ${rikeResult?.time?.month_name}月 ${rikeResult?.time?.day_name}日"
        )
    }
}

/** 风水主事的结果按日课结果读（明贵、随贵到山）。 */
private fun DaoShanBean.rike() = RiKeResult(code, null, message, null, null, rike_ganzhi, zhushi_ganzhi, xianming_ganzhi,
    null, null, mingguidaoshan, suiguidaoshan, null, null)

package com.valdato.zeri.activity

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.example.baselibrary.utils.recycleVerticalLayout
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.tHourList
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBuildBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.CourseBleed
import com.valdato.zeri.utils.onNormalClick
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.zeri.DayCourseDisplayName

/**

 * 日课信息
 */
class SelectDayCourseBuildActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBuildBinding>() {

    private var methodSel = 0
    private var zzTab = 0
    var selectTime = ""

    private var qianYear = ""  //乾宫年命
    private var kunYear = ""


    private var selectDataList = arrayListOf<String>()  //选择的日期

    private var selectTimeList = arrayListOf<String>() // 选择的时间


    private var type = 0 // 日课类型

    var selectIndex = 0 // 选择个时辰日课，默认显示第一个
    var rikeResult: DayResultQ? = null


    private val courseList by lazy {
        arrayListOf<DayCourseFateBean>()
    }

    override fun initView(savedInstanceState: Bundle?) {
        buildMethods()
        viewRoot?.let { binding ->
            binding.layoutTitleBar.apply {
                setTitleColor(R.color.white)
                openImmersion()
                setBackgroundBarColor(R.color.main_color)
                renderIgnoredBuli(binding.tvIgnoredBuli)
                //  标题栏右边图标样式更换。

                if (getBundleBoolean("isCase") == false) {
                    setTextEndString("保存", 14f)
                    setImageEndIcon(R.drawable.drawable_save_case, 0)
                    setTextEndColor(R.color.white)

                    setOnTextRightClick {
                        showAddCasePopup()
                    }
                    setOnImageRightClick {
                        showAddCasePopup()
                    }
                }


                setTextEndString2("分享", 14f)
                setImageEndIcon2(R.drawable.drawable_share, 0)
                setTextEndColor2(R.color.white)


                setOnTextRightClick2 {
                    shareWx()
                }
                setOnImageRightClick2 {
                    shareWx()
                }
            }


            binding.layoutRc.recycleVerticalLayout(
                adapter = mAdapter
            )
            if (isZuoZaoFw()) {
                binding.zuozaoRc.recycleVerticalLayout(
                    adapter = zzAdapter
                )
            }
            binding.zuozaoRetry.setOnClickListener { fetchZuoZaoZaoXiang() }




            // Paging is debounced to 1500 ms and ignored while the adapter is still loading, so a
            // slow load is not overtaken by a second request.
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

        // Cases opened with "isCase" set to true hide the bottom bar, and the same check is
        // repeated below outside this block.
        binding.layoutBottom.visibility = if (getBundleBoolean("isCase") == true) {
          View.GONE
        } else
          {
              View.VISIBLE
          }


            // The almanac entry hides both paging buttons, so only the shown course can be viewed.
            if (getBundleBoolean("is_almanac") == true){
                binding.layoutUp.visibility = View.GONE
                binding.layoutLast.visibility = View.GONE
            }
        }



        if (getBundleBoolean("isCase") == true) {
            viewRoot?.layoutBottom?.visibility = View.GONE
        }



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

        initViewModel()
        setData()

        // 横竖屏/后台回收后恢复已选时辰与搭局体系
        savedInstanceState?.getString("zr_course_select_time")
            ?.takeIf { it in selectTimeList }
            ?.let { selectTime = it }
        acquireDetail()
        // A saved method of 0 is the default and is not re-applied. The selector is restored only
        // while zdMethods is shown and the 坐造 view is not active.
        savedInstanceState?.getInt("zr_course_method", 0)?.takeIf { m -> m > 0 && viewRoot?.zdMethods?.visibility == View.VISIBLE && !isZuoZaoFw() }
            ?.let { selectMethod(it) }
        // The 坐造 tab is switched only when the saved tab differs from the current one, so an
        // unchanged tab causes no extra selection.
        if (isZuoZaoFw() && savedInstanceState != null) {
            val restored = savedInstanceState.getInt("zr_course_zz_tab", zzTab)
            if (restored != zzTab) selectZuoZaoTab(restored)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in initView.
        outState.putString("zr_course_select_time", selectTime)
        outState.putInt("zr_course_method", methodSel)
        outState.putInt("zr_course_zz_tab", zzTab)
    }

    private fun setData() {

        qianYear = getBundleString("qian_ming")
        kunYear = getBundleString("kun_ming")


        type = getBundleInt("daycourse_type")
        selectTime = getBundleString("select_time")

        // Items from the bundle are appended to the existing lists, and a missing list leaves them
        // as they are.
        getBundleStringList("time_list")?.let {
            selectTimeList.addAll(it)
        }
        getBundleStringList("data_list")?.let {
            selectDataList.addAll(it)
        }
        viewRoot?.layoutTitleBar?.setImageBack(R.mipmap.icon_white_back)
        // The title is the display name of the course type at this ordinal, followed by "日课".
        viewRoot?.layoutTitleBar?.setTitle(DayCourseDisplayName.label(EnumUtils.getEnumByOridinal(type).value) + "日课", fontSize = 18f)
    }

    private fun notifyItemViewOne(zhushiStr: String = "", kuizhuStr: String = "") {

        // Every type-1 item is updated. An empty argument leaves that field as it was, so callers
        // can update one field at a time.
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
                zhaiXiangStr = zhaiXiangStr,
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

    private fun addItemViewTwo(
        classStr: String = ""
    ) {

        // Index 0 of the result feeds the solar line and index 1 the lunar line. Both are combined
        // with the hour name at selectIndex, so selectIndex must be a valid index into tHourList
        // and timeSortList.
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


    private fun notifyItemViewTwo(
        classStr: String = ""
    ) {
        val thisTime = changeSolarLunr(rikeResult?.time?.str)
        // Only the first type-2 item in the adapter is refreshed, and nothing happens when there
        // is none.
        mAdapter.getMListData()?.filter {
            it.itemViewType == 2
        }?.run {
            takeIf { isNotEmpty() }?.apply {
                this[0].solarTime = "" + thisTime[0] + tHourList[selectIndex]
                this[0].lunrTime = "" + thisTime[1] + timeSortList[selectIndex] + "时"
                this[0].courseStr = classStr

                // Only the changed row is redrawn, found by its position in the adapter's current
                // list.
                mAdapter.notifyPositionItemChanged(mAdapter.getMListData()!!.indexOf(this[0]))

            }
        }
    }

    /**
     * 选中的时辰为退、破、凶、空时顺延到下一个时辰。
     */
    private fun resortSelectIndex() {
        // The loop runs in ascending order and reads selectIndex afresh each pass, so when hour i
        // is skipped the next pass checks hour i+1; a run of consecutive 退, 破, 凶 or 空 hours is
        // passed over in one call.
        timeSortList.forEachIndexed { i, it ->
            getShierNayin(it)?.apply {
                // Only the hour at the current selectIndex is tested; entries with a null or empty
                // mbjg never move the selection.
                if (!mbjg.isNullOrEmpty() && selectIndex == i)
                    (mbjg == "退" || mbjg == "破" || mbjg == "凶" || mbjg == "空").apply {
                        if (this) {
                            selectIndex += 1
                        }
                    }
            }
        }
    }

}

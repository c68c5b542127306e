package com.valdato.zeri.activity

import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.QianKunBean
import com.zg.daycourse.core.RiKeResult
import com.zg.daycourse.core.ShiErNaJin
import com.zg.daycourse.core.XiongXingBean
import com.zg.daycourse.core.YixiResult
import com.zg.daycourse.core.buildQianKunList
import com.zg.daycourse.core.buildQianKunListAny
import com.zg.daycourse.core.tHourAppendList
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.utils.method.isGolden
import com.valdato.zeri.utils.method.isVip

class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {

    internal var rikeResult: DayResultQ? = null

    private var type = 0

    internal var selectTime=""

    /**
     * 选择的时辰
     */
    internal var selectIndex = 0

    private var qianYear = ""
    private var zhaixiang = ""

    private var zhushiList = ArrayList<String>()
    private var jizhuList = ArrayList<String>()

    private val courseList = ArrayList<DayCourseFateBean>()

    private fun removeAdapterList() {
        if (isAdapterNotEmpty()) {
            getMAdapter().mListData?.filter { it.itemViewType == 6 }
                ?.apply {
                if(isNotEmpty()){
                    // 从末尾倒序删除到第一个类型为 6 的条目
                    for (i in getMAdapter().mListData!!.size downTo getMAdapter().mListData!!.indexOf(this[0])) {
                        getMAdapter().remove(i)
                    }
                }
            }
        }
    }

    private fun acquireJiaQu(bean: DayResultQ?, zTime: String = "$qianYear-06-06", kunFirst: Boolean = false) {
        addQianKunYear(kunFirst)
        addItemViewTwo()
        addItemViewThree(bean)
        acquireQian(zTime)
    }

    private fun acquireJi(map: Map<String, Any>): ArrayList<QianKunBean> =
        ArrayList(buildQianKunListAny(map, isVip(), isGolden()))

    private fun acquireXiong(map: Map<String, List<XiongXingBean>>): ArrayList<QianKunBean> =
        ArrayList(buildQianKunList(map, isVip(), isGolden()))

    private fun dealMarryRike(it: RiKeResult) {
        // Each call consumes the head of zhushiList; with an empty list removeAt throws, so
        // callers must check isNotEmpty first.
        val zhushi = zhushiList.removeAt(0)
        // Only the first two characters of the computed year go into the star labels.
        val calYear = TimeUtils.calYear(zhushi).substring(0, 2)
        addRikeItemViewSix(
            it,
            "主事${calYear}吉星",
            "主事${calYear}凶星"
        )
        when (EnumUtils.getEnumByOridinal(type)) {
            DayCourseEnum.ANDUIMO, DayCourseEnum.CHUANJIN -> {
                viewModel?.xiuFangZhushi(
                    "${this.selectTime} ${tHourAppendList[selectIndex]}", "$zhushi-6-6", zhaixiang
                )
            }
            else -> {
                // Entries are processed one at a time: each finished result triggers the next
                // query until the list is empty, and only then is courseList appended or the
                // adapter refilled.
                if (zhushiList.isNotEmpty()) {
                    acquireRikeZhushi()
                } else {
                    if (isAdapterNotEmpty()) getMAdapter().addAllList(courseList) else clearAndAdd()
                }
            }
        }
    }

    /**
     * 从坐向字符串取出山、向后查询风水
     */
    private fun acquireFengshuiStr(addJizhu: Boolean) {
        acquireZuoxiangStr()?.let {
            if (it.isNotEmpty()) {
                // A zuoxiang string longer than two characters is read as shan at index 0 and
                // xiang at index 2, with index 1 skipped; a string of one or two characters yields
                // only shan and an empty xiang.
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

    //处理易系结果回调
    companion object {
        /**
         * Any exception thrown while building the items is swallowed, so a failure leaves whatever
         * items were already added.
         */
        private fun handleYixiResult(activity: SelectDayCourseActivity, model: AppViewModel, result: YixiResult?) {
            result?.let {
                try {
                    //判断adapter数据数组是否为空
                    if (activity.isAdapterNotEmpty()) {
                        activity.notifyItemViewFive(it)
                    } else activity.addItemViewFive(it)
                    activity.addYixiItemViewSix(it, "山家吉星", "山家凶星")
                    // A non-empty "xianming" bundle value takes priority; the type-specific
                    // branches below run only when it is missing or empty.
                    activity.getBundleString("xianming")?.takeIf { it.isNotEmpty() }?.let {
                        activity.acquireXianmingStr()
                    } ?: run {
                        if (activity.jizhuList.isNotEmpty()) {
                            when (EnumUtils.getEnumByOridinal(activity.type)) {
                                // When jizhuList is empty, only KAISHENGJI still continues, by
                                // prepending shouzhu before the fengshui query.
                                DayCourseEnum.POTU, DayCourseEnum.ANZANG, DayCourseEnum.XIUFENFANGWEI -> activity.acquireFengshuiStr(true)

                                DayCourseEnum.KAISHENGJI -> {
                                    activity.prependShouzhu()
                                    activity.acquireFengshuiStr(true)
                                }
                                DayCourseEnum.SHUBEI -> activity.acquireXianMing(activity.getBundleString("zhaixiang"))
                                // The first jizhu entry is sent with a fixed "-6-6" month-day
                                // suffix, matching the format used for zhushi.
                                DayCourseEnum.XIETUYUANFEN -> activity.acquireRikeZhushi(s1 = "${activity.jizhuList[0]}-6-6")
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

    //按名称查找第一个匹配的十二纳音
    fun getShierNayin(str: String): ShiErNaJin? {
        // Returns the first entry whose name contains str, or null when rikeResult or its list is
        // null or nothing matches; entries with a null name are skipped.
        val tempList = ArrayList<ShiErNaJin>()
        rikeResult?.shiernayin?.let {
            it.forEach {
                val name = it.name
                if (name != null && name.contains(str)) tempList.add(it)
            }
            return if (tempList.isNotEmpty()) tempList[0] else null
        } ?: return null
    }
}

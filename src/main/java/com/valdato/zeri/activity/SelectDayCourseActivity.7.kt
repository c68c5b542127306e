package com.valdato.zeri.activity

import com.example.baselibrary.utils.showToast
import com.zg.daycourse.core.AoJiResult
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.DouShouResult
import com.zg.daycourse.core.RiKeResult
import com.zg.daycourse.core.YixiResult
import com.zg.daycourse.core.ZhengTiResult
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.utils.method.isGolden
import com.valdato.zeri.zeri.QianKunPillars

/**
 * Screen that builds one day's course as rows in mAdapter. Several LiveData keys answer in chains:
 * each observer adds rows to courseList and either asks for the next result or hands courseList to
 * the adapter.
 */
class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {
    private var type = 0
    private var zhaixiang = ""
    private var kunYear = ""
    private var rikeResult: DayResultQ? = null
    private val courseList = ArrayList<DayCourseFateBean>()
    private var qianBean: RiKeResult? = null
    private var kunBean: RiKeResult? = null

    private var zhushiList: ArrayList<String> = ArrayList<String>()

    private var jizhuList: ArrayList<String> = ArrayList<String>()

    /**
     * 处理仙命
     */
    private var xianmingQueue: ArrayList<String> = ArrayList<String>()

    private var xianmingReq: Triple<String, String, String>? = null
    private var shouzhuQueue: ArrayList<String> = ArrayList<String>()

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
                // An empty adapter list means this is the first result for the day, so the rows
                // are built. Otherwise rows already exist and the data is fetched again for the
                // current type.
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
    // Every observer body sits in a try with an empty catch. A thrown exception (an empty list, a
    // short substring, a parse failure) silently ends that step of the chain.
    try {
        this.qianBean = qian

        when (EnumUtils.getEnumByOridinal(type)) {

            DayCourseEnum.JIAQU -> {
                notifyQianKunYear(QianKunPillars.pillars(qian.zhushi_ganzhi), "")

                // kunYear must match this exact pattern. If it does not parse, the result is null
                // and acquireKun is never called for JIAQU.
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
        kunBean = kun
        val dateStr =
            if ((EnumUtils.getEnumByOridinal(type) === DayCourseEnum.JIAQU))
                QianKunPillars.pillars(it.zhushi_ganzhi)
            else  it.zhushi_ganzhi?.ganzhi_year ?: ""

        notifyQianKunYear("", dateStr)

        // Both branches add the same rows. The only difference is whether courseList is appended
        // to existing adapter data or replaces it through clearAndAdd.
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
                    // Same first-load test as day_detail_by_q: add rows on first load, update the
                    // existing rows otherwise. QIANXI and ANXIANG have no item two or item three.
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

                        // When the house direction is "未知", the mountain good and bad star rows
                        // are left out. The chain still continues to the zhushi request.
                        if (zhaixiang != "未知") {
                            addItemViewFive(it)
                            addYixiItemViewSix(it, "山家吉星", "山家凶星")
                        }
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

            DayCourseEnum.XIETUYUANFEN -> {
                // Each response uses up one 祭主 birth date from the head of the list. If the list
                // is empty, removeAt throws and the chain stops in the catch.
                val jizhuDate = jizhuList.removeAt(0)
                // Only the first two characters of the calculated year go into the row titles. A
                // shorter result throws.
                TimeUtils.calYear(jizhuDate).substring(0, 2)?.apply {
                    addRikeItemViewSix(it, "祭主${this}吉星", "祭主${this}凶星")
                }

                if (jizhuList.isNotEmpty()) {
                    // The next request reuses the head year with a fixed mid-year day, for example
                    // "1980" becomes "1980-6-6".
                    acquireRikeZhushi(time = "${jizhuList[0]}-6-6")
                } else {
                    if (isAdapterNotEmpty()) {
                        mAdapter.addAllList(courseList)
                    } else {
                        clearAndAdd()
                    }
                }
            }

            DayCourseEnum.HESHOUMU -> {

                // The queue head is read before it is removed, so the last entry is rendered and
                // the queue never drops below one. An empty queue falls back to the "shouxing"
                // bundle value.
                val year = shouzhuQueue.firstOrNull() ?: getBundleString("shouxing")
                TimeUtils.calYear(year).substring(0, 2)?.apply {
                    addRikeItemViewSix(it, "寿主${this}吉星", "寿主${this}凶星")
                }

                // Removal happens only when another entry follows. The new head is then the next
                // year to request.
                if (shouzhuQueue.size > 1) {
                    shouzhuQueue.removeAt(0)
                    acquireRikeZhushi(time = "${shouzhuQueue[0]}-6-6")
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

        model.findByLiveData<RiKeResult?>("xiufang_zhushi")
            .superObserve(this@SelectDayCourseActivity, { zhushi: RiKeResult? -> zhushi?.let {
                try {

                    when (EnumUtils.getEnumByOridinal(type)) {

                        DayCourseEnum.ANDUIMO, DayCourseEnum.CHUANJIN -> {
                            addPoTuMingguiList(it)
                            addPoTuSuiguiList(it)

                            // Unlike the default branch, nothing is removed from zhushiList here.
                            // Whatever acquireRikeZhushi consumes decides when this loop ends.
                            if (zhushiList.isNotEmpty()) {
                                acquireRikeZhushi()
                            } else {
                                if (isGolden) addRikeItemViewZhenLuGui(it, "真禄马贵到方")

                                if (isAdapterNotEmpty()) {
                                    mAdapter.addAllList(courseList)
                                } else {
                                    clearAndAdd()
                                }
                            }
                        }

                        //修坟,立碑
                        DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENFANGWEI -> {
                            val jizhuDate = jizhuList.removeAt(0)
                            val nian = TimeUtils.calYear(jizhuDate).substring(0, 2)


                            addRikeItemViewSix(it, "祭主${nian}吉星", "祭主${nian}凶星")
                            addPoTuMingguiList(it)
                            addPoTuSuiguiList(it)

                            // The list is re-checked after removeAt. The final response adds the
                            // optional 真禄马贵 row and then publishes courseList.
                            if (jizhuList.isNotEmpty()) acquireXiufangZhuShi()
                            else {
                                if (isGolden) addRikeItemViewZhenLuGui(it, "真禄马贵到方")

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
                                // The request is sent before the head is removed. Any synchronous
                                // read of zhushiList inside acquireRikeZhushi still sees the
                                // current entry.
                                acquireRikeZhushi()
                                zhushiList.removeAt(0)
                            } else {
                                if (isGolden) addRikeItemViewZhenLuGui(it, "真禄马贵到方")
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

            // The head is dropped before the next request, so each repeat of xianmingReq
            // corresponds to one remaining entry.
            xianmingQueue.removeAt(0)

            xianmingReq?.apply {
                acquireXianMing(first, second, third)
            }
        } else {
            val enum = EnumUtils.getEnumByOridinal(type)
            // Branches keyed by the enum's ordinal position
            when (enum.ordinal) {
                // These branches match on ordinal numbers, not on enum names. Adding or reordering
                // DayCourseEnum constants silently moves types between branches.
                25, 26, 30 -> {
                    addRikeSix(it, "仙命")

                    if (jizhuList.isNotEmpty())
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
                27 -> {
                    addRikeSix(it, "仙命")
                    if (jizhuList.isNotEmpty()) {
                        // A null or empty 坐向 string skips the 祭主 request for this type.
                        acquireZuoxiangStr()?.apply {
                            if (isNotEmpty())
                                acquireRikeZhushi(time = "${jizhuList[0]}-6-6")
                        }
                    }
                }

                // The 祭主 request date comes from the 仙命 bundle year, not from jizhuList. The
                // anzang_jizhu observer does the counting.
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


        model.findByLiveData<YixiResult?>("fenjin")
            .superObserve(this@SelectDayCourseActivity, { jinbean: YixiResult? ->
                jinbean?.let {
                    try {
                        when (EnumUtils.getEnumByOridinal(type)) {
                            DayCourseEnum.DENGTAISHICHAO -> addAnzangItem(it, "楼房分金")
                            else -> addAnzangItem(it, "立碑分金")
                        }
                        // Every path ends with a 方位 request for the centre.
                        anzangFangwei("中", "", "", "")
                    } catch (e: Exception) {
                    }
                }
            })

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


        model.findByLiveData<YixiResult?>("fangwei")
            .superObserve(this@SelectDayCourseActivity, { fangwei1: YixiResult? ->
fangwei1?.let {
    try {
        notifyYixiItemViewSix(it, "山家吉星", "山家凶星")
        // A null or empty 仙命, or an empty 坐向, falls back to acquireFengshuiStr(true).
        getBundleString("xianming")?.let { xianming ->
            if (xianming.isNotEmpty()) acquireZuoxiangStr()?.ifEmpty { null }
                ?.apply {
                    // The 坐向 string needs at least three characters. Character 0 is the 坐 part and
                    // character 2 is the 向 part. A shorter string throws.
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

        model.findByLiveData<RiKeResult?>("anzang_jizhu")
            .superObserve(this@SelectDayCourseActivity, fun(jizhubean: RiKeResult?) {
jizhubean?.let {
    try {
        // The head is read first and removed only after its row is added. If calYear throws, the
        // date stays queued.
        val date = jizhuList[0]
        val nian = TimeUtils.calYear(date).substring(0, 2)

        addRikeItemViewSix(it, "祭主${nian}吉星", "祭主${nian}凶星")
        jizhuList.removeAt(0)

        if (jizhuList.isNotEmpty()) {
            acquireJiZhu("${getBundleString("xianming")}-6-6")
            // Because this is an anonymous fun, return leaves only this observer. The adapter is
            // updated once, after the last 祭主 response.
            return
        } else {
            when (EnumUtils.getEnumByOridinal(type)) {
                // The 参加人忌避 row is added once, on the final 祭主 response, and only for these three
                // types.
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

        // Any value posted to add_case, including null, shows the saved toast.
        model.findByLiveData<Any?>("add_case")
            .superObserve(this@SelectDayCourseActivity, {
                showToast("保存成功")
            })
        }
    }


}

package com.valdato.zeri.activity

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.example.baselibrary.utils.showToast
import com.zg.daycourse.core.AoJiResult
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.DouShouResult
import com.zg.daycourse.core.QianKunBean
import com.zg.daycourse.core.RiKeResult
import com.zg.daycourse.core.XiongXingBean
import com.zg.daycourse.core.YixiResult
import com.zg.daycourse.core.ZhengTiResult
import com.zg.daycourse.core.buildQianKunList
import com.zg.daycourse.core.buildQianKunListAny
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBuildBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.utils.method.isGolden
import com.valdato.zeri.utils.method.isVip
import com.valdato.zeri.zeri.BirthYear

class SelectDayCourseBuildActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBuildBinding>() {

    private var type: Int = 0
    private var zzKuizhu: RiKeResult? = null
    private var zzZhushi: RiKeResult? = null

    private var zhushiList = arrayListOf<String>()

    private var zhushiListStr = StringBuilder("")
    private var rikeResult: DayResultQ? = null
    private var isZhushi = false
    private val courseList = arrayListOf<DayCourseFateBean>()

    private var layerObserverBound = false

    // Repaints whichever panel is visible whenever the adapter's data changes.
    private fun bindLayerObserver() {
        // Registering the same observer twice would repaint every panel twice per data change, so
        // this flag keeps it to one registration for the activity's lifetime.
        if (layerObserverBound) return
        layerObserverBound = true
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = repaint()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = repaint()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = repaint()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = repaint()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = repaint()

            // Every kind of adapter change ends here, so inserts, removals and payload updates all
            // redraw the visible panel in the same way.
            private fun repaint() {
                // No binding means no view to repaint yet, so the change is dropped rather than
                // queued.
                val vb = viewRoot ?: return
                // Posting defers the redraw until after the current layout pass, so the panel
                // reads the adapter's new contents and not a half-applied change.
                vb.qimenScroll.post {
                    // The posted block can run after the activity has started finishing, and
                    // showing a panel then would touch views that are being torn down.
                    if (isFinishing || isDestroyed) return@post
                    // Only the first visible panel in this order is redrawn, so if two scroll
                    // views were visible at once, the later ones are skipped.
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
        model.findByLiveData<DayResultQ>("day_detail_by_q").superObserve(this) {
            if (it != null) {
                rikeResult = it
                // The first result fills an empty list from this response. Any later result
                // instead starts a fresh request chain for the current type.
                if (mAdapter.getMListData()?.isEmpty() == true) {
                    addResultByType(it)
                } else {
                    requireNetworkByType()
                }
            }
        }
        model.findByLiveData<YixiResult>("yixi").superObserve(this) {
            if (it != null) {
                when (EnumUtils.getEnumByOridinal(type)) {
                    DayCourseEnum.JIUZHIDONGTU,
                    DayCourseEnum.XIUFANGZUOXIANG, DayCourseEnum.XIUFANGFANGWEI -> {
                        notifyItemViewSix(it, "山家")
                        acquireFengshuiStr()
                    }

                    else -> {
                        if (mAdapter.getMListData()?.isEmpty() == true) {
                            addItemViewNine(it)
                        } else {
                            notifyItemViewNine(it)
                        }
                        acquireRikeZhushi()
                    }
                }
            }
        }
        model.findByLiveData<RiKeResult>("rike_zhushi").superObserve(this) {
            if (it != null) {
                // The head of zhushiList is consumed here, so each response matches the entry that
                // was asked for. Only the first two characters of the computed year go into the
                // titles.
                val year = TimeUtils.calYear(zhushiList.removeAt(0)).substring(0, 2)
                addRikeItemViewSix(it, "主事${year}吉星", "主事${year}凶星")
                // While entries remain, the next one is requested with a fixed "-6-6" suffix, so
                // responses form a chain of one request per entry.
                if (!zhushiList.isNullOrEmpty()) {
                    acquireRikeZhushi(zhushiParams = zhushiList[0] + "-6-6")
                } else {
                    // When the chain is drained, the collected courseList is published in one
                    // step, either as the first fill or as a replacement for what is shown.
                    if (isAdapterEmpty()) {
                        mAdapter.addAllList(courseList)
                    } else {
                        clearAndAdd()
                    }
                }
            }
        }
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
                        // Years are collected with a trailing space, so the header shows every
                        // year gathered so far.
                        zhushiListStr.append(it.zhushi_ganzhi?.ganzhi_year).append(" ")
                        // A size of one means this is the last pending entry, because removal
                        // happens below. The header is therefore written once, after all years are
                        // in.
                        if (zhushiList.size == 1) {
                            notifyItemViewOne(zhushiListStr.toString(), "")
                        }
                    }

                    else -> {

                    }
                }
                // The entry is removed only after the header check above. Moving this line earlier
                // would change when the size reaches one.
                zhushiList.removeAt(0)
                if (zhushiList.isNotEmpty()) {
                    when (EnumUtils.getEnumByOridinal(type)) {
                        DayCourseEnum.XIUCHUZUOZAOFANGWEI,
                        DayCourseEnum.XIUFANGFANGWEI,
                        DayCourseEnum.ANMENANLINGFANGWEI -> {
                            // Only the first character of zhaixiang is sent. An empty bundle value
                            // would make substring throw.
                            val zhaixiang = getBundleString("zhaixiang").substring(0, 1)
                            this.acquireXiufangZhuShi(zhaixiang)
                        }

                        else -> {
                            acquireRikeZhushi()
                        }
                    }
                } else {
                    // The golden-only row is added once, at the end of the chain, and never for
                    // the ZuoZao direction type.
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
        model.findByLiveData<RiKeResult>("anzang_xianming").superObserve(this) {
            if (it != null) {
                when (EnumUtils.getEnumByOridinal(type)) {
                    DayCourseEnum.XIUCHUZUOZAOZUOXIANG,
                    DayCourseEnum.XIUCHUZUOZAOFANGWEI -> {
                        // isZhushi toggles between two phases. When it is false, the response
                        // belongs to kuizhu. When it is true, the response belongs to zhushi.
                        if (!isZhushi) {
                            val kuizhi = getBundleString("kuizhu")
                            notifyItemViewOne("", xiuChuPerson(kuizhi, it.zhushi_ganzhi?.ganzhi_year))
                            if (isZuoZaoFw()) {
                                zzKuizhu = it
                                zuoZaoAskZhushi()
                            } else {
                                acquireXianMing(
                                    "Index/Fenxi/xiuchuzuozhao_zhushi",
                                    BirthYear.toTime(getBundleStringList("zhushi")?.getOrNull(0))
                                )
                                // The flag is set after the zhushi request is issued, so the next
                                // response on this channel is read as the zhushi one.
                                isZhushi = true
                                addRikeItemViewSix(
                                    it,
                                    "馈主" + (it.zhushi_ganzhi?.ganzhi_year ?: "") + "吉星",
                                    "馈主" + (it.zhushi_ganzhi?.ganzhi_year ?: "") + "凶星"
                                )
                            }
                        } else {
                            val zhushi = getBundleStringList("zhushi")?.getOrNull(0)
                            notifyItemViewOne(xiuChuPerson(zhushi, it.zhushi_ganzhi?.ganzhi_year), "")
                            if (isZuoZaoFw()) {
                                zzZhushi = it
                                // Resetting the flag here lets a later round start again from the
                                // kuizhu phase.
                                isZhushi = false
                                zuoZaoAfterZhushi()
                            } else {
                                addRikeItemViewSix(
                                    it,
                                    "主事" + (it.zhushi_ganzhi?.ganzhi_year ?: "") + "吉星",
                                    "主事" + (it.zhushi_ganzhi?.ganzhi_year ?: "") + "凶星"
                                )
                                // kuizhu is put back at the front of zhushiList, so the follow-up
                                // chain treats it as the first person to process.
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
        model.findByLiveData<YixiResult>("fenjin").superObserve(this) {
            if (it != null) {
                when (EnumUtils.getEnumByOridinal(type)) {
                    DayCourseEnum.BIZHAICHUHUO, DayCourseEnum.POWICHAIXIE -> {
                        if (isAdapterEmpty()) {
                            // With an empty list the header row is written in place. Otherwise a
                            // new row is appended, and the day result is appended after it when
                            // one has been received.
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

                if (isZuoZaoFw()) {
                    // The stored kuizhu and zhushi results from a previous round are cleared
                    // before the new ZuoZao round asks for them again.
                    zzKuizhu = null
                    zzZhushi = null
                    fetchZuoZaoZaoXiang()
                    fetchZuoZaoZhushiShiShen()
                    zuoZaoAskKuizhu()
                } else if (zhushiList.isNotEmpty()) {
                    when (EnumUtils.getEnumByOridinal(type)) {
                        DayCourseEnum.ANMENANLINGZUOXIANG -> {
                            acquireZuoxiangStr()?.ifEmpty { null }?.let { zuoxiang ->
                                if (zuoxiang.length > 2) {
                                    // Character 2 is read as the shanjia star and character 0 as
                                    // the palace, so the string needs at least three characters.
                                    val xing = zuoxiang.substring(2, 3)//x星  山家星
                                    val shan = zuoxiang.substring(0, 1)//x 山 宫位
                                    acquireFengshui(shanjiaXing = xing, gongwei = shan, isZuoxiang = true)
                                } else {
                                    val xing = zuoxiang.substring(2, 3)
                                    acquireFengshui(shanjiaXing = xing, gongwei = "", isZuoxiang = true)
                                }
                            }
                        }

                        DayCourseEnum.XIUCHUZUOZAOZUOXIANG -> {
                            val kuizhi = getBundleString("kuizhu")
                            acquireXianMing(
                                url = EnumUtils.getEnumByOridinal(type).anzangUrl1,
                                date = BirthYear.toTime(kuizhi)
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
                            // The palace is taken from the first character of the fangwei bundle
                            // value.
                            val zhaixiang = getBundleString("fangwei").substring(0, 1)
                            acquireXiufangZhuShi(zhaixiang)
                        }

                        else -> {}
                    }
                }

            }
        }
        model.findByLiveData<Any>("add_case").superObserve(this) {
            if (isZuoZaoFw()) {
                // For the ZuoZao direction type, the current zaoxiang is remembered when a case is
                // saved. This happens before the toast.
                rememberZuoZaoCaseZaoXiang()
            }
            showToast("保存成功")
        }
    }

    private fun acquireXiong(isShow: Map<String, List<XiongXingBean>>):ArrayList<QianKunBean>{
        // The builder output is copied into a new ArrayList, so callers receive a mutable list
        // that the builder does not share. The VIP and golden flags are read at call time.
        return ArrayList(buildQianKunList(isShow, isVip(), isGolden()))
    }

    private fun acquireJi(isShow: Map<String, *>):ArrayList<QianKunBean>{
        return ArrayList(buildQianKunListAny(isShow, isVip(), isGolden()))
    }

}

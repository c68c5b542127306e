package com.valdato.zeri.activity

import android.view.View
import android.widget.TextView
import com.example.baselibrary.utils.drawableShape
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.TwelveHourBean
import com.zg.daycourse.core.tHourAppendList
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBuildBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.track.Track
import com.valdato.zeri.track.ZeriTrackParams
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.SaveCaseCacheUtils
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.utils.WxShareUtil
import com.valdato.zeri.utils.ZuoZaoCaseMemo
import com.valdato.zeri.utils.method.isGolden
import com.valdato.zeri.view.xpopupext.popup.AddCasePopup
import com.valdato.zeri.zeri.DayCourseDisplayName
import com.valdato.zeri.zeri.ZuoZaoCaseRules
import com.valdato.zeri.zeri.ZuoZaoChiYanCell
import com.valdato.zeri.zeri.ZuoZaoDetailRules

class SelectDayCourseBuildActivity: AppActivity<AppViewModel, ActivitySelectDayCourseBuildBinding>() {

    var selectIndex = 0   //选中的时辰位置
    var rikeResult:DayResultQ? = null   //参数
    private var type = 0
    private var zzChart: List<ZuoZaoChiYanCell>? = null
    var selectTime = ""
    private var addCasePopup:AddCasePopup? = null
    private var zhushiList = arrayListOf<String>()


    private val courseList = arrayListOf<DayCourseFateBean>()

    private var lunrTimeStr: String? = null
    private var solarTimeStr: String? = null
    private var shareUrl: String? = null

    private fun acquireXianMing(url: String, zTime:String, shan:String) {
        // The rike time is selectTime plus the hour entry at selectIndex, the same format sent as
        // rike_time in acquireFengshui.
        viewModel?.anzangXianming(url, selectTime + " " + tHourAppendList[selectIndex].toString(), zTime,
            shan, "")
    }


    /**
     * The default xianming is the "xianming" bundle value with "-06-06" appended, the same suffix
     * used for zhushi_time below.
     */
    private fun acquireFengshui(xianming:String = (getBundleString("xianming") + "-06-06") , shan:String = "", xiang:String = "", addJizhu: Boolean = true) {
        // This reads zhushiList[0] without a size check, so it must only be called while
        // zhushiList holds at least one entry.
        viewModel?.acquireFengShuiZhushi(hashMapOf(
            "rike_time" to selectTime + " " + tHourAppendList[selectIndex].toString(),
            "zhushi_time" to "${zhushiList[0]}-06-06",
            "xianming" to xianming,
            "shan" to shan,
            "xiang" to xiang
        )) {
            // A null result ends the chain: the entry is not removed and the adapter is never
            // filled.
            if(it != null) {
                // The first two characters of the year text for the current entry label the star
                // rows below.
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
                // Each call consumes the head of zhushiList; the next request reads zhushiList[0]
                // again, so the list drives a one-request-at-a-time loop until it is empty.
                zhushiList.removeAt(0)
                // More entries remain, so another request is issued from this callback; the two
                // ZUOZAO types pass false, the rest pass true.
                if (zhushiList.isNotEmpty()) {
                    when(EnumUtils.getEnumByOridinal(this.type)) {
                        DayCourseEnum.XIUCHUZUOZAOZUOXIANG, DayCourseEnum.XIUCHUZUOZAOFANGWEI -> this.acquireFengshuiStr(false)
                        else -> this.acquireFengshuiStr(true)
                    }
                } else {
                    if (isGolden() && !this.isZuoZaoFw) {
                        this.addPotuItemViewZhenLuGui("真禄马贵到方")
                    }
                    if (this.isAdapterEmpty) {
                        getMAdapter().addAllList(courseList)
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
        getMAdapter().mListData?.let {
            for (index in it.indices) {
                val element = it[index]
                // Only items of view type 3 carry the hour picker; each one is rebuilt and
                // refreshed in place by its position.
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
                                    null, null
                                )
                            )
                        }
                    }
                    // selectIndex indexes the filtered list, so it lines up with timeSortList only
                    // when every hour passes the mbjg check; otherwise it can point at a different
                    // hour or past the end.
                    twelveHourList[selectIndex].selected = true
                    if (isZuoZaoFw) {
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
                                // Cleared first so repeated refreshes do not keep appending year,
                                // month, day and hour entries; the list always ends up with
                                // exactly these four.
                                element.ymdhList.clear()
                                element.ymdhList.add(rikeResult?.nayin?.year?:"")
                                element.ymdhList.add(rikeResult?.nayin?.month?:"")
                                element.ymdhList.add(rikeResult?.nayin?.day?:"")
                                // Falls back to the previous value of nayin, which is the empty
                                // string set above, when shiernayin has no entry at selectIndex.
                                nayin = rikeResult?.shiernayin?.get(selectIndex)?.nayin?:nayin
                                element.ymdhList.add(nayin)
                            }
                            else->{}
                        }

                    }
                    element.itemThreeList = twelveHourList
                    getMAdapter().notifyPositionItemChanged(index)
                }

            }
        }


    }

    /**
     * 渲染"忽略不利"提示。ignoredBuli 为空时整块隐藏；
     * 否则按是否同时含年/月不利区分文案（「年家/月家」）。
     */
    private fun renderIgnoredBuli(tv: TextView) {
        val ignored = getBundleString("ignoredBuli", "")
        if (ignored.isEmpty()) {
            tv.visibility = View.GONE
            return
        }
        // Both markers give "年家、月家"; only "月不利" gives "月家"; any other non-empty text, including
        // text with neither marker, falls back to "年家".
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
        val extra = getBundleString("ignoredBuliRemark", "")
        if (extra.isEmpty()) return
        SaveCaseCacheUtils.getInstance().input {
            // A missing or JSON-null remark counts as empty, so the extra text replaces it rather
            // than being appended.
            val existing = get("remark")?.takeIf { !it.isJsonNull }?.asString ?: ""
            val merged = when {
                existing.isEmpty() || existing == "--" -> extra
                else -> "$existing\n$extra"
            }
            // The old property is removed before addProperty writes the merged value under the
            // same key.
            remove("remark")
            addProperty("remark", merged)
        }
    }

    /**
     * 把当前灶向（[zaoXiangArg]）合入案例缓存的 formValues 字段。
     */
    private fun putZuoZaoCaseZaoXiang() {
        SaveCaseCacheUtils.getInstance().input {
            // Only a primitive formValues is read; any other JSON shape is passed on as null.
            val current = get("formValues")?.takeIf { it.isJsonPrimitive }?.asString
            // When withZaoXiang returns null, the cached formValues is left unchanged.
            val merged = ZuoZaoCaseRules.withZaoXiang(current, zaoXiangArg()) ?: return@input
            remove("formValues")
            addProperty("formValues", merged)
        }
    }

    /**
     * 按案例缓存的 type、rikeTime、formValues 生成签名，记住当前灶向。
     */
    private fun rememberZuoZaoCaseZaoXiang() {
        // Does nothing when there is no case cache yet.
        val input: JsonObject = SaveCaseCacheUtils.getInstance().caseCacheData ?: return
        fun caseString(key: String): String? =
            input.get(key)?.takeIf { it.isJsonPrimitive }?.asString
        // The signature is built from the same type, rikeTime and formValues fields that
        // putZuoZaoCaseZaoXiang writes, so a later lookup with equal fields finds the stored 灶向.
        val signature: String = ZuoZaoCaseRules.signature(
            caseString("type"),
            caseString("rikeTime"),
            ZuoZaoCaseRules.pairsOf(caseString("formValues"))
        )
        ZuoZaoCaseMemo.put(signature, zaoXiangArg())
    }

    private fun showAddCasePopup() {
        addCasePopup = AddCasePopup(this)
        addCasePopup!!.setOnPopupClickListener(object :AddCasePopup.onPopupClickListener{
            override fun onSubmitClick() {
                // 建案前把忽略不利备注附加到课程 remark
                appendIgnoredBuliRemark()
                // 建案前把当前选的灶向落到 SaveCaseCache（坐灶，formValues 字段）
                if (isZuoZaoFw) putZuoZaoCaseZaoXiang()
                viewModel?.addCase()
            }

        })
        // Outside taps do not close the popup, so it is left only through its own buttons.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .asCustom(addCasePopup)
            .show()
    }

    private fun shareWx() {
        MyApplication.getInstance()?.api?.let {
            // The share event is tracked only when WeChat is installed, but shareWx below is
            // called either way.
            if(it.isWXAppInstalled) {
                val dcum = EnumUtils.getEnumByOridinal(this.type)
                // issucc is true only for DayCourseEnum.NONE.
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

    private companion object
}

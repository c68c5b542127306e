package com.valdato.zeri.activity

import com.zg.daycourse.core.CourseResBean
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.ShiErNaJin
import com.zg.daycourse.core.TwelveHourBean
import com.zg.daycourse.core.YixiResult
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBuildBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.shensha.ZeriShenshaSelection
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.zeri.ZuoZaoChiYan
import com.valdato.zeri.zeri.ZuoZaoChiYanCell
import com.valdato.zeri.zeri.ZuoZaoDetailRules

class SelectDayCourseBuildActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBuildBinding>() {

    private val courseList = ArrayList<DayCourseFateBean>()
    private var type = 0
    private var selectIndex = 0
    private var zzChart: List<ZuoZaoChiYanCell>? = null
    private var zzChiYan: ZuoZaoChiYan? = null

    private fun addItemViewThree(bean: DayResultQ, showCourse: Boolean) {
        val shengXiao = ArrayList<TwelveHourBean>()
        val timeList = ArrayList<String>()

        var timeStr: String = bean.time?.hour_name ?: ""

        timeSortList.forEach { time ->
            val ganZhi = getShierNayin(time)
            ganZhi?.let { gan ->
                gan.mbjg?.let { mbjg ->
                    // A missing entry for the selected hour yields the text "null"
                    timeStr = getShierNayin(timeSortList[selectIndex])?.let { it.name ?: "" }.toString()
                    val hourLabel = "$time时$mbjg"
                    val jishiMark = getShierNayin(time)?.jishi_mark ?: ""

                    shengXiao.add(TwelveHourBean(hourLabel, false, jishiMark))
                }

            }

        }
        // Assumes the loop added an entry for selectIndex. An hour with no entry or no mbjg is
        // skipped, so the list can be shorter and the indices shift, which throws or marks the
        // wrong hour.
        shengXiao[selectIndex].selected = true

        // Chi-yan marks are applied after the selection flag is set, so the rules see the final
        // selected state.
        if (isZuoZaoFw()) {
            ZuoZaoDetailRules.applyHourChiYan(shengXiao, zzChart)
        }

        // Only these course types get the four-pillar nayin row; every other type leaves timeList
        // empty.
        when (EnumUtils.getEnumByOridinal(type)) {
            DayCourseEnum.XINZHIDONGTU, DayCourseEnum.JIUZHIDONGTU,
            DayCourseEnum.QIJIXINGQIANG, DayCourseEnum.DINGSANGSHUZHU,
            DayCourseEnum.SHANGLIANGFENGDING, DayCourseEnum.RUZHAIGUIHUO, DayCourseEnum.TIANJINGFANGSHUI,
            DayCourseEnum.ANMENANLINGZUOXIANG, DayCourseEnum.XIUCHUZUOZAOZUOXIANG, DayCourseEnum.XIUCHUZUOZAOFANGWEI,
            DayCourseEnum.XIUFANGZUOXIANG, DayCourseEnum.XIUFANGFANGWEI, DayCourseEnum.ANMENANLINGFANGWEI -> {
                timeList.add(bean.nayin?.year ?: "")
                timeList.add(bean.nayin?.month ?: "")
                timeList.add(bean.nayin?.day ?: "")
                // Uses the same selectIndex as the hour list, so the fourth pillar matches the
                // highlighted hour.
                timeList.add(bean.shiernayin?.get(selectIndex)?.nayin ?: "")
            }
            else -> {
            }
        }

        courseList.add(
            DayCourseFateBean(
                "", 3, timeList = timeList,
                timeTwelveList = shengXiao,
                showCourse = showCourse,
                dateTitle = timeStr
                , yearLi = bean.time?.year_name ?: "", monthLi = bean.time?.month_name
                    ?: ""
                , dayLi = bean.time?.day_name ?: ""
            )
        )
    }

    /**
     * Builds the year, month, day and hour table in that fixed order; index 0 to 3 must stay
     * aligned with the ganzhi fields and the *_res blocks.
     */
    private fun addItemViewFive(bean: YixiResult, indexStepOne: Boolean = false) {
        val resList = arrayListOf(CourseResBean(), CourseResBean(), CourseResBean(), CourseResBean())
        // A missing ganzhi value shows as "null" followed by the unit character, not as an empty
        // cell.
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
        // Each name is followed by one space, so the joined text keeps a trailing space; only
        // names passed by keepShown are shown.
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
        // Runs after the ji and xiong text is filled so the chi-yan rules see the complete rows.
        if (isZuoZaoFw()) {
            ZuoZaoDetailRules.applyChiYanToTable(resList, zzChiYan)
        }
        // Puts the table just before the current last item. With an empty courseList the index is
        // -1 and add throws.
        if (indexStepOne) {
            courseList.add(courseList.size - 1, DayCourseFateBean("", 5, courseResList = resList))
        } else {
            courseList.add(DayCourseFateBean("", 5, courseResList = resList))
        }
    }

    /**
     * Appending at courseList.size is the same as a plain add, so this row always goes last.
     */
    private fun addItemViewNine(bean: YixiResult) {
        val duiStr = StringBuilder("")
        bean.duiliao?.forEach {
            duiStr.append(it).append(" ")
        }
        // trim drops the trailing separator; an absent duiliao list gives an empty string.
        courseList.add(courseList.size, DayCourseFateBean("", 9, duiliaojifangStr = duiStr.toString().trim()))
    }

    /**
     * Updates every type-9 row in place and redraws only those positions instead of rebuilding the
     * list.
     */
    private fun notifyItemViewNine(bean: YixiResult) {
        val duiStr = StringBuilder("")
        bean.duiliao?.forEach {
            duiStr.append(it).append(" ")
        }
        getMAdapter().mListData?.forEachIndexed { index, adapterItem ->
            if (adapterItem.itemViewType == 9) {
                adapterItem.duiliaojifangStr = duiStr.toString().trim()
                getMAdapter().notifyPositionItemChanged(index)
            }
        }
    }

    /**
     * Must fill the same fields in the same order as addItemViewFive so a refreshed row matches a
     * newly built one.
     */
    private fun notifyItemViewFive(bean: YixiResult) {
        getMAdapter().mListData?.filter { adapterItem ->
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
            // The chi-yan marks are applied again because the text above has just been
            // overwritten.
            if (isZuoZaoFw()) {
                ZuoZaoDetailRules.applyChiYanToTable(itemFive.courseResList, zzChiYan)
            }
            // indexOf finds the first equal item; if items compare by value, two equal type-5 rows
            // would both redraw the first position.
            getMAdapter().mListData?.indexOf(itemFive)?.let { index ->
                getMAdapter().notifyPositionItemChanged(index)

            }
        }
    }


}

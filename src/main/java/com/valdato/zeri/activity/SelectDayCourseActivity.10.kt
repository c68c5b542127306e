package com.valdato.zeri.activity

import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.toJson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.QianKunBean
import com.zg.daycourse.core.RiKeResult
import com.zg.daycourse.core.THourAppendList
import com.zg.daycourse.core.THourList
import com.zg.daycourse.core.normalizeSitLocation
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.SaveCaseCacheUtils
import com.valdato.zeri.utils.TimeUtils

class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {

    private var selectIndex = 0
    private var isClear = false
    private var shouzhuPending = 0
    private var zhaixiang = ""
    private var selectDataList = ArrayList<String>()
    private var selectTimeList = ArrayList<String>()
    private var selectTime = ""
    private var xianmingQueue = ArrayList<String>()
    private var shouzhuQueue = ArrayList<String>()
    private var qianBean: RiKeResult? = null
    private var kunBean: RiKeResult? = null
    private var rikeResult: DayResultQ? = null
    private var type = 0;
    private val courseList = ArrayList<DayCourseFateBean>()


    fun requireNetworkByType() {

        resetPersonQueues()
        // isClear is set by clearAll when the user steps to another course, so the select index is
        // re-sorted once for the new course and the flag is reset.
        if (isClear) {
            isClear = false
            resortSelectIndex()
        }
        // Old course items are cleared before the adapter rows are refreshed and rebuilt, so a
        // second call does not pile items on top of the first.
        removeNotify()
        getMAdapter().mListData?.filter { it.itemViewType == 2 }?.takeIf { it.isNotEmpty() }?.let { adapterList ->
            val changeSolar = changeSolarLunr(rikeResult?.time?.str)
            // The item's solar line is the date part of the current result's time string plus the
            // hour label at selectIndex; the lunar line uses the same index into timeSortList and
            // ends with "时".
            adapterList[0].solarTime = "" + changeSolar[0] + THourList[selectIndex]
            adapterList[0].lunrTime = "" + changeSolar[1] + timeSortList[selectIndex] + "时"
            getMAdapter().notifyPositionItemChanged(getMAdapter().mListData!!.indexOf(adapterList[0]))
        }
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
                // This branch passes the xiang twice, as both the first and second arguments, and
                // sets zhaixiang to the same xiang first.
                anzangFenjin(acquireShanJianFenjin()[1], acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2], acquireShanJianFenjin()[3])
            }
            DayCourseEnum.ANDUIMO, DayCourseEnum.CHUANJIN -> {
                zhushiList.addAll(acquireZhushi())
                acquireYixiByEnum(zhaixiang, "")
            }
            DayCourseEnum.QIANXI, DayCourseEnum.ANXIANG -> {
                zhushiList.addAll(acquireZhushi())
                getShierNayin(timeSortList[selectIndex])?.let {
                    notifyItemViewTwo(rikeResult?.time?.year_name + " " + rikeResult?.time?.month_name + " " + rikeResult?.time?.day_name + " " + it.name + " ")
                }
                // When the direction is "未知" there is no shan or xiang to split, so the plain
                // zhushi request is used instead.
                if (zhaixiang == "未知")
                    acquireRikeZhushi()
                else {
                    // This splits zhaixiang into its first and third characters, so any value
                    // other than "未知" must be at least three characters long.
                    acquireYixiByEnum(zhaixiang.substring(0, 1), zhaixiang.substring(2, 3))
                }
            }
            DayCourseEnum.NACAI, DayCourseEnum.DINGHUN, DayCourseEnum.JIEHUN, DayCourseEnum.HEZHANG, DayCourseEnum.SHUXI, DayCourseEnum.ANZI -> {
                acquireQian()

            }
            DayCourseEnum.JIAQU -> {
                // qianYear is read with the pattern "yyyy年MM月dd日 HH时mm分" and then reformatted with
                // the library's default pattern; if parsing fails, no request is made.
                com.blankj.utilcode.util.TimeUtils.string2Date(qianYear, "yyyy年MM月dd日 HH时mm分")?.let {
                    com.blankj.utilcode.util.TimeUtils.date2String(it)?.let { it1 -> acquireQian(it1) }
                }
            }
            DayCourseEnum.HESHOUMU -> {
                // The first queued shouzhu person is used when present; otherwise the bundle's
                // "shouxing" value is used, and "-6-6" is appended in both cases.
                acquireRikeZhushi(zhushi = (shouzhuQueue.firstOrNull() ?: getBundleString("shouxing")) + "-6-6")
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

    private fun addDataSix(nacaiTitle: String?, qiankunList: ArrayList<QianKunBean>) {
        courseList.add(DayCourseFateBean(nacaiTitle = nacaiTitle, qiankunList = qiankunList, itemViewType = 6))
    }


    private fun removeNotify() {
        courseList.clear()
        potuList.clear()
        suiguiList.clear()
        removeAdapterList()
    }


    private var zhushiList = ArrayList<String>()
    private var xiufangList = ArrayList<String>()
    private var jizhuList = ArrayList<String>()
    private var potuList = ArrayList<String>()
    private var suiguiList = ArrayList<String>()
    private var qianYear = ""


    private fun acquireZhaixiang(): ArrayList<String> {
        val zhaixiangList = arrayListOf("", "")
        if (zhaixiang.isNotEmpty()) {
            zhaixiangList[0] = zhaixiang
        }
        val strBuilder = StringBuilder("")
        // This first call discards its result; only the second list is used.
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
        // This reads jizhuList[0], so at least one jizhu entry must have been loaded before
        // calling it.
        viewModel?.xiuFangZhushi(selectTime + " " + THourAppendList[selectIndex].toString(), jizhuList[0] + "-6-6", zhaixiang)
    }

    private fun acquireJizhu(): String {
        val strBuilder = StringBuilder("")
        if (jizhuList.isNotEmpty()) {
            // Empty entries are dropped from the list while building the text
            val iterator = jizhuList.iterator()
            while (iterator.hasNext()) {
                val jizhu = iterator.next()
                if (jizhu.isNotEmpty()) {
                    // Each entry contributes the first two characters of its calculated year, with
                    // entries joined by a space, for example "甲子 乙丑".
                    strBuilder.append(TimeUtils.calYear(jizhu).substring(0, 2))
                    strBuilder.append(" ")
                } else iterator.remove()
            }
        }
        return strBuilder.toString().trim()
    }

    private fun acquireZhushi(): ArrayList<String> {
        val zhushiList = ArrayList<String>()
        // At most five zhushi extras, zhushi0 to zhushi4, are read, and blank ones are skipped.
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
        if (zuoxiangStr.isNotEmpty()) {
            // The shan is the first character and the xiang the third, so a non-empty normalized
            // sitting string shorter than three characters throws.
            shan = zuoxiangStr.substring(0, 1)
            xiang = zuoxiangStr.substring(2, 3)
        }
        val fenjinStr = getBundleString("fenjin")
        var jian = ""
        var fenjin = ""
        if (fenjinStr.isNotEmpty()) {
            if (fenjinStr.startsWith("正")) {
                // A fenjin string that starts with "正" has no separate jian character, so the
                // fenjin is read from characters 2–3 and the jian falls back to the shan.
                fenjin = fenjinStr.substring(2, 4)
                jian = shan
            } else {
                // Otherwise the jian is the second character and the fenjin is read from
                // characters 3–4, so the string must be at least five characters long or substring
                // throws.
                jian = fenjinStr.substring(1, 2)
                fenjin = fenjinStr.substring(3, 5)
            }
        }

        // The order is shan, xiang, jian, fenjin, and callers index into the list by these
        // positions. All four are empty strings when their sources are empty.
        return arrayListOf(shan, xiang, jian, fenjin)
    }

    private fun acquireZuoxiang(): String {
        return acquireZuoxiangStr() + getBundleString("fenjin")
    }

    private fun acquireZuoxiangStr(): String {
        return getBundleString("zhaixiang").normalizeSitLocation()
    }


    private fun nextCourse() {
        getMAdapter().setLoadData(true)
        val index = selectTimeList.indexOf(selectTime)
        // Moving forward is allowed only when a later time exists. If selectTime is not in the
        // list, indexOf returns -1 and the first entry is loaded.
        if (index < selectTimeList.size - 1) {
            clearAll()
            selectTime = selectTimeList[index + 1]
            acquireDetail()
            // The first saved record whose text contains the new time is cached. A record that
            // mentions "zhenlumagui" anywhere has that field copied too.
            selectDataList.filter { it.contains(selectTime) }.takeIf { it.isNotEmpty() }?.get(0)
                ?.let {
                    saveCaseCache(JsonParser.parseString(it).asJsonObject, it.contains("zhenlumagui"))
                }
        } else {
            getMAdapter().setLoadData(false)
            showToast("没有下一课了")
        }
    }

    private fun previousCourse() {
        getMAdapter().setLoadData(true)
        val index = selectTimeList.indexOf(selectTime)
        // If selectTime is missing, indexOf returns -1, which fails this check, so the "no
        // previous" toast is shown.
        if (index > 0) {
            clearAll()
            selectTime = selectTimeList[index - 1]
            acquireDetail()
            selectDataList.filter { it.contains(selectTime) }.takeIf { it.isNotEmpty() }?.get(0)
                ?.let {
                    saveCaseCache(JsonParser.parseString(it).asJsonObject, it.contains("zhenlumagui"))
                }
        } else {
            getMAdapter().setLoadData(false)
            showToast("没有上一课了")
        }
    }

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
            // The old entries are removed before being added again, so the cache holds one
            // rikeTime and one dateInfo.
            remove("dateInfo")
            remove("rikeTime")
            addProperty("rikeTime", jsonObject["rikeTime"].asString)
            // dateInfo is stored as a JSON string, not a nested object.
            addProperty("dateInfo", toJson(dateInfoObject))
        }

    }


    private fun isAdapterNotEmpty(): Boolean {
        return getMAdapter().mListData?.isNotEmpty() == true
    }

    private fun clearAndAdd() {
        getMAdapter().addList(courseList)
    }

    private fun clearAll() {
        // Every per-course list, queue and result is reset here, so nothing from the previous
        // course leaks into the next request; isClear makes the next request re-sort the index.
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
        getQmLayer().reset()
        qianBean = null
        kunBean = null
        rikeResult = null
    }

}

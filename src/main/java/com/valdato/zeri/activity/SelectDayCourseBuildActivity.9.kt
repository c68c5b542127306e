package com.valdato.zeri.activity

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.example.baselibrary.utils.recycleVerticalLayout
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
import com.zg.daycourse.core.normalizeSitLocation
import com.valdato.zeri.adapter.SelectDayJXDetailAdapter
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBuildBinding
import com.valdato.zeri.databinding.ViewSelectDayJxDetailBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.SaveCaseCacheUtils
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.view.ZuoZaoChiYanView
import com.valdato.zeri.zeri.BirthYear
import com.valdato.zeri.zeri.ZuoZaoChiYan
import com.valdato.zeri.zeri.ZuoZaoChiYanCell
import com.valdato.zeri.zeri.ZuoZaoChiYanRules
import com.valdato.zeri.zeri.ZuoZaoDetailRules
import com.valdato.zeri.zeri.ZuoZaoQuShuiTu
import com.valdato.zeri.zeri.ZuoZaoZaoXiangResp

class SelectDayCourseBuildActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBuildBinding>() {

    private var type = 0

    private var selectTime = ""
    private var rikeResult: DayResultQ? = null
    private var zhaixiang = ""

    private var selectDataList = ArrayList<String>()
    private var selectTimeList = ArrayList<String>()
    private var selectIndex = 0
    private var isClear = false
    private var zhushiList = ArrayList<String>()
    private var xiufangList = ArrayList<String>()
    private var potuList = ArrayList<String>()

    private var suiguiList = ArrayList<String>()


    private val courseList = ArrayList<DayCourseFateBean>()

    private var zzChiYan: ZuoZaoChiYan? = null
    private var zzChart: List<ZuoZaoChiYanCell>? = null
    private var zzZaoXiang: ZuoZaoZaoXiangResp? = null
    private var zzZaoXiangFailed = false
    private var zzQuShuiTu: List<ZuoZaoQuShuiTu> = emptyList()
    private var zzKuizhu: RiKeResult? = null
    private var zzZhushi: RiKeResult? = null
    private var zzZhushiShiShen: RiKeResult? = null


    /**
     * type is an ordinal that EnumUtils maps back to DayCourseEnum.
     */
    private fun isZuoZaoFw(): Boolean = EnumUtils.getEnumByOridinal(type) == DayCourseEnum.XIUCHUZUOZAOFANGWEI

    private fun acquireZhushi(): ArrayList<String> {
        val result = ArrayList<String>()
        val ret = getBundleStringList("zhushi")
        if (ret != null) {
            if (isZuoZaoFw()) {
                // For this type, main subjects whose BirthYear.yearOf is empty are dropped. All
                // other types keep the list as given.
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
        val zuoxiang = acquireZuoxiangStr()
        var shan = ""
        var jian = ""
        var fen = ""
        var jin = ""
        // Only characters 0 and 2 are read, so a non-empty zuoxiang needs at least 3 characters.
        // Shorter text throws.
        zuoxiang?.takeIf { it.isNotEmpty() }?.let {
            shan = it.substring(0, 1)
            jian = it.substring(2, 3)
        }
        getBundleString("fenjin")?.takeIf { it.isNotEmpty() }?.let {
            // With this prefix, jin is characters 2 to 3 and fen reuses shan. Otherwise fen is
            // character 1 and jin is characters 3 to 4, so that form needs 5 characters.
            if (it.startsWith("正")) {
                jin = it.substring(2, 4)
                fen = shan
            } else {
                fen = it.substring(1, 2)
                jin = it.substring(3, 5)
            }
        }
        // The order is always shan, jian, fen, jin. Slots left unfilled stay empty strings.
        return arrayListOf(shan, jian, fen, jin)
    }

    private fun acquireZuoxiang(): String {
        val zuoxinag = acquireZuoxiangStr() + getBundleString("fenjin")
        return zuoxinag
    }

    private fun acquireZuoxiangStr(): String {
        return normalizeSitLocation(getBundleString("zhaixiang"))
    }

    private fun acquireZhaixiang(): ArrayList<String> {
        val result = arrayListOf("", "", "")
        // Slot 0 holds zhaixiang unless it is empty or 未知. Slot 1 holds the subjects' year stems.
        // Slot 2 holds the kuizhu stem. Unset slots stay empty.
        if (zhaixiang != "未知" && zhaixiang.isNotEmpty()) {
            result[0] = zhaixiang
        }
        val kegong: StringBuilder = StringBuilder("")
        val zhushis = acquireZhushi()
        zhushis.forEach {
            val ganzhi = TimeUtils.calYear(it)
            // Each subject adds the first two characters of its year ganzhi plus a space. The
            // trailing space is trimmed afterwards.
            kegong.append("${ganzhi.substring(0, 2)} ")
        }
        result[1] = kegong.toString().trim()
        if (getBundleString("kuizhu", "").isNotEmpty()) {
            result[2] = "${TimeUtils.calYear(getBundleString("kuizhu", "")).substring(0, 2)}"
        }
        return result
    }

    private fun acquireRikeZhushi(
        time: String = "${selectTime} ${THourAppendList[selectIndex]}",
        zTime: String = "${zhushiList[0]}-6-6"
    ) {
        viewModel?.RikeZhushi(time, zTime)
    }

    private fun acquireShanForJishi(): String =
        try {
            val zx: String? = acquireZuoxiangStr().takeIf { it.isNotEmpty() }
            when {
                // The normalized text is used only when it has 4 or more characters. Otherwise the
                // raw bundle value is tried under the same length rule. Any exception gives "".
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
        val timeArray = THourAppendList[selectIndex]
        val year = TimeUtils.getYmd(selectTime, 1, "yyyy-MM-dd")
        // Field codes 1, 2 and 5 line up with Calendar YEAR, MONTH and DAY_OF_MONTH. MONTH counts
        // from zero, so 1 is added; for example, 2024-03-15 gives month 2 + 1 = 3.
        val month = TimeUtils.getYmd(selectTime, 2, "yyyy-MM-dd") + 1
        val day = TimeUtils.getYmd(selectTime, 5, "yyyy-MM-dd")
        // Each THourAppendList entry must hold three colon-separated parts. They become hour,
        // minute and time_run. An entry with fewer parts throws here.
        val hour = timeArray.split(":")[0]
        val minute = timeArray.split(":")[1]
        val format = timeArray.split(":")[2]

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
        viewModel?.xiuFangZhushi(
            zTime = "${selectTime} ${THourAppendList[selectIndex]}",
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
        viewModel?.anzangFenjin(
            EnumUtils.getEnumByOridinal(type).anzangUrl2,
            "${selectTime} ${THourAppendList[selectIndex]}",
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
        viewModel?.yixiCourse(
            EnumUtils.getEnumByOridinal(type).lifeUrl,
            "${selectTime} ${THourAppendList[selectIndex]}",
            shan,
            xiang
        )
    }


    /**
     * 下一课时
     * */
    private fun nextCourse() {
        getMAdapter().isLoadData = true
        // indexOf gives -1 when selectTime is not in selectTimeList. Here that still passes the
        // bound check, so the first time is chosen.
        val currentIndex = selectTimeList.indexOf(selectTime)
        if (currentIndex < selectTimeList.size - 1) {
            //如果当前有下一个时间
            //清空所有数据项，变化当前选择时间，重新推算
            clearAll()
            // clearAll runs before selectTime changes. It resets selectIndex to 0, so the new
            // request uses the first entry of THourAppendList.
            selectTime = selectTimeList[currentIndex + 1]
            this.acquireDetail()
            // Only the first cached day string that contains the new time is parsed. Its own text
            // decides whether zhenlumagui is copied.
            this.selectDataList.filter { it.contains(selectTime) }.takeIf { it.isNotEmpty() }
                ?.let {
                    val result = JsonParser.parseString(it[0]).asJsonObject
                    saveCaseCache(result, it[0].contains("zhenlumagui"))
                }
        } else {
            getMAdapter().isLoadData = false
            showToast("没有下一课了")
        }
    }


    /**
     * 上一课时
     * */
    private fun previousCourse() {
        getMAdapter().isLoadData = true
        // With -1 from indexOf, the check fails and the toast is shown. Index 0 is the first time,
        // so there is no earlier one.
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
            getMAdapter().isLoadData = false
            showToast("没有上一课了")
        }
    }

    /**
     * 创建一个日期信息对象，然后写入缓存中
     * */
    private fun saveCaseCache(result: JsonObject, contain: Boolean = false) {
        val dateInfo = JsonObject()
        try {
            dateInfo.addProperty("yearFont", result.get("yearFont").asString)
            dateInfo.addProperty("lunarMonth", result.get("lunarMonth").asString)
            dateInfo.addProperty("lunarDay", result.get("lunarDay").asString)
            dateInfo.addProperty("year_name", result.get("year_name").asString)
            dateInfo.addProperty("month_name", result.get("month_name").asString)
            dateInfo.addProperty("day_name", result.get("day_name").asString)
            dateInfo.addProperty("weekName", result.get("weekName").asString)
            // zhenlumagui is copied only when the caller found it in the source text. This keeps
            // the cached object free of an absent field.
            if (contain) {
                dateInfo.addProperty("zhenlumagui", result.get("zhenlumagui").asString)
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }


        SaveCaseCacheUtils.getInstance()
            .input {
                // The old keys are removed first, so the cache holds exactly one rikeTime and one
                // dateInfo. rikeTime is read outside the try, so it must be present in result.
                remove("dateInfo")
                remove("rikeTime")
                addProperty("rikeTime", result.get("rikeTime").asString)
                // dateInfo is stored as a JSON string, not as a nested object.
                addProperty("dateInfo", dateInfo.toJson())
            }
    }

    private fun isAdapterEmpty(): Boolean =
        getMAdapter().mListData?.isNotEmpty() == true

    /**
     *  添加生成的课程集合
     * */
    private fun clearAndAdd() {
        getMAdapter().addList(courseList)
    }

    private fun scrollLayersToTop() {
        viewRoot?.nestedScrollView?.scrollTo(0, 0)
        viewRoot?.doushouScroll?.scrollTo(0, 0)
        viewRoot?.qimenScroll?.scrollTo(0, 0)
        viewRoot?.zhengtiScroll?.scrollTo(0, 0)
        viewRoot?.zuozaoScroll?.scrollTo(0, 0)
    }

    private fun xiuChuPerson(year: String, ganzhiYear: String?): String {
        return if (EnumUtils.getEnumByOridinal(type) == DayCourseEnum.XIUCHUZUOZAOFANGWEI)
            BirthYear.display(year, ganzhiYear)
        else
            ganzhiYear ?: ""
    }

    private fun renderZuoZaoChiYan(c: ZuoZaoChiYan?) {
        val layout = viewRoot?.layoutZuozaoChiyan ?: return
        // Views are rebuilt from scratch on each call, so repeated renders do not stack.
        layout.removeAllViews()
        val col = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // 做造结构下不展示脉法安牀吉向吉凶盘，仅保留下方取水土吉方。
        if (!isZuoZaoFw() && c != null && ZuoZaoChiYanRules.renderable(c)) {
            col.addView(ZuoZaoChiYanView.build(this, c))
        }
        // Water-and-earth rows come from zzQuShuiTu. They are built only for the ZuoZao type and
        // only when c is non-null.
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
                    // The 10dp gap is added only when the board view sits above the rows.
                    if (col.childCount > 0) topMargin = dpZd(10)
                }
            )
        }
        // With nothing to show, the container is hidden instead of left as an empty block.
        if (col.childCount == 0) {
            layout.visibility = View.GONE
            return
        }
        layout.addView(col)
        layout.visibility = View.VISIBLE
    }


    private fun clearAll() {
        // isClear marks that a reset happened before the next results arrive.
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
        // Rendering with null happens after the zz fields are reset. Because c is null, no child
        // view is built and the container ends up hidden.
        renderZuoZaoChiYan(null)
        scrollLayersToTop()
        courseList.clear()
        zhushiList.clear()
        xiufangList.clear()
        potuList.clear()
        suiguiList.clear()
        selectIndex = 0
        rikeResult = null
        // The qimen layer is reset together with the lists, so it keeps no data from the previous
        // time.
        qmLayer.reset()
    }
}

package com.valdato.zeri.activity

import android.view.View
import android.widget.TextView
import com.example.baselibrary.utils.drawableShape
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.TwelveHourBean
import com.zg.daycourse.core.tHourAppendList
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.SaveCaseCacheUtils
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.utils.method.isGolden
import com.valdato.zeri.zeri.ZhushiRoute

class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {

    private var xianmingReq: Triple<String, String, String>? = null
    private var selectTime = ""
    private var rikeResult: DayResultQ? = null
    //选择的时辰index
    private var selectIndex: Int = 0
    //类型
    private var type = 0
    /** 开生计：仍需以「寿主」标注的课程数 */
    private var shouzhuPending: Int = 0
    private var qianYear = ""
    private var kunYear = ""
    private var zhushiList = ArrayList<String>()
    private var jizhuList = ArrayList<String>()
    private var xianmingQueue = ArrayList<String>()
    private val courseList = ArrayList<DayCourseFateBean>()

    private fun acquireRikeZhushi(time: String = "$selectTime ${tHourAppendList[selectIndex]}",
                                  zTime: String = "${zhushiList[0]}-6-6"){
        getViewModel()?.RikeZhushi(time, zTime, ZhushiRoute.usesTitouEndpoint(EnumUtils.getEnumByOridinal(type)))
    }

    private fun acquireYixiByEnum(shan: String,xiang: String){
        getViewModel()?.yixiCourse(EnumUtils.getEnumByOridinal(type).lifeUrl,"${selectTime} ${tHourAppendList[selectIndex]}",shan,xiang)
    }

    private fun anzangFenjin(shan: String,xiang: String,jian: String,fenjin: String){
        getViewModel()?.anzangFenjin(EnumUtils.getEnumByOridinal(type).anzangUrl2,"${selectTime} ${tHourAppendList[selectIndex]}",shan,xiang,jian,fenjin)
    }

    private fun anzangXiufen(shan: String,xiang: String,jian: String,fenjin: String){
        getViewModel()?.anzangXiufen(EnumUtils.getEnumByOridinal(type).anzangUrl2,"${selectTime} ${tHourAppendList[selectIndex]}",shan,xiang,jian,fenjin)
    }

    private fun anzangFangwei(shan: String,xiang: String,jian: String,fenjin: String){
        getViewModel()?.anzangFangwei(EnumUtils.getEnumByOridinal(type).anzangUrl1,"${selectTime} ${tHourAppendList[selectIndex]}",shan,xiang,jian,fenjin)
    }

    /** 取当前坐向串的首字作山；坐向不足4字时改用 zhaixiang 参数，仍不足则返回空 */
    private fun acquireShanForJishi(): String = try {
        // The 4-character minimum applies to both the current facing string and the "zhaixiang"
        // argument; if neither is long enough, or either lookup throws, the mountain is an empty
        // string and is still sent with the detail request.
        acquireZuoxiangStr().ifEmpty { null }?.takeIf { it.length >= 4 }?.substring(0, 1)
            ?: getBundleString("zhaixiang").takeIf { it.length >= 4 }?.substring(0, 1) ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    private fun acquireDetail() {
        //时辰
        val shier = tHourAppendList[selectIndex]
        //选中的日期
        val year = TimeUtils.getYmd(selectTime, 1, "yyyy-MM-dd")
        // Index 2 is treated as a zero-based month and needs the +1 here. Without it, a date like
        // 2024-03-05 would be sent as month 2.
        val month = TimeUtils.getYmd(selectTime, 2, "yyyy-MM-dd") + 1
        val day = TimeUtils.getYmd(selectTime, 5, "yyyy-MM-dd")

        // Each hour entry is expected to have three colon-separated parts. An entry without them
        // throws IndexOutOfBounds here. The third part is sent as "time_run".
        val shi = shier.split(":")[0]
        val fen = shier.split(":")[1]
        val miao = shier.split(":")[2]

        val req: HashMap<String, Any> = hashMapOf("type" to "time")
        req["time_yinyang"] = "阳历"
        req["time_year"] = year
        req["time_month"] = month
        req["time_day"] = day
        req["time_hour"] = shi
        req["time_min"] = fen
        req["time_run"] = miao
        req["shan"] = acquireShanForJishi()

        getViewModel()?.dayDetailByq(req)
    }

    private fun acquireQian(zTime: String = "$qianYear-06-06"){
        getViewModel()?.dayClassQian(EnumUtils.getEnumByOridinal(type).qianUrl,"$selectTime ${tHourAppendList[selectIndex]}",zTime)
    }

    private fun acquireKun(zTime: String = "$kunYear-06-06"){
        getViewModel()?.dayClassKun(EnumUtils.getEnumByOridinal(type).kunUrl,"${selectTime} ${tHourAppendList[selectIndex]}",zTime)
    }


    //记录本次请求参数并请求 xianming 结果
    private fun acquireXianMing(url:String,shan:String = "",xiang:String = ""){
        // The URL and the mountain/facing values are kept so the same request can be reissued
        // later. The xianming year comes from the head of xianmingQueue when it has one, otherwise
        // from the bundle.
        xianmingReq = Triple(url, shan, xiang)
        getViewModel()?.anzangXianming(url,
            "$selectTime ${tHourAppendList[selectIndex]}",
            "${xianmingQueue.firstOrNull() ?: getBundleString("xianming")}-06-06",shan,xiang)
    }

    private fun acquireXianMing(shan:String = "",xiang:String = ""){
        acquireXianMing(EnumUtils.getEnumByOridinal(type).anzangUrl1,shan,xiang)
    }

    private fun acquireJiZhu(xianming:String = ""){
        getViewModel()?.anzangJizhu(EnumUtils.getEnumByOridinal(type).anzangUrl2,
            "$selectTime ${tHourAppendList[selectIndex]}",
            "${jizhuList[0]}-06-06",xianming)
    }

    private fun acquireFengshui(shan: String = "",xiang:String = "",addJizhu: Boolean = false) {
        getViewModel()?.acquireFengShuiZhushi( hashMapOf(
                "rike_time" to selectTime + " " + tHourAppendList[selectIndex],
                "zhushi_time" to "${jizhuList[0]}-06-06",
                "xianming" to "${getBundleString("xianming")}-06-06",
                "shan" to shan,
                "xiang" to xiang)){ bean ->
                if (bean != null) {
                    // Only the first two characters returned by calYear are used in the lucky and
                    // unlucky star titles.
                    val year = TimeUtils.calYear(jizhuList[0]).substring(0, 2)
                    val enum = EnumUtils.getEnumByOridinal(type)
                    val zhushi = when (enum) {
                        DayCourseEnum.POTU, DayCourseEnum.ANZANG,
                        DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENZUOXIANG -> {
                            //展示明贵，随贵
                            addPoTuMingguiList(bean)
                            addPoTuSuiguiList(bean)
                            "祭主"
                        }
                        DayCourseEnum.KAISHENGJI -> {
                            //待标注的课程用「寿主」，其余用「主事」
                            val label = if (shouzhuPending > 0) { shouzhuPending--; "寿主" }
                            else "主事"
                            //展示明贵，随贵
                            addPoTuMingguiList(bean)
                            addPoTuSuiguiList(bean)
                            label
                        }
                        else -> "祭主"
                    }
                    if (addJizhu) addRikeItemViewSix(bean, "${zhushi}${year}吉星", "${zhushi}${year}凶星")

                    // The head of jizhuList is dropped only after its result is handled, so each
                    // recursive call uses the next entry. When the list runs empty, the
                    // accumulated courseList is flushed to the adapter exactly once.
                    jizhuList.removeAt(0)
                    if (jizhuList.isNotEmpty()) acquireFengshuiStr(true) else {
                        //黄金会员时增加真禄马贵到方
                        if (isGolden()) addPotuItemViewZhenLuGui("真禄马贵到方")
                        // 适配器已有数据则追加，否则全量填充
                        if (isAdapterNotEmpty()) {
                            getMAdapter().addAllList(courseList)
                        } else {
                            clearAndAdd()
                        }
                    }
                }
            }
    }

    /**
     * 刷新类型为3的项：重建十二时辰列表，并更新所选时辰的年月日时
     */
    private fun notifyItemViewThree() {
        getMAdapter().mListData?.let {
            it.forEachIndexed { index, bean ->
                if (bean.itemViewType == 3) {
                    val twelveHourList = ArrayList<TwelveHourBean>()
                    timeSortList.forEach { itemStr ->
                        val time = getShierNayin(itemStr)
                        time?.let { timeItem ->
                            timeItem.mbjg?.let { itemData ->
                                twelveHourList.add(
                                        TwelveHourBean(itemStr + "时" + itemData,
                                                false,
                                                getShierNayin(itemStr)?.jishi_mark ?: ""))
                            }
                        }
                    }
                    // This assumes every hour in timeSortList produced an entry. Hours with a null
                    // result or a null mbjg are skipped, which shifts later positions, so
                    // selectIndex can point at the wrong hour or run past the end of the list.
                    twelveHourList[selectIndex].setSelected(true)
                    bean.itemThreeList.clear()
                    bean.itemThreeList.addAll(twelveHourList)

                    //所选时辰有数据时更新年月日时
                    val timeItem = getShierNayin(timeSortList[selectIndex])
                    // The names and nayin are refreshed only when the selected hour has data;
                    // otherwise the bean keeps its earlier values.
                    if (timeItem != null) {
                        bean.yearName = rikeResult?.time?.year_name ?: ""
                        bean.monthName = rikeResult?.time?.month_name ?: ""
                        bean.dayName = rikeResult?.time?.day_name ?: ""
                        bean.hourName = rikeResult?.time?.hour_name ?: ""

                        val enum = EnumUtils.getEnumByOridinal(type)
                        when (enum) {
                            DayCourseEnum.POTU, DayCourseEnum.ANZANG,
                            DayCourseEnum.ANDUIMO,
                            DayCourseEnum.KAISHENGJI, DayCourseEnum.SHUBEI,
                            DayCourseEnum.CHUANJIN, DayCourseEnum.XIUFENZUOXIANG,
                            DayCourseEnum.XIUFENFANGWEI,
                            DayCourseEnum.XIETUYUANFEN -> {
                                //年月日时纳音
                                bean.ymdhList.clear()
                                bean.ymdhList.add(rikeResult?.nayin?.year ?: "")
                                bean.ymdhList.add(rikeResult?.nayin?.month ?: "")
                                bean.ymdhList.add(rikeResult?.nayin?.day ?: "")
                                // The fourth value is the hour's nayin, taken by position from
                                // shiernayin at selectIndex, which must line up with the order of
                                // timeSortList.
                                bean.ymdhList.add(
                                    rikeResult?.shiernayin?.get(selectIndex)?.nayin ?: "")
                            }
                            else -> {}
                        }
                    }

                    // Only the type-3 row is refreshed, not the whole list.
                    getMAdapter().notifyPositionItemChanged(index)
                }
            }
        }
    }

    //本课在「忽略不利」下选出时展示提示，否则隐藏
    private fun renderIgnoredBuli(tv: android.widget.TextView) {
        val reason = getBundleString("ignoredBuli", "")
        // An empty reason hides the hint, so a view reused from an earlier state does not keep
        // showing it.
        if (reason.isEmpty()) { tv.visibility = View.GONE; return }
        // When neither "年不利" nor "月不利" appears in the reason, the text falls back to "年家".
        tv.text = "本课在「忽略不利」下选出，${
            when {
                reason.contains("年不利") && reason.contains("月不利") -> "年家、月家"
                reason.contains("月不利") -> "月家"
                else -> "年家"
            }
        }不利未被忽略于判定"
        tv.drawableShape {
            corner(4f)
            solid(R.color.amber_FBF0DC)
            stroke(R.color.amber_E6C98F, 1f)
        }
        tv.visibility = View.VISIBLE
    }

    //把被忽略的不利原因追加进缓存的备注
    private fun appendIgnoredBuliRemark() {
        val reason = getBundleString("ignoredBuliRemark", "")
        if (reason.isEmpty()) return
        SaveCaseCacheUtils.getInstance().input {
            // A missing or JSON-null remark counts as empty, and so does the placeholder "--". In
            // those cases the reason replaces the remark; otherwise it is appended on a new line.
            val old = get("remark")?.takeIf { !it.isJsonNull }?.asString ?: ""
            val merged = if (old.isEmpty() || old == "--") reason else "$old\n$reason"
            // The old property is removed first so the merged remark replaces it as a single
            // value.
            remove("remark")
            addProperty("remark", merged)
        }
    }
}

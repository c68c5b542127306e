package com.valdato.zeri.activity

import com.example.baselibrary.utils.CalendarTool
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.TwelveHourBean
import com.zg.daycourse.core.getTHourList
import com.zg.daycourse.core.getTimeSortList
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.view.QiMenLayer

class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {

    var rikeResult: DayResultQ? = null
    var selectIndex = 0
    private var type = 0
    var selectTime = ""
    private var qianYear = ""
    private var kunYear = ""
    private var qianYearSolar = ""
    private var kunYearSolar = ""
    private var selectDataList = ArrayList<String>()
    private var selectTimeList = ArrayList<String>()

    private val courseList = ArrayList<DayCourseFateBean>()

    /**
     * The delegate is kept so QiMenLayer is built only when first shown; NONE means it must only
     * be touched from the main thread.
     */
    private val qmLayerDelegate = lazy(LazyThreadSafetyMode.NONE) { QiMenLayer(this) }
    private val qmLayer: QiMenLayer by qmLayerDelegate

    fun showQiMen() {
        viewRoot?.qimenScroll?.visibility = android.view.View.VISIBLE
        // observer 只绑定一次
        bindLayerObserver()
        qmLayer.show()
    }

    private var layerObserverBound = false

    /** 绑定一次 adapter 的数据变化回调，数据变化后重画当前显示的版块。 */
    private fun bindLayerObserver() {
        // The observer may only be registered once; every extra registration would repaint once
        // more for each adapter change.
        if (layerObserverBound) return
        layerObserverBound = true
        mAdapter.registerAdapterDataObserver(object : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            override fun onChanged() = repaint()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = repaint()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = repaint()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = repaint()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = repaint()
            private fun repaint() {
                val b = viewRoot ?: return
                // Posting defers the repaint to the next frame, after the adapter change has been
                // applied; the posted block checks isFinishing/isDestroyed because the activity
                // can close before it runs.
                b.qimenScroll.post {
                    if (isFinishing || isDestroyed) return@post
                    // 哪个 ScrollView 正显示就重画哪个版块
                    when {
                        b.qimenScroll.visibility == android.view.View.VISIBLE -> {
                            b.qimenScroll.scrollTo(0, 0)
                            // showQiMen calls bindLayerObserver again, but layerObserverBound
                            // makes that a no-op, so one repaint never registers a second
                            // observer.
                            showQiMen()
                        }
                        b.doushouScroll.visibility == android.view.View.VISIBLE -> {
                            b.doushouScroll.scrollTo(0, 0)
                            showDouShou()
                        }
                        b.zhengtiScroll.visibility == android.view.View.VISIBLE -> {
                            b.zhengtiScroll.scrollTo(0, 0)
                            showZhengTi()
                        }
                        b.aojiScroll.visibility == android.view.View.VISIBLE -> {
                            b.aojiScroll.scrollTo(0, 0)
                            showAoJi()
                        }
                    }
                }
            }
        })
    }

    private fun Int.dpZd(): Int {
        val scale = resources.displayMetrics.density
        return (this * scale).toInt()
    }

    private fun setData() {
        qianYearSolar = getBundleString("qian_ming_solar")
        kunYearSolar = getBundleString("KUN_MING_solar")
        qianYear = getBundleString("qian_ming")
        kunYear = getBundleString("kun_ming")
        // A value with neither "年" nor digits only is taken as "yyyy-MM-dd HH:mm" and rewritten as
        // "yyyy年MM月dd日 HH时mm分", the format addQianKunYear parses. A digits-only or empty string is
        // left unchanged.
        if (!qianYear.contains("年") && !"[0-9]*".toRegex().matches(qianYear)){
            qianYear = CalendarTool.getStringByFormat(qianYear,"yyyy-MM-dd HH:mm","yyyy年MM月dd日 HH时mm分")
        }
        if (!kunYear.contains("年") && !"[0-9]*".toRegex().matches(kunYear)){
            kunYear = CalendarTool.getStringByFormat(kunYear,"yyyy-MM-dd HH:mm","yyyy年MM月dd日 HH时mm分")
        }
        type = getBundleInt("daycourse_type")
        selectTime = getBundleString("select_time")
        getBundleStringList("time_list")?.let {
            selectTimeList.addAll(it)
        }
        getBundleStringList("data_list")?.let {
            selectDataList.addAll(it)
        }
        viewRoot?.layoutTitleBar?.setImageBack(R.mipmap.icon_white_back)
        viewRoot?.layoutTitleBar?.setTitle(EnumUtils.getEnumByOridinal(type).value + "日课",18f)

    }

    private fun addQianKunYear(kunFirst: Boolean = false){
        // Only the first two characters of each calYear result are stored, so the result must have
        // at least two characters or substring throws.
        courseList.add(DayCourseFateBean(viewType = 0, qianYear = TimeUtils.calYear(qianYear,"yyyy年MM月dd日 HH时mm分").substring(0,2),
            kunYear = TimeUtils.calYear(kunYear,"yyyy年MM月dd日 HH时mm分").substring(0, 2), kunFirst = kunFirst))
    }

    private fun notifyQianKunYear(qianMing: String,kunMing: String){
        courseList.forEach {
            if (it.viewType == 0){
                if (qianMing.isNotEmpty()){
                    it.qianMing = qianMing
                }
                if (kunMing.isNotEmpty()){
                    it.kunMing = kunMing
                }
            }
        }
    }

    private fun addItemViewOne(zhaiXiangStr: String = "", zhushiStr: String = "", fangweiStr: String = "",
                               xianmingStr: String = "", zuoxiangStr: String = "", jizhuStr: String = "",
                               shouxingStr: String = "", xianmingFirst: Boolean = false){
        courseList.add(
            DayCourseFateBean(
                typeStr = "",
                viewType = 1,
                zhaiXiangStr = zhaiXiangStr,
                fangweiStr = fangweiStr,
                zhushiStr = zhushiStr,
                xianmingStr = xianmingStr,
                zuoxiangStr = zuoxiangStr,
                jizhuStr = jizhuStr,
                shouxingStr = shouxingStr,
                xianmingFirst = xianmingFirst
            )
        )
    }

    private fun addItemViewTwo(classStr: String = ""){
        // strList must have at least two entries, and selectIndex must be a valid index into both
        // hour lists.
        val strList = changeSolarLunr(rikeResult?.time?.str)
        courseList.add(
            DayCourseFateBean(
                typeStr = "",
                viewType = 2,
                lunarStr01 = strList[0] + getTHourList()[selectIndex],
                lunarStr02 = strList[1] + getTimeSortList()[selectIndex] + "时",
                courseStr = classStr
            )
        )
    }

    private fun resortSelectIndex(){
        // 选中的时辰为退、破、凶、空时往后顺延一个
        getTimeSortList().forEachIndexed { key, value ->
            getShierNayin(value)?.apply {
                // A single forward pass: when the index moves onto a key the loop has not reached
                // yet, that key is checked too, so runs of bad hours are skipped. A match on the
                // last hour leaves selectIndex one past the end of the list.
                if (selectIndex == key && (mbjg == "退" || mbjg == "破" || mbjg == "凶" || mbjg == "空")){
                    selectIndex++
                }
            }
        }
    }

    private fun notifyItemViewTwo(classStr: String = ""){
        // An empty filter result becomes null, so when there is no item of view type 2, nothing is
        // updated and get(0) is never reached.
        val list = mAdapter.mListData?.filter { it.itemViewType == 2 }?.let {
            it.ifEmpty { null }
        }
        list?.get(0)?.apply {
            this.courseStr = classStr
            // The position is looked up in the full list, not the filtered one, because the
            // adapter is notified by its absolute index.
            mAdapter.notifyPositionItemChanged(mAdapter.mListData!!.indexOf(list[0]))
        }
    }


    private fun addItemViewThree(bean: DayResultQ, showCourse: Boolean = true){
        var name = bean.time?.hour_name?:""
        val sdata = ArrayList<TwelveHourBean>()
        val hData = ArrayList<String>()
        getTimeSortList().forEachIndexed { key, value ->
            getShierNayin(value)?.mbjg?.let {
                // 时辰名称取当前选中的时辰
                name = getShierNayin(getTimeSortList()[selectIndex])?.let { sen ->
                    sen.name?:""
                }.toString()
                sdata.add(TwelveHourBean("$value" + "时" + it,false,getShierNayin(value)?.jishi_mark ?: "" ))
            }
        }
        // This assumes every hour produced an entry; a hour with a null mbjg makes sdata shorter,
        // which can shift or overflow the selected index.
        sdata[selectIndex].selected = true
        when(EnumUtils.getEnumByOridinal(type)){
            DayCourseEnum.QIANXI, DayCourseEnum.ANXIANG ->{
                // For QIANXI and ANXIANG, the first view-type-2 item in courseList gets year,
                // month, day and the selected hour's name, each followed by a space.
                courseList.filter { it.itemViewType == 2 }.let {
                    it.ifEmpty { null }
                }?.let { list ->
                    // 更新日课显示的年月日及时辰
                    getTimeSortList()[selectIndex].let {
                        getShierNayin(it)?.let {
                            list[0].courseStr = rikeResult?.time?.year_name + " " + rikeResult?.time?.month_name + " " + rikeResult?.time?.day_name + " " + it.name + " "
                        }
                    }
                }
            }
            DayCourseEnum.KAISHENGJI,DayCourseEnum.POTU,DayCourseEnum.ANZANG,DayCourseEnum.ANDUIMO,DayCourseEnum.SHUBEI,
            DayCourseEnum.CHUANJIN,DayCourseEnum.XIUFENFANGWEI,DayCourseEnum.XIUFENZUOXIANG,DayCourseEnum.XIETUYUANFEN ->{
                hData.add(bean.nayin?.year?:"")
                hData.add(bean.nayin?.month?:"")
                hData.add(bean.nayin?.day?:"")
                // The hour nayin is read by selectIndex, so shiernayin is expected to follow the
                // same order as getTimeSortList.
                hData.add(bean.shiernayin?.get(selectIndex)?.nayin?:"")
            }else ->{

            }
        }
        courseList.add(
            DayCourseFateBean(
                typeStr = "",
                viewType = 3,
                year = bean.time?.year_name?:"",
                month = bean.time?.month_name?:"",
                day = bean.time?.day_name?:"",
                timeStr = name,
                timeData = sdata,
                mnArray = hData,
                showCourse = showCourse
            )
        )
    }

}

package com.valdato.zeri.activity

import com.zg.daycourse.core.DayCourseEnum.*
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.ShiErNaJin
import com.zg.daycourse.core.tHourList
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBuildBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils

class SelectDayCourseBuildActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBuildBinding>() {
    var rikeResult: DayResultQ? = null
    private var type = 0
    private var selectIndex = 0
    private var zhushiList = ArrayList<String>()
    private var potuList = ArrayList<String>()
    private var suiguiList = ArrayList<String>()
    private val courseList = ArrayList<DayCourseFateBean>()
    private var isClear = false
    /**
     * 获取名称包含 str 的第一个十二纳音
     */
    fun getShierNayin(str: String): ShiErNaJin? =
        rikeResult?.run {
            // Returns null when there is no result, no nayin list, or no name containing str. A
            // null name never matches.
            shiernayin?.filter { it.name?.contains(str) == true }?.run {
                if (isNotEmpty()) this[0] else null
            }
        }

    /**
     * 通过左向获取风水
     */
    private fun acquireFengshuiStr(addJizhu: Boolean = true) {
        acquireZuoxiangStr()?.run {
            // An empty string or a null value from acquireZuoxiangStr leads to no fengshui lookup.
            if (isNotEmpty()) {
                // For a string longer than two characters, the characters at index 0 and index 2
                // are used. For example "子山午" gives yuName "子" and shanName "午". Shorter non-empty
                // strings pass only the first character.
                if (length > 2) {
                    acquireFengshui(yuName = substring(0, 1), shanName = substring(2, 3), yixiang = addJizhu)
                } else {
                    acquireFengshui(yuName = substring(0, 1), shanName = "", yixiang = addJizhu)
                }
            }
        }
    }

    private fun removeAdapterList(startStr: String = "主事") {
        if (isAdapterEmpty()) {
            mAdapter.mListData?.run {
                filter { it.nacaiTitle.startsWith(startStr) }.let {
                    if (it.isNotEmpty()) {
                        val index = mAdapter.mListData!!.indexOf(it.get(0))
                        //从列表末尾移除到第一个匹配项
                        for (i in mAdapter.mListData!!.size downTo index) {
                            mAdapter.remove(i)
                        }
                    }
                }
            }
        }
    }

    fun addResultByType(bean: DayResultQ) {
        // The selected hour is refreshed first, because the rows built below read it.
        resortSelectIndex()//更新选中的时辰
        // type is an ordinal resolved through EnumUtils. Any value that is not listed falls to
        // else and adds nothing.
        when (EnumUtils.getEnumByOridinal(type)) {
            BIZHAICHUHUO -> {
                zhushiList.addAll(acquireZhushi())
                val zuoxiang = acquireZuoxiang()//左向
                // Index 1 of acquireZhaixiang is the direction shown as 择向. In the stove flows,
                // index 2 is passed as kuizhu.
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zuoxiang,
                    zhaixiang,
                    shanjia = ""
                )//主事/择向
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            POWICHAIXIE -> {
                zhushiList.addAll(acquireZhushi())
                val zuoxiang = acquireZuoxiang()//左向
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zhaixiang = zhaixiang,
                    shanjia = "",
                    zuoxiang = zuoxiang
                )//主事/择向
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            FAMUJIAMA -> {
                // This flow has no sitting direction, so an empty first argument is passed. Its
                // zhushi list is filled after the first row instead of before it.
                addItemViewOne(
                    "",
                    acquireZhaixiang()[1]
                )//主事/择向
                zhushiList.addAll(acquireZhushi())
                addItemViewTwo()//宜忌
                addItemViewThree(bean)//值日
                // Only this flow asks for the yi/ji data by enum, with empty arguments.
                acquireYixiByEnum("", "")
            }
            XINZHIDONGTU, JIUZHIDONGTU, QIJIXINGQIANG, DINGSANGSHUZHU, SHANGLIANGFENGDING, RUZHAIGUIHUO, TIANJINGFANGSHUI -> {
                zhushiList.addAll(acquireZhushi())
                val zuoxiang = acquireZuoxiang()//左向
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zhaixiang = zhaixiang,
                    shanjia = "",
                    zuoxiang = zuoxiang
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean)//值日

                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            XIUCHUZUOZAOZUOXIANG -> {
                zhushiList.addAll(acquireZhushi())
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    getBundleString("zhaixiang") + getBundleString("fenjin"),
                    zhaixiang,
                    kuizhu = acquireZhaixiang()[2]
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean)//值日
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            XIUCHUZUOZAOFANGWEI -> {
                zhushiList.addAll(acquireZhushi())
                addItemViewOne(
                    zhaixiang = xiuChuPerson(acquireZhushi().firstOrNull(), acquireZhaixiang()[1]),
                    subTitle = getBundleString("zhaixiang") + getBundleString("fenjin"),
                    kuizhu = xiuChuPerson(getBundleString("kuizhu"), acquireZhaixiang()[2]),
                    zaoTitle = "灶位",
                    zaoxiang = zaoXiangArg()
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean)//值日

                // The stove-position fortune rows take the place of the mountain/fenjin rows in
                // this flow.
                fetchZuoZaoFenjin()
            }
            XIUFANGZUOXIANG, ANMENANLINGZUOXIANG -> {
                zhushiList.addAll(acquireZhushi())
                val zuoxiang = acquireZuoxiang()//左向
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zhaixiang = zhaixiang,
                    shanjia = "",
                    zuoxiang = zuoxiang
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean)//值日
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            XIUFANGFANGWEI -> {
                zhushiList.addAll(acquireZhushi())
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zhaixiang = zhaixiang,
                    fangxiang = getBundleString("zhaixiang")
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean)//值日
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            ANMENANLINGFANGWEI -> {
                zhushiList.addAll(acquireZhushi())
                val zhaixiang = acquireZhaixiang()[1]
                addItemViewOne(
                    zhaixiang = zhaixiang,
                    fangwei = getBundleString("fangwei")
                )//主事/择向
                addItemViewTwo()////宜忌
                addItemViewThree(bean)//值日
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[0]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            else -> {}
        }
    }

    private fun removeNotify() {
        courseList.clear()
        potuList.clear()
        suiguiList.clear()
        removeAdapterList("山家")
        // The "灶位吉星吉神" rows are stripped only for the stove-position flow, because only that flow
        // adds them through fetchZuoZaoFenjin.
        if (isZuoZaoFw()) {
            removeAdapterList("灶位吉星吉神")
        }
        removeAdapterList("祭主")
        removeAdapterList("寿星")
        // "主事" goes last. Each call cuts the list from its first match to the end, so a prefix
        // that appears earlier would also take the later rows with it.
        removeAdapterList("主事")
    }

    fun requireNetworkByType() {
        // After a clear, the selected hour index is re-derived once, before the header rows are
        // rewritten with it.
        if (isClear) {
            isClear = false
            resortSelectIndex()
        }
        // Rows are stripped before any list is refilled, so the branches below append to an
        // adapter and lists that no longer hold the previous day's results.
        removeNotify()
        //更新阳历、阴历时间
        mAdapter.mListData?.filter { it.itemViewType == 2 }?.let {
            if (it.isNotEmpty()) {
                // Index 0 of the result is the solar text and index 1 is the lunar text. Each has
                // the chosen hour appended.
                val lunarStr = changeSolarLunr(rikeResult?.time?.str)
                // selectIndex picks the same slot in tHourList and timeSortList, so both lists
                // must stay the same length and in the same order.
                it[0].solarTime = "${lunarStr[0]}${tHourList[selectIndex]}"
                it[0].lunrTime = "${lunarStr[1]}${timeSortList[selectIndex]}时"
                // Only the first row with view type 2 is updated and refreshed by its position;
                // any other type-2 rows are left unchanged.
                mAdapter.notifyPositionItemChanged(mAdapter.mListData!!.indexOf(it[0]))
            }
        }
        //值日
        notifyItemViewThree()
        when (EnumUtils.getEnumByOridinal(type)) {
            POWICHAIXIE, DINGSANGSHUZHU, SHANGLIANGFENGDING, BIZHAICHUHUO, XINZHIDONGTU, JIUZHIDONGTU, QIJIXINGQIANG, RUZHAIGUIHUO, TIANJINGFANGSHUI, XIUFANGZUOXIANG, XIUCHUZUOZAOZUOXIANG, XIUFANGFANGWEI, ANMENANLINGFANGWEI, XIUCHUZUOZAOFANGWEI -> {
                // zhushiList is appended to on every refresh and is not cleared in removeNotify.
                zhushiList.addAll(acquireZhushi())
                //灶位吉星吉神
                if (isZuoZaoFw()) {
                    fetchZuoZaoFenjin()
                } else {
                    //神煞/分金
                    val zhenxiang = acquireShanJianFenjin()[0]
                    val dunxiang = acquireShanJianFenjin()[1]
                    val sanyuen = acquireShanJianFenjin()[2]
                    val fenjin = acquireShanJianFenjin()[3]
                    anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
                }
            }
            ANMENANLINGZUOXIANG -> {
                zhushiList.addAll(acquireZhushi())
                //神煞/分金
                val zhenxiang = acquireShanJianFenjin()[1]
                val dunxiang = acquireShanJianFenjin()[1]
                val sanyuen = acquireShanJianFenjin()[2]
                val fenjin = acquireShanJianFenjin()[3]
                anzangFenjin(zhenxiang, dunxiang, sanyuen, fenjin)
            }
            FAMUJIAMA -> {
                zhushiList.addAll(acquireZhushi())
                acquireYixiByEnum("", "")
            }
            else -> {}
        }
    }
}

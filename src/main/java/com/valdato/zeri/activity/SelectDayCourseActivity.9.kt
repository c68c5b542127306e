package com.valdato.zeri.activity

import com.blankj.utilcode.util.TimeUtils
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.timeSortList
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.zeri.PersonList

/**
 * 选择日课行为
 */
class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {

    private fun resetPersonQueues() {
        xianmingQueue = xianmingPersons()
        shouzhuQueue = shouzhuPersons()
        shouzhuPending = 0
    }

    /** 把受主队列（为空时取寿星）插到集主队首，并记下插入的人数。 */
    private fun prependShouzhu() {
        // When there are no shouzhu persons, the single "shouxing" bundle value stands in, so
        // shouzhuPending is 1 rather than 0 in that case.
        val list = shouzhuQueue.ifEmpty { arrayListOf(getBundleString("shouxing")) }
        // Inserting at index 0 keeps the previous jizhuList entries after the prepended names;
        // shouzhuPending records how many leading entries came from here.
        jizhuList.addAll(0, list)
        shouzhuPending = list.size
    }

    var rikeResult: DayResultQ? = null//时辰循环的天干地支年月日 时段结果
    var selectIndex = 0

    // 行为类型（DayCourseEnum 的序号）
    private var type = 0
    private var qianYear = ""
    private var zhaixiang = ""
    private var zhushiList = ArrayList<String>()
    private var jizhuList = ArrayList<String>()
    private var xianmingQueue = ArrayList<String>() // 现名队列
    private var shouzhuQueue = ArrayList<String>()  // 受主队列
    // prependShouzhu 插入集主队首的人数
    private var shouzhuPending = 0

    /**
     * Rebuilds the result view for the current DayCourseEnum ordinal in type; selectIndex is
     * re-sorted and both person queues are reset before any branch reads them. A type with no
     * matching case falls through to the empty else and adds nothing.
     */
    fun addResultByType(bean: DayResultQ) {
        resortSelectIndex()
        // Refills xianmingQueue and shouzhuQueue and sets shouzhuPending to 0, so counts left from
        // an earlier prependShouzhu do not carry into this pass.
        resetPersonQueues()
        val enumByOridinal = EnumUtils.getEnumByOridinal(type)
        when (enumByOridinal) {
            DayCourseEnum.KAISHENGJI -> {
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                // Joins the shouzhu persons' ganzhi with a space and falls back to a single space
                // when there are none; the trailing newline is part of the value handed to
                // addItemViewOne.
                val value = "${PersonList.summary(shouzhuPersons(), " ") { ganzhiOf(it) }}\n"
                val fenxi = acquireZuoxiang()//佐像
                // A blank " " is passed instead of an empty jizhu string.
                addItemViewOne(
                    xingge = if (acquireJizhu().isEmpty()) " " else acquireJizhu(),
                    fenxi = fenxi,
                    shouzhuPerson = value
                )
                addItemViewTwo()
                addItemViewThree(bean)
                anzangFenjin(
                    acquireShanJianFenjin()[0],
                    acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2],
                    acquireShanJianFenjin()[3]
                )
            }
            DayCourseEnum.ANZANG, DayCourseEnum.POTU, DayCourseEnum.XIETUYUANFEN -> {
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                addItemViewOne(
                    value = PersonList.summary(xianmingPersons(), "未知") { ganzhiOf(it) },//现名
                    fenxi = acquireZuoxiang(),//佐像
                    jizhu = acquireJizhu()//忌主
                )
                addItemViewTwo()
                addItemViewThree(bean)
                anzangFenjin(
                    acquireShanJianFenjin()[0],
                    acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2],
                    acquireShanJianFenjin()[3]
                )
            }
            DayCourseEnum.KAISHI, DayCourseEnum.CHXUING, DayCourseEnum.HUIYOU, DayCourseEnum.SHANGGUAN, DayCourseEnum.JISI, DayCourseEnum.QIFU, DayCourseEnum.TITOU, DayCourseEnum.JIAOYI -> {
                zhushiList.addAll(acquireZhushi())
                // Index 1 of acquireZhaixiang() is used here as xingge, while the branches below
                // take index 0 as well.
                val xingge = acquireZhaixiang()[1]//性格
                addItemViewOne(zhaixiang = "", xingge = xingge)
                addItemViewTwo()
                // Unlike the neighbouring branches, this uses rikeResult rather than bean, so
                // nothing is added when rikeResult is still null.
                rikeResult?.let { addItemViewThree(it) }
                acquireRikeZhushi()
            }
            DayCourseEnum.ANDUIMO, DayCourseEnum.CHUANJIN -> {
                zhushiList.addAll(acquireZhushi())
                zhaixiang = getBundleString("zhaixiang")
                val shan = acquireZhaixiang()[0]
                val xiang = acquireZhaixiang()[1]
                addItemViewOne(
                    shan, xiang
                )
                acquireYixiByEnum(zhaixiang, "")
            }
            DayCourseEnum.QIANXI, DayCourseEnum.ANXIANG -> {
                zhushiList.addAll(acquireZhushi())
                zhaixiang = getBundleString("zhaixiang")
                val xianmingshu = acquireZhaixiang()[0]
                val jizhu = acquireZhaixiang()[1]
                addItemViewOne(
                    zhaixiang = xianmingshu,
                    xingge = jizhu
                )
                // selectIndex has to be a valid index into timeSortList; an out-of-range value
                // throws here.
                val o = timeSortList[selectIndex]
                // The second row is added only when getShierNayin finds an entry for the selected
                // time; null year, month or day names print as "null".
                getShierNayin(o)?.let {
                    addItemViewTwo(
                        "${
                            bean.time?.year_name
                        } ${
                            bean.time?.month_name
                        } ${
                            bean.time?.day_name
                        } ${
                            it.name
                        } "
                    )
                }
                rikeResult?.let { addItemViewThree(it, false) }
                // "未知" takes the generic zhushi path instead of the yixi lookup.
                if (zhaixiang == "未知") {
                    acquireRikeZhushi()
                } else {
                    // Takes the characters at positions 0 and 2, so the value is read as two
                    // single characters with one separator between them. For example, "AxBy" gives
                    // "A" and "B"; strings shorter than 4 characters trigger neither lookup.
                    if (zhaixiang.length >= 4) {
                        acquireYixiByEnum(
                            zhaixiang.subSequence(0, 1).toString(),
                            zhaixiang.subSequence(2, 3).toString()
                        )
                    }
                }
            }
            DayCourseEnum.NACAI -> {
                acquireJiaQu(bean, isNacai = true)
            }
            DayCourseEnum.RULIAN, DayCourseEnum.JIANJIAO, DayCourseEnum.QIZANHUOHUA, DayCourseEnum.YIJIU, DayCourseEnum.CHENGCHUFU -> {
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                addItemViewOne(
                    value = PersonList.summary(xianmingPersons(), "未知") { ganzhiOf(it) },
                    jizhu = acquireJizhu()
                )
                addItemViewTwo()
                addItemViewThree(bean)
                // Enums with a non-empty anzangUrl1 take the xianming path; all others take the
                // jizhu path.
                if (enumByOridinal.anzangUrl1.isNotEmpty()) {
                    acquireXianMing()
                } else {
                    acquireJiZhu()
                }
            }
            DayCourseEnum.JIAQU -> {
                // qianYear must match "yyyy年MM月dd日 HH时mm分"; if parsing fails, acquireJiaQu is
                // skipped and nothing is added for JIAQU.
                TimeUtils.string2Date(qianYear, "yyyy年MM月dd日 HH时mm分")?.let {
                    TimeUtils.date2String(it)?.let { time -> acquireJiaQu(bean, time) }
                }
            }
            DayCourseEnum.DINGHUN, DayCourseEnum.JIEHUN, DayCourseEnum.HEZHANG, DayCourseEnum.SHUXI, DayCourseEnum.ANZI -> {
                acquireJiaQu(bean)
            }
            DayCourseEnum.HESHOUMU-> {
                addItemViewOne(
                    shouzhuPerson = PersonList.summary(shouzhuPersons(), " ") { ganzhiOf(it) }
                )
                addItemViewTwo()
                addItemViewThree(bean)
                // 受主队首优先，队列为空时用寿星
                val cm = shouzhuQueue.firstOrNull() ?: getBundleString("shouxing")
                acquireRikeZhushi(shouXing = "$cm-6-6")
            }
            DayCourseEnum.SHUBEI -> {
                // zhaixiang is set before any item views are built in this branch.
                zhaixiang = acquireShanJianFenjin()[1]
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                addItemViewOne(
                    value = PersonList.summary(xianmingPersons(), "未知") { ganzhiOf(it) },//现名
                    fenxi = acquireZuoxiang(),//佐像
                    jizhu = acquireJizhu()//忌主
                )
                addItemViewTwo()
                addItemViewThree(bean)
                // Index 1 is passed as both the first and second argument, unlike the other
                // anzangFenjin calls, which pass indices 0 through 3.
                anzangFenjin(
                    acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2],
                    acquireShanJianFenjin()[3]
                )
            }
            DayCourseEnum.XIUFENZUOXIANG -> {
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                addItemViewOne(
                    value = PersonList.summary(xianmingPersons(), "未知") { ganzhiOf(it) },//现名
                    fenxi = acquireZuoxiang(),//佐像
                    jizhu = acquireJizhu()//忌主
                )
                addItemViewTwo()
                addItemViewThree(bean)
                anzangXiufen(
                    acquireShanJianFenjin()[0],
                    acquireShanJianFenjin()[1],
                    acquireShanJianFenjin()[2],
                    acquireShanJianFenjin()[3]
                )
            }
            DayCourseEnum.XIUFENFANGWEI -> {
                zhaixiang = getBundleString("fangwei")
                getBundleStringList("jizhu")?.let { jizhuList.addAll(it) }
                val value = PersonList.summary(xianmingPersons(), "未知") { ganzhiOf(it) }
                addItemViewOne(
                    fangwei = getBundleString("fangwei"),
                    value = value,
                    jizhu = acquireJizhu(),
                    isLeftWin = true
                )
                addItemViewTwo()
                addItemViewThree(bean)
                // Only the fangwei value is passed; the other three arguments are empty strings.
                anzangFenjin(getBundleString("fangwei"), "", "", "")
            }
            else -> {
            }
        }
    }

}

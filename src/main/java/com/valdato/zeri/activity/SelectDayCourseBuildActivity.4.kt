package com.valdato.zeri.activity

import com.blankj.utilcode.util.TimeUtils
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.QianKunBean
import com.zg.daycourse.core.RiKeResult
import com.zg.daycourse.core.YiXiJiXing
import com.zg.daycourse.core.YixiResult
import com.zg.daycourse.core.tieredTextOf
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBuildBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.method.isGolden
import com.valdato.zeri.utils.method.isVip
import com.valdato.zeri.zeri.ZuoZaoChiYan
import com.valdato.zeri.zeri.ZuoZaoDetailRules
import java.util.Calendar

class SelectDayCourseBuildActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBuildBinding>() {

    private var xiufangList = ArrayList<String>()

    private var potuList = ArrayList<String>()

    private var suiguiList = ArrayList<String>()

    private val courseList = ArrayList<DayCourseFateBean>()

    private var zzChiYan: ZuoZaoChiYan? = null

    private fun notifyItemViewSix(bean: YixiResult, startStr: String = "") {
        val jixing = acquireJiXing(bean)
        val xiongxing = acquireXiongXing(bean)
        // Appends to existing type-6 rows whose title starts with startStr. Rows whose title ends
        // in "吉星" get the good stars and all others get the bad stars. An empty startStr matches
        // every type-6 row.
        courseList?.let { mCourseList ->
            mCourseList.filter { it.itemViewType == 6 && it.nacaiTitle.startsWith(startStr) }
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // A row that held the "无" placeholder keeps it, and the new stars are added
                    // after it.
                    it.forEachIndexed { index, bean ->
                        if (bean.nacaiTitle.endsWith("吉星")) {
                            bean.qiankunList.addAll(jixing)
                        } else {
                            bean.qiankunList.addAll(xiongxing)
                        }
                    }
                }
        }
    }

    /**
     * Always adds exactly two rows, good then bad. An empty list is shown as a single "无" entry,
     * so neither row renders blank.
     */
    private fun addYixiItemViewSix(bean: YixiResult, jiStr: String, xiongStr: String) {
        val jixing = acquireJiXing(bean)
        val xiongxing = acquireXiongXing(bean)
        //吉星集合
        val jixingList = if (jixing.isEmpty()) arrayListOf(QianKunBean("无")) else jixing
        courseList.add(
            DayCourseFateBean(
                itemViewType = 6,
                nacaiTitle = jiStr,
                qiankunList = jixingList
            )
        )
        //凶星集合
        val xiongxingList = if (xiongxing.isEmpty()) arrayListOf(QianKunBean("无")) else xiongxing
        courseList.add(
            DayCourseFateBean(
                itemViewType = 6,
                nacaiTitle = xiongStr,
                qiankunList = xiongxingList
            )
        )
    }

    /**
     * The extra stove-position stars from chiYanStarRows are appended after the
     * year/month/day/hour stars. This keeps the general stars first in each row.
     */
    private fun addZuoZaoShanJia(bean: YixiResult) {
        val rules = ZuoZaoDetailRules
        val (ji, xiong) = rules.chiYanStarRows(
            chiYan = zzChiYan,
            ganzhiDay = bean.ganzhi?.ganzhi_day,
            ganzhiHour = bean.ganzhi?.ganzhi_hour,
        )
        // 吉星列表追加灶位吉神，凶星列表追加灶位凶神
        val jixingList = acquireJiXing(bean).apply {
            addAll(ji.map { QianKunBean(it) })
        }
        val xiongxingList = acquireXiongXing(bean).apply {
            addAll(xiong.map { QianKunBean(it) })
        }

        courseList.add(
            DayCourseFateBean(
                itemViewType = 6,
                nacaiTitle = "灶位吉星吉神",
                qiankunList = if (jixingList.isEmpty()) arrayListOf(QianKunBean("无")) else jixingList,
            )
        )
        courseList.add(
            DayCourseFateBean(
                itemViewType = 6,
                nacaiTitle = "灶位凶星凶神",
                qiankunList = if (xiongxingList.isEmpty()) arrayListOf(QianKunBean("无")) else xiongxingList,
            )
        )
    }

    /**
     * Collects good stars in year, month, day, hour order. Entries with a null or empty normal
     * text are skipped, and duplicates across levels are kept.
     */
    private fun acquireJiXing(bean: YixiResult): ArrayList<QianKunBean> {
        val list = arrayListOf<QianKunBean>()
            bean.year_res?.jixing?.let { mList ->
                mList.forEach {
                    it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                        list.add(QianKunBean(itemContent = vtext, itemCode = acquireXiongStrByUserStatus(it)))
                    }
                }
            }
            bean.month_res?.jixing?.let { mList ->
                mList.forEach {
                    it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                        list.add(QianKunBean(itemContent = vtext, itemCode = acquireXiongStrByUserStatus(it)))
                    }
                }
            }
            bean.day_res?.jixing?.let { mList ->
                mList.forEach {
                    it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                        list.add(QianKunBean(itemContent = vtext, itemCode = acquireXiongStrByUserStatus(it)))
                    }
                }
            }
            bean.hour_res?.jixing?.let { mList ->
                mList.forEach {
                    it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                        list.add(QianKunBean(itemContent = vtext, itemCode = acquireXiongStrByUserStatus(it)))
                    }
                }
            }
        return list
    }

    /**
     * The item code is the tier-specific text for the current user's VIP and golden status, so the
     * same star can carry different codes per user.
     */
    private fun acquireXiongStrByUserStatus(bean: YiXiJiXing): String {
        return bean.tieredTextOf(isVip = isVip(), isGolden = isGolden())
    }

    /**
     * Same as acquireJiXing, but it also includes zonghe_res bad stars and then zonghe_res keshan
     * entries. The keshan entries are raw strings with an empty code.
     */
    private fun acquireXiongXing(bean: YixiResult): ArrayList<QianKunBean> {
        val list = arrayListOf<QianKunBean>()
        bean.year_res?.xiongxing?.let { mList ->
            mList.forEach {
                it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                    list.add(QianKunBean(itemContent = vtext, itemCode = acquireXiongStrByUserStatus(it)))
                }
            }
        }
        bean.month_res?.xiongxing?.let { mList ->
            mList.forEach {
                it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                    list.add(QianKunBean(itemContent = vtext, itemCode = acquireXiongStrByUserStatus(it)))
                }
            }
        }
        bean.day_res?.xiongxing?.let { mList ->
            mList.forEach {
                it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                    list.add(QianKunBean(itemContent = vtext, itemCode = acquireXiongStrByUserStatus(it)))
                }
            }
        }
        bean.hour_res?.xiongxing?.let { mList ->
            mList.forEach {
                it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                    list.add(QianKunBean(itemContent = vtext, itemCode = acquireXiongStrByUserStatus(it)))
                }
            }
        }
        bean.zonghe_res?.xiongxing?.let { mList ->
            mList.forEach {
                it.normal?.takeIf { vtext -> vtext.isNotEmpty() }?.let { vtext ->
                    list.add(QianKunBean(itemContent = vtext, itemCode = acquireXiongStrByUserStatus(it)))
                }
            }
        }
        bean.zonghe_res?.keshan?.let { mList ->
            mList.forEach {
                list.add(QianKunBean(itemContent = it, itemCode = ""))
            }
        }
        return list
    }

    private fun addRikeItemViewSix(bean: RiKeResult, jiStr: String, xiongStr: String) {
        val jixing = arrayListOf<QianKunBean>()
        val xiongxing = arrayListOf<QianKunBean>()
        // Each list is already replaced by "无" when empty here, so the later empty checks never
        // fire.
        bean.xiongxing.let {
            val list = acquireXiong(it)
            xiongxing.addAll(if (list.isEmpty()) arrayListOf(QianKunBean("无")) else list)
        }
        bean.jixing.let {
            val list = acquireJi(it)
            jixing.addAll(if (list.isEmpty()) arrayListOf(QianKunBean("无")) else list)
        }

        //吉星集合
        val jixingList = if (jixing.isEmpty()) arrayListOf(QianKunBean("无")) else jixing
        courseList.add(
            DayCourseFateBean(
                "",
                itemViewType = 6,
                nacaiTitle = jiStr,
                qiankunList = jixingList
            )
        )
        //凶星集合
        val xiongxingList = if (xiongxing.isEmpty()) arrayListOf(QianKunBean("无")) else xiongxing
        courseList.add(
            DayCourseFateBean(
                "",
                itemViewType = 6,
                nacaiTitle = xiongStr,
                qiankunList = xiongxingList
            )
        )
    }


    /**
     * A set is used so that a name present in both potuList and suiguiList appears once. This
     * relies on QianKunBean equality.
     */
    private fun addPotuItemViewZhenLuGui(
        jiStr: String
    ) {
        val list = mutableSetOf<QianKunBean>()
        potuList.forEach { daoshanbean ->
            list.add(QianKunBean(daoshanbean, ""))
        }
        suiguiList.forEach { sgBean ->
            list.add(QianKunBean(sgBean, ""))
        }
        courseList.add(
            DayCourseFateBean(
                "",
                itemViewType = 6,
                nacaiTitle = jiStr,
                qiankunList = if (list.toMutableList().isEmpty()) arrayListOf(QianKunBean("无")) else list.toMutableList()
            )
        )
    }

    private fun addRikeItemViewZhenLuGui(
        bean: RiKeResult,
        jiStr: String
    ) {
        val list = mutableSetOf<QianKunBean>()
        xiufangList.forEach { sgBean ->
            list.add(QianKunBean(sgBean, ""))
        }
        courseList.add(
            DayCourseFateBean(
                "",
                itemViewType = 6,
                nacaiTitle = jiStr,
                qiankunList = if (list.toMutableList().isEmpty()) arrayListOf(QianKunBean("无")) else list.toMutableList()
            )
        )
    }

    /**
     * bean must be non-null; the !! throws otherwise. Only entries with a non-null vvip text are
     * collected, and repeated calls keep appending without dedup.
     */
    private fun addPoTuMingguiList(bean: RiKeResult?) {
        bean!!.mingguidaoshan?.let { daoshanItemList ->
            daoshanItemList.forEach { daoshanRes ->
                daoshanRes.vvip?.let { daoshan ->
                    potuList.add(daoshan)
                }
            }
        }
    }

    private fun addPoTuSuiguiList(bean: RiKeResult?) {
        bean!!.suiguidaoshan?.let { daoshanItemList ->
            daoshanItemList.keys.forEach { cy ->
                val item = daoshanItemList[cy] ?: arrayListOf()
                item.forEach { daoshanRes ->
                    daoshanRes.vvip?.let { daoshan ->
                        suiguiList.add(daoshan)
                    }
                }
            }
        }
        // Removes duplicates gathered across all keys while keeping first-seen order, because
        // toSet keeps insertion order.
        val set = suiguiList.toSet()
        suiguiList.clear()
        suiguiList.addAll(set)
    }

    /**
     * Merges the mingguidaoshan and suiguidaoshan vvip texts into xiufangList, then dedups them in
     * first-seen order.
     */
    private fun addzhenluList(bean: RiKeResult?) {
        bean!!.mingguidaoshan?.let { daoshanItemList ->
            daoshanItemList.forEach { daoshanRes ->
                daoshanRes.vvip?.let { daoshan ->
                    xiufangList.add(daoshan)
                }
            }
        }
        bean.suiguidaoshan?.let { daoshanItemList ->
            daoshanItemList.keys.forEach { cy ->
                val item = daoshanItemList[cy] ?: arrayListOf()
                item.forEach {
                    it.vvip?.let { daoshan ->
                        xiufangList.add(daoshan)
                    }
                }
            }
        }
        val set = xiufangList.toSet()
        xiufangList.clear()
        xiufangList.addAll(set)
    }

    private var lunrTimeStr: String? = null
    private var solarTimeStr: String? = null
    var rikeResult: DayResultQ? = null

    /**
     * Returns [solar text, lunar text] for a non-empty year, or an empty list otherwise. It also
     * sets solarTimeStr and lunrTimeStr as side effects. Example: "2024-03-05 08:00:00" with
     * appendStr " 辰时" gives "2024年03月05日 辰时" as the first entry.
     */
    private fun changeSolarLunr(
        year: String?,
        appendStr: String = "",
        pattern: String = "yyyy-MM-dd HH:mm:ss"
    ): ArrayList<String> {
        val list = arrayListOf<String>()
        // One builder is reused for both entries, so it is cleared after each toString(). Without
        // clear(), the lunar text would be appended after the solar text.
        val builder = StringBuilder(StringBuilder(""))
        if (year != null && year.isNotEmpty()) {
            val instance = Calendar.getInstance()
            val date = TimeUtils.string2Date(
                year,
                pattern
            )
            if (date != null) {
                instance.time = date
                builder.append(TimeUtils.date2String(date, "yyyy年MM月dd日"))
                builder.append(appendStr)
            }
            // The solar entry is added even when parsing fails. It is then an empty string, and
            // solarTimeStr is set to that empty string too, so the list always holds two entries
            // once year is non-empty.
            list.add(builder.toString())
            solarTimeStr = builder.toString()
            builder.clear()
            // The lunar array from getLunar is read at indexes 1 and 2 as Strings. A shorter array
            // or a non-String element throws here.
            val lunar = com.valdato.zeri.utils.TimeUtils.getLunar(year)
            val nianzhu = StringBuilder(
                rikeResult?.time?.nongli?.get(8) as? String ?: ""
            )
            // Drops the character at index 1 and puts "零" in its place, so the year prefix keeps
            // its length. On an empty or one-character value, delete(1, 2) throws
            // StringIndexOutOfBoundsException, so this needs rikeResult.time.nongli[8] to hold at
            // least two characters.
            nianzhu.delete(1, 2)
            nianzhu.insert(1, "零")
            builder.append(nianzhu)
                .append("年 ")
                .append(lunar[1] as String)
                .append(" ")
                .append(lunar[2] as String)
                .append(" ")
            list.add(builder.toString())
            lunrTimeStr = "${lunar[1]}${lunar[2]}"
            builder.clear()
        }
        return list
    }

}

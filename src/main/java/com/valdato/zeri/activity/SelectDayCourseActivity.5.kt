package com.valdato.zeri.activity

import com.example.baselibrary.utils.GsonUtils
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.QianKunBean
import com.zg.daycourse.core.RiKeResult
import com.zg.daycourse.core.YixiResult
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.TimeUtils
import com.valdato.zeri.zeri.PersonList

class SelectDayCourseActivity: AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {

    private var xianmingQueue: ArrayList<String> = arrayListOf()

    private val courseList: ArrayList<DayCourseFateBean> = arrayListOf()

    /**
     *  显示吉星、凶星的方法，需考虑VIP
     */
    private fun addYixiItemViewSix(
        bean: YixiResult,
        jiStr: String,
        xiongStr: String
    ) {
        val qiankunJiList: ArrayList<QianKunBean> = arrayListOf()
        val qiankunXiongList: ArrayList<QianKunBean> = arrayListOf()

        bean.year_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal!!, acquireXiongStrByUserStatus(it)))
            }
        }
        bean.year_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal!!, acquireXiongStrByUserStatus(it)))
            }
        }

        bean.month_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.month_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.day_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.day_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.hour_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.hour_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        // The combined result adds only inauspicious stars and keshan entries; it has no
        // auspicious list here.
        bean.zonghe_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.zonghe_res?.keshan?.forEach {
            // keshan entries are plain strings, so they are added with no normal check and an
            // empty vip string.
            qiankunXiongList.add(QianKunBean(it, ""))
        }

        // An empty list is shown as a single "无" entry, so a row always has at least one entry.
        courseList.add(DayCourseFateBean(itemType = 6, qiankunList = if (qiankunJiList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunJiList, nacaiTitle = jiStr))
        courseList.add(DayCourseFateBean(itemType = 6, qiankunList = if (qiankunXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunXiongList, nacaiTitle = xiongStr))
    }

    /**
     * Returns a new list with one entry per input entry in the same order; duplicates are kept,
     * nothing is merged.
     */
    private fun setToList(list: List<QianKunBean>): ArrayList<QianKunBean> {
        val arrayList: ArrayList<String> = arrayListOf()
        val qiankunList: ArrayList<QianKunBean> = arrayListOf()
        list.forEach {
            arrayList.add(it.normal + "_" + it.vip)
        }
        arrayList.forEach { l ->
            val split = l.split("_")
            qiankunList.add(QianKunBean(split[0], split[1]))
        }
        return qiankunList
    }

    /**
     * Merges a further YixiResult into the auspicious and inauspicious rows already in courseList,
     * instead of adding new rows.
     */
    private fun notifyYixiItemViewSix(
        bean: YixiResult,
        jiStr: String,
        xiongStr: String
    ) {
        val qiankunJiList: ArrayList<QianKunBean> = arrayListOf()
        val qiankunXiongList: ArrayList<QianKunBean> = arrayListOf()

        bean.year_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                // Year-level auspicious entries here are built without a vip string, unlike every
                // other level in this method and in addYixiItemViewSix.
                qiankunJiList.add(QianKunBean(it.normal ?: ""))
            }
        }
        bean.year_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.month_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.month_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.day_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.day_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.hour_res?.jixing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunJiList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }
        bean.hour_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        bean.zonghe_res?.xiongxing?.forEach {
            if (it.normal != null && it.normal!!.isNotEmpty()) {
                qiankunXiongList.add(QianKunBean(it.normal ?: "", acquireXiongStrByUserStatus(it)))
            }
        }

        // Rows are matched by title text alone, so this only finds the rows whose titles equal
        // jiStr and xiongStr exactly, as built by addYixiItemViewSix.
        courseList.forEach {
            if (it.nacaiTitle == jiStr) {
                // A list whose first entry is the "无" placeholder is replaced outright, so the
                // placeholder never sits beside real entries. This reads index 0, so the row's
                // list must never be empty.
                if (it.qiankunList[0].normal == "无") {
                    it.qiankunList.clear()
                    it.qiankunList.addAll(if (qiankunJiList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunJiList)
                } else it.qiankunList.addAll(qiankunJiList)
                val list = setToList(it.qiankunList)
                it.qiankunList.clear()
                it.qiankunList.addAll(list)
            } else if (it.nacaiTitle == xiongStr) {
                if (it.qiankunList[0].normal == "无") {
                    it.qiankunList.clear()
                    it.qiankunList.addAll(if (qiankunXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunXiongList)
                } else it.qiankunList.addAll(qiankunXiongList)
                val list = setToList(it.qiankunList)
                it.qiankunList.clear()
                it.qiankunList.addAll(list)
            }
        }

    }

    private fun xianmingPersons(): ArrayList<String>
            = PersonList.read(getBundleStringList("xianming_list"),
                                getBundleString("xianming"))

    private fun shouzhuPersons(): ArrayList<String>
            = PersonList.read(getBundleStringList("shouxing_list"),
                                getBundleString("shouxing"))

    /**
     * Keeps the first two characters of the converted year, so calYear must return at least two
     * characters or this throws.
     */
    private fun ganzhiOf(year: String) = TimeUtils.calYear(year).substring(0, 2)

    private fun addRikeSix(it: RiKeResult, startStr: String) {
        // The first queued name wins, and the bundle string is used only when the queue is empty.
        // With neither present, no rows are added.
        val name = xianmingQueue.firstOrNull() ?: getBundleString("xianming")
        if (name.isNullOrEmpty()) return
        name.let { n ->
            val gan = ganzhiOf(n)
            addRikeItemViewSix(it, "$startStr${gan}吉星","$startStr${gan}凶星")
        }

    }

    private fun addRikeItemViewSix(bean: RiKeResult, jiStr: String, xiongStr: String) {
        val qiankunJiList: ArrayList<QianKunBean> = arrayListOf()
        val qiankunXiongList: ArrayList<QianKunBean> = arrayListOf()

        val xiong = acquireXiong(bean.xiongxing)
        // The "无" placeholder is applied here already, so the isEmpty checks further down never
        // fire for these lists.
        qiankunXiongList.addAll(xiong.ifEmpty { arrayListOf(QianKunBean("无")) })

        val ji = acquireJi(bean.jixing)
        qiankunJiList.addAll(ji.ifEmpty { arrayListOf(QianKunBean("无")) })

        courseList.add(DayCourseFateBean("", 6, qiankunList = if (qiankunJiList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunJiList, nacaiTitle = jiStr))
        courseList.add(DayCourseFateBean("", 6, qiankunList = if (qiankunXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else qiankunXiongList, nacaiTitle = xiongStr))
    }

    private fun addJiBiItemViewSix(bean: RiKeResult?, jibiStr: String) {
        val qiankunJiBiList: ArrayList<QianKunBean> = arrayListOf()

        // The bean must not be null, because the !! throws here. A null canjiarenjibi adds
        // nothing.
        bean!!.canjiarenjibi?.let {
            // canjiarenjibi is parsed as a JSON object whose values are arrays of objects. Each
            // object's "normal" string becomes one entry, and the keys themselves are ignored.
            GsonUtils.instant.fromJsonAnyObject(it)?.let { map ->
                val keySet = map.keySet()
                keySet.forEach { key ->
                    map.get(key)?.asJsonArray?.forEach { jie ->
                        val obj = jie.asJsonObject
                        obj.get("normal")?.asString?.let {ji ->
                            qiankunJiBiList.add(QianKunBean(ji, ""))
                        }
                    }
                }
            }
        }

        // The row is added only when at least one entry was found, so this row never shows the "无"
        // placeholder.
        qiankunJiBiList.takeIf { it.isNotEmpty() }?.let {
            courseList.add(DayCourseFateBean("", 6, qiankunList = if (it.isEmpty()) arrayListOf(QianKunBean("无")) else it, nacaiTitle = jibiStr))
        }

    }

}

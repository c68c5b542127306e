/*
 * Shows a monthly almanac page for one anchor date, fetching its data from AlmanacApi.month and
 * filling two god grids, a header block and two chart views. All rendering hangs off the Calendar
 * anchor: left/right taps shift it by a month and refetch, while followDate moves it quietly and
 * defers the fetch until onShown. Both grid adapters are seeded with every predefined cell, all
 * with blank content, so the layout is complete before any reply arrives. render then rebuilds
 * those cells by name lookup, leaving unmatched names blank, and writes into the two HoroscopeData
 * objects.
 */
package com.valdato.zeri.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.utils.recycleGridLayout
import com.valdato.zeri.adapter.AlmanacJiGodAdapter
import com.valdato.zeri.adapter.AlmanacJiGodMonthAdapter
import com.valdato.zeri.adapter.MonthGodCell
import com.valdato.zeri.api.AlmanacApi
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.databinding.FragmentSelectAlmanacMonthBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.view.AlmanacShenshaDialog
import com.valdato.zeri.view.HoroscopeData
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.HashMap

class SelectAlmanacMonthFragment : AppFragment<AppViewModel, FragmentSelectAlmanacMonthBinding>(),
    AlmanacDateSync {

    /**
     * Fired only from shiftMonth; seedYmd and followDate change the anchor without invoking it.
     */
    override var onDateChanged: ((ymd: String) -> Unit)? = null

    /**
     * Set by followDate and consumed by onShown, so an anchor change made while hidden triggers
     * exactly one fetch.
     */
    private var pendingRequest = false

    /** 当前锚定日期（yyyy-MM-dd 由它派生），左右切月改它。 */
    private val anchor: Calendar = Calendar.getInstance()

    /** 40 个吉神格：名称 to 类别。 */
    private val jishenDefs = listOf(
        "节太阳" to 2, "节天帝" to 1, "天尊星" to 2, "玉清星" to 1,
        "罗天大进" to 2, "气太阳" to 2, "气天帝" to 1, "天帝星" to 2,
        "玉印星" to 1, "生气" to 2, "天 德" to 1, "天德合" to 2,
        "节天德" to 1, "飞天德" to 2, "真壬水德" to 1, "月 德" to 1,
        "月德合" to 2, "节月德" to 1, "飞月德" to 2, "真癸水德" to 1,
        "八节乙丙丁" to 2, "月 恩" to 1, "月 财" to 2, "三元太阳" to 1,
        "三元龙德" to 2, "帝星乙丙丁" to 2, "月 空" to 1, "天 财" to 2,
        "三元太阴" to 1, "三元福德" to 2, "阳贵人" to 1, "真阳贵" to 2,
        "真 禄" to 1, "飞天赦" to 2, "飞催官" to 1, "阴贵人" to 1,
        "真阴贵" to 2, "真 马" to 1, "飞天解" to 2, "飞月恩" to 1,
    )

    /**
     * With 40 cells at 5 columns the grid is 8 full rows; cells start blank and are replaced
     * wholesale by fillGods.
     */
    private val mJiGodAdapter by lazy {
        AlmanacJiGodAdapter().apply {
            spanLookup = 5
            jishenDefs.forEach { add(MonthGodCell(it.first, "", it.second)) }
        }
    }

    /** 30 个凶神格（占上方）；下方另接月家 4 组格（名称格 + 取值格）。 */
    private val xiongshenDefs = listOf(
        "月 建" to 1, "天官符" to 2, "大月建" to 1, "五 黄" to 2,
        "白虎星" to 1, "月 破" to 1, "地官符" to 2, "小月建" to 1,
        "罗天大退" to 2, "丧门星" to 1, "三 煞" to 2, "正阴府" to 1,
        "打头火" to 2, "飞天火" to 1, "丙独火" to 2, "夹 煞" to 2,
        "旁阴府" to 1, "月游火" to 2, "巡山火" to 1, "丁独火" to 2,
        "伏龙占" to 1, "墓 龙" to 2, "九良星占" to 1, "月 厌" to 2,
        "月 害" to 1, "宅龙占" to 1, "胎 神" to 2, "剑锋煞" to 1,
        "月煞" to 2, "月刑" to 1,
    )

    /**
     * Reads yuejiaVals at call time, so each call gives the current values; render reassigns
     * yuejiaVals before calling this so the bottom row reflects the new month.
     */
    private fun bottomDefs() = listOf(
        MonthGodCell("竖 造", "", 2), MonthGodCell("", yuejiaVals[0], 2),
        MonthGodCell("安 葬", "", 1), MonthGodCell("", yuejiaVals[1], 1),
        MonthGodCell("修 利", "", 2), MonthGodCell("", yuejiaVals[2], 2),
        MonthGodCell("中 宫", "", 1), MonthGodCell("", yuejiaVals[3], 1),
    )

    /**
     * Order is shuzao, anzang, xiufang, zhonggong, matching the value cells in bottomDefs.
     */
    private var yuejiaVals = arrayOf("", "", "", "")

    /**
     * Initialised lazily on first use in initCreateView, after yuejiaVals exists, and holds 30
     * regular cells plus 8 bottom cells, 38 in all.
     */
    private val mJiGodMonthAdapter by lazy {
        AlmanacJiGodMonthAdapter().apply {
            spanLookup = 5
            regularCount = xiongshenDefs.size   // 常规凶神格在上，月家格占底
            xiongshenDefs.forEach { add(MonthGodCell(it.first, "", it.second)) }
            bottomDefs().forEach { add(it) }
        }
    }

    /** 九星飞宫盘数据。 */
    private val flyingStarData by lazy { HoroscopeData(false) }

    /** 七政四余盘数据。 */
    private val eclipticData by lazy { HoroscopeData(true) }

    override fun currentYmd(): String = anchorDate()

    /**
     * Calendar is lenient by default, so "2024-02-30" becomes 1 March; a part that is missing or
     * not a number leaves the anchor unchanged. It neither fetches nor notifies.
     */
    override fun seedYmd(ymd: String) {
        val p = ymd.split("-")
        if (p.size < 3) return
        anchor.set(p[0].toIntOrNull() ?: return, (p[1].toIntOrNull() ?: return) - 1, p[2].toIntOrNull() ?: return)
    }

    override fun initCreateView(rootView: View) {
        super.initCreateView(rootView)
        viewRoot?.apply {
            TierText.apply(root, 1.2f)
            HlTier.scaleHeight(layoutTopGrid, 1.2f)
            rcJiGod.recycleGridLayout(mJiGodAdapter, 5)
            rcJiGod.addCustomerItemDecoration()
            rcFierceGod.recycleGridLayout(mJiGodMonthAdapter, 5)
                .apply {
                    // Counting back from lastIndex, positions 0, 2, 4 and 6 are the value cells of
                    // bottomDefs. Each takes 4 spans, so it shares a 5-column row with its 1-span
                    // name cell. The 30 regular cells fill 6 full rows above.
                    setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when (position) {
                                mJiGodMonthAdapter.lastIndex(),
                                mJiGodMonthAdapter.lastIndex() - 2,
                                mJiGodMonthAdapter.lastIndex() - 4,
                                mJiGodMonthAdapter.lastIndex() - 6,-> {
                                    4
                                }
                                else -> 1
                            }
                        }
                    })
                }

            layoutFlyingStarHoroscope.setHoroscopeData(flyingStarData)
            layoutEclipticHoroscope.setHoroscopeData(eclipticData)

            imgStartTab.setOnClickListener { shiftMonth(-1) }
            imgEndTab.setOnClickListener { shiftMonth(1) }

            // popGod ignores cells with blank text, so placeholders that have not been filled open
            // nothing.
            mJiGodAdapter.onItemClick = { item, _, _ -> popGod(item) }
            mJiGodMonthAdapter.onItemClick = { item, _, _ -> popGod(item) }
        }
        requestData()
    }

    private fun popGod(cell: MonthGodCell?,) {
        if (cell == null || cell.text.isBlank()) return
        AlmanacShenshaDialog.showText(this, cell.name, cell.text, cell.vip)

    }

    /**
     * Calendar.add clamps the day, so 31 January plus one month gives the last day of February
     * rather than spilling into March.
     */
    private fun shiftMonth(delta: Int) {
        anchor.add(Calendar.MONTH, delta)
        requestData()
        // 月切换后把新的锚定日期通知给外部同步。
        onDateChanged?.invoke(anchorDate())
    }

    /**
     * Parsing happens before the equality check, so malformed input returns early. An unpadded
     * string such as "2024-1-5" never equals anchorDate, so it still sets the anchor and flags a
     * fetch even when the date matches.
     */
    override fun followDate(ymd: String) {
        val p = ymd.split("-"); if (p.size < 3) return
        val year = p[0].toIntOrNull() ?: return
        val month = p[1].toIntOrNull() ?: return
        val day = p[2].toIntOrNull() ?: return
        if (ymd == anchorDate()) return     // 锚定没变 → 不重复请求
        anchor.set(year, month - 1, day)
        pendingRequest = true
    }

    override fun onShown() {
        // followDate 改过锚定日期时，显示时补拉一次数据。
        if (!pendingRequest) return
        pendingRequest = false
        requestData()
    }

    /**
     * Calendar months are zero-based, hence the +1; with padding the result compares equal to
     * well-formed yyyy-MM-dd input.
     */
    private fun anchorDate(): String = String.format(
        "%04d-%02d-%02d",
        anchor.get(Calendar.YEAR),
        anchor.get(Calendar.MONTH) + 1,
        anchor.get(Calendar.DAY_OF_MONTH)
    )

    private fun requestData() {
        // The callback is posted to the UI thread and dropped once the fragment is detached or
        // the anchor has moved to another date; failures are ignored, so the previous data stays
        // on screen.
        val ymd = anchorDate()
        AlmanacApi.month(ymd, { v ->
            viewRoot?.root?.post { if (isAdded && ymd == anchorDate()) render(v) }
        }, {})
    }

    private fun render(v: JSONObject) {
        val b = viewRoot ?: return
        val tg = v.optJSONObject("topGrid")
        val dayNum = tg?.optString("dayNum") ?: ""
        // Month comes from the local anchor rather than the response; replies requested for an
        // earlier anchor are dropped in requestData.
        b.tvTopCalendarTime.text = "公历${anchor.get(Calendar.MONTH) + 1}月${dayNum}天"
        // An empty bigText keeps the previous month's text instead of blanking it.
        v.optString("bigText").takeIf { it.isNotEmpty() }?.let { b.tvAlmanacMonth.text = it }
        tg?.let {
            b.tvTopLt.text = it.optString("lt")
            b.tvTopLb.text = it.optString("lb")
            b.tvTopRt.text = it.optString("rt")
            b.tvTopRb.text = it.optString("rb")
            b.tvTopMl.text = it.optString("ml")
            b.tvTopMr.text = it.optString("mr")
            // 中间文字 = 本月的两个节气名，以空格相连。
            val j1 = it.optJSONObject("jieqi1")?.optString("name").orEmpty()
            val j2 = it.optJSONObject("jieqi2")?.optString("name").orEmpty()
            // When only one term is present the trim drops the stray space, e.g. "" and "X" gives
            // "X". When both are empty the old text stays.
            if (j1.isNotEmpty() || j2.isNotEmpty()) b.tvTopTerm.text = "$j1 $j2".trim()
        }

        // 吉神：按名称把后端数据填入预设格。
        fillGods(mJiGodAdapter, jishenDefs, v.optJSONArray("jishen"))
        // 凶神：按名称索引后端数据。
        val xionsMap = v.optJSONArray("xiongshen")?.let { a ->
            LinkedHashMap<String, JSONObject>().apply {
                // If names repeat, the later entry overwrites the earlier one in the map.
                for (i in 0 until a.length()) a.getJSONObject(i).let { put(it.optString("name"), it) }
            }
        }
        // 月家四格：竖造、安葬、修利、中宫（中宫有附加说明时拼在后面）。
        v.optJSONObject("yuejia")?.apply {
            // If the reply has no yuejia object, yuejiaVals keeps the previous month's values.
            val zz = optString("zhonggong"); val ex = optString("zhonggongExtra")
            yuejiaVals = arrayOf(
                optString("shuzao"), optString("anzang"), optString("xiufang"),
                if (ex.isNotEmpty()) "$zz  $ex" else zz
            )
        }
        // Unlike fillGods, this rebuild runs even when xiongshen is absent, leaving all 30 cells
        // with empty content.
        mJiGodMonthAdapter.clearAll()
        xiongshenDefs.forEach { (n, c) -> val o = xionsMap?.get(n); mJiGodMonthAdapter.add(MonthGodCell(n, o?.optString("word") ?: "", c, o?.optString("text") ?: "", o?.optString("vip") ?: "")) }
        bottomDefs().forEach { mJiGodMonthAdapter.add(it) }

        // 九星：按各格宫位（第3项）填入星名（第2项），中宫另填。
        v.optJSONObject("zibai")?.optJSONObject("jiuxing")?.let { jx ->
            val palace = HashMap<String, String>()
            // A key that does not start with 中 is reduced to its last character, so any two keys
            // ending in the same character collide and the later one wins.
            jx.keys().forEach { k ->
                // 以"中"开头的键归中宫，其余取键末字作宫位。
                val key = if (k.startsWith("中")) "中" else k.last().toString()
                palace[key] = jx.optString(k)
            }
            flyingStarData.list.forEach { row ->
                val p = row.getOrNull(2)?.text ?: return@forEach
                palace[p]?.let { row.getOrNull(1)?.text = it }
            }
            palace["中"]?.let { flyingStarData.centerText.text = it }
            b.layoutFlyingStarHoroscope.setHoroscopeData(flyingStarData)
        }

        // 七政四余：以各行第2项为键，取值填入第1项。
        v.optJSONObject("qizhengsiyu")?.let { qz ->
            eclipticData.list.forEach { row ->
                val pal = row.getOrNull(1)?.text ?: return@forEach
                // An explicit JSON null is checked first so it becomes an empty string; a missing
                // key also yields "" through the default.
                row.getOrNull(0)?.text = if (qz.isNull(pal)) "" else qz.optString(pal, "")
            }
            b.layoutEclipticHoroscope.setHoroscopeData(eclipticData)
        }
    }

    /** 按名称把后端数组匹配到预设格，未匹配的格内容留空。 */
    private fun fillGods(adapter: AlmanacJiGodAdapter, defs: List<Pair<String, Int>>, arr: JSONArray?) {
        // A missing array leaves the previous cells untouched instead of clearing them.
        arr ?: return
        val map = LinkedHashMap<String, JSONObject>()
        for (i in 0 until arr.length()) arr.getJSONObject(i).let { map[it.optString("name")] = it }
        adapter.clearAll()
        defs.forEach { (n, c) -> val o = map[n]; adapter.add(MonthGodCell(n, o?.optString("word") ?: "", c, o?.optString("text") ?: "", o?.optString("vip") ?: "")) }
    }
}

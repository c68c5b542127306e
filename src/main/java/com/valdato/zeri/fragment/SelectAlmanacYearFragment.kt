/*
 * Shows almanac data for the year of one Calendar anchor: it requests a JSON object through
 * AlmanacApi.year and renders the taisui table, the nine-palace grid and two god grids from it.
 * The year arrows move the anchor, request again and report the new date through onDateChanged. A
 * date pushed in through followDate only marks a pending request, which onShown then runs. Every
 * async callback posts to the root view and drops results whose requested date no longer equals
 * the anchor. A RecyclerView extension below swaps the first item decoration for a divider.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.utils.recycleGridLayout
import com.example.baselibrary.utils.showToast
import com.valdato.zeri.R
import com.valdato.zeri.adapter.AlmanacJiGodAdapter
import com.valdato.zeri.adapter.AlmanacSurnameAdapter
import com.valdato.zeri.adapter.MonthGodCell
import com.valdato.zeri.api.AlmanacApi
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.databinding.FragmentSelectAlmanacYearBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.view.AlmanacShenshaDialog
import com.valdato.zeri.view.GossipBean
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import androidx.recyclerview.widget.RecyclerView
import com.example.baselibrary.utils.dp2Px
import com.valdato.zeri.utils.DividerItemDecoration

/**
 * 年度黄历：按所选年份独立请求并解析年度神煞、太岁与九宫数据。
 */
class SelectAlmanacYearFragment :
    AppFragment<AppViewModel, FragmentSelectAlmanacYearBinding>(), AlmanacDateSync {

    /**
     * Called with the new yyyy-MM-dd only after an arrow tap; seedYmd and followDate never invoke
     * it.
     */
    override var onDateChanged: ((String) -> Unit)? = null

    /**
     * Set by followDate and cleared by onShown, so a date received while hidden is fetched once,
     * when the fragment is next shown.
     */
    private var pendingRequest: Boolean = false

    /**
     * Four label/value pairs for a 4-column grid; the empty values stay until render clears and
     * re-adds all eight entries in the same order.
     */
    private val mSurnameAdapter : AlmanacSurnameAdapter by lazy {
        AlmanacSurnameAdapter().apply {
            add("太岁姓名")
            add("")
            add("值年宿")
            add("")
            add("管局宿")
            add("")
            add("暗金伏断")
            add("")
        }
    }

    /**
     * Fixed display order of the year's lucky gods, with the Int passed as the vip argument of
     * MonthGodCell; fillGods matches these names, inner spaces included, against the JSON "name"
     * field.
     */
    private val yearJishen: List<Pair<String, Int>> = listOf(
        "岁 德" to 2, "岁支德" to 2, "天 尊" to 1, "玉 印" to 1,
        "太极贵人" to 2, "魁 名" to 2, "岁德合" to 2, "岁支德合" to 2,
        "天 帝" to 1, "玉 清" to 1, "福星贵人" to 2, "天 财" to 2,
        "岁 马" to 1, "阳 贵" to 1, "一 白" to 2, "六 白" to 2,
        "太 阳" to 1, "龙 德" to 1, "岁 禄" to 1, "阴 贵" to 1,
        "八 白" to 2, "九 紫" to 2, "太 阴" to 1, "福 德" to 1,
        "天 官" to 2, "催 官" to 2, "贪 狼" to 1, "武 曲" to 1,
        "麒麟星" to 2, "天 帑" to 2, "文 昌" to 2, "文 魁" to 2,
        "巨 门" to 1, "文 曲" to 1, "罗天大进" to 2, "天 喜" to 2,
        "神 后" to 2, "胜 光" to 2, "天 罡" to 2, "支 合" to 1,
        "生 气" to 1, "天 嗣" to 1, "功 曹" to 2, "传 送" to 2,
        "河 魁" to 2, "红 鸾" to 1, "金 柜" to 1, "天 富" to 1
    )

    /**
     * Same layout as yearJishen, for the fierce gods filled from the "xiongshen" array.
     */
    private val yearXiongshen: List<Pair<String, Int>> = listOf(
        "岁 破" to 2, "三 煞" to 2, "正阴府" to 1, "天官符" to 1,
        "戊己都天" to 2, "罗天大退" to 2, "戊子煞" to 2, "夹 煞" to 2,
        "旁阴府" to 1, "地官符" to 1, "夹都天" to 2, "皇天炙退" to 2,
        "坐山罗睺" to 1, "九天朱雀" to 1, "阴中太岁" to 1, "大将军" to 2,
        "天金神" to 1, "打头火" to 2, "巡山罗睺" to 1, "马前六害" to 1,
        "游年五鬼" to 1, "浮天空亡" to 2, "地金神" to 1, "独 火" to 2,
        "穿山罗睺" to 2, "天禁朱雀" to 2, "千斤血刃" to 2, "飞 廉" to 1,
        "丧 门" to 1, "五 鬼" to 1, "山家困龙" to 2, "四大金星" to 2,
        "破败五鬼" to 2, "官 符" to 1, "吊 客" to 1, "白 虎" to 1
    )

    /**
     * Cells start with empty text, so popGod ignores taps on them until fillGods has run.
     */
    private val mJiGodAdapter: AlmanacJiGodAdapter by lazy {
        AlmanacJiGodAdapter().apply {
            spanLookup = 6
            gutterDimen = R.dimen.hl_24
            yearJishen.forEach { (name, vip) ->
                add(MonthGodCell(name, "", vip))
            }
        }
    }
    private val mFierceGodAdapter: AlmanacJiGodAdapter by lazy {
        AlmanacJiGodAdapter().apply {
            spanLookup = 6
            gutterDimen = R.dimen.hl_24
            yearXiongshen.forEach { (name, vip) ->
                add(MonthGodCell(name, "", vip))
            }
        }
    }

    /**
     * Single mutable date shared by every request, staleness check and date callback; it starts at
     * the current date.
     */
    private val anchor = Calendar.getInstance()

    override fun currentYmd(): String = anchorDate()

    /**
     * Parses y-m-d and returns silently on fewer than three parts or a non-number; "2026-03-05"
     * becomes set(2026, 2, 5), and a lenient Calendar rolls an out-of-range day forward. Nothing
     * is requested here.
     */
    override fun seedYmd(ymd: String) {
        val p = ymd.split("-")
        if (p.size < 3) return
        val y = p[0].toIntOrNull() ?: return
        val m = p[1].toIntOrNull() ?: return
        val d = p[2].toIntOrNull() ?: return
        anchor.set(y, m - 1, d)
    }

    /**
     * This zero-padded string is both the request key and the value callbacks compare against to
     * drop stale results.
     */
    private fun anchorDate(): String =
        String.format("%04d-%02d-%02d", anchor.get(Calendar.YEAR), anchor.get(Calendar.MONTH) + 1, anchor.get(Calendar.DAY_OF_MONTH))

    /**
     * Adapters and listeners are wired before requestData, so the first response lands in ready
     * grids.
     */
    override fun initCreateView(rootView: View) {
        super.initCreateView(rootView)
        viewRoot?.let { root ->
            TierText.apply(root.root, 1.2f)
            root.rcSurname.recycleGridLayout(mSurnameAdapter, 4)
            root.rcSurname.addCustomerItemDecoration()
            root.layoutGossipView.setBackGroundColor(R.color.transparent)

            root.rcJiGod.recycleGridLayout(mJiGodAdapter, 6)
            root.rcJiGod.addCustomerItemDecoration()

            root.rcFierceGod.recycleGridLayout(mFierceGodAdapter, 6)
            root.rcFierceGod.addCustomerItemDecoration()
            // Each arrow moves exactly one year and keeps month and day.
            root.imgStartTab.setOnClickListener { shiftYear(-1) }
            root.imgEndTab.setOnClickListener { shiftYear(1) }
            mJiGodAdapter.onItemClick = { item, _, _ ->
                popGod(item)
            }
            mFierceGodAdapter.onItemClick = { item, _, _ ->
                popGod(item)
            }
            // A palace tap requests mountain details for the current anchor date.
            root.layoutGossipView.setOnShanClick { shan ->
                popShan(shan)
            }
        }
        requestData()
    }

    private fun popGod(cell: MonthGodCell?) {
        if (cell == null) return
        if (cell.text.isBlank()) return
        AlmanacShenshaDialog.showText(this, cell.name, cell.text, cell.vip)
    }

    /**
     * ymd is captured before the call; a result arriving after the year changed, or after detach,
     * is not shown, and an error message toasts only while added.
     */
    private fun popShan(shan: String) {
        val ymd = anchorDate()
        AlmanacApi.mountain(ymd, shan, onOk = { data ->
            viewRoot?.root?.post { if (isAdded && ymd == anchorDate()) AlmanacShenshaDialog.showMountain(this, data) }
        }, onErr = { msg -> viewRoot?.root?.post { if (isAdded) showToast(msg) } })
    }

    /**
     * Calendar.add clamps the day, so Feb 29 shifted by one year becomes Feb 28; the request
     * starts before listeners hear the new date.
     */
    private fun shiftYear(delta: Int) {
        anchor.add(Calendar.YEAR, delta)
        requestData()
        onDateChanged?.invoke(anchorDate())
    }

    /**
     * The equality check is textual: "2026-3-5" differs from the anchor's "2026-03-05", so it
     * still sets the anchor and marks a pending request.
     */
    override fun followDate(ymd: String) {
        val p = ymd.split("-")
        if (p.size < 3) return
        val y = p[0].toIntOrNull() ?: return
        val m = p[1].toIntOrNull() ?: return
        val d = p[2].toIntOrNull() ?: return
        if (ymd == anchorDate()) return
        anchor.set(y, m - 1, d)
        pendingRequest = true
    }

    /**
     * Runs the deferred request once and clears the flag first, so a repeat call does nothing.
     */
    override fun onShown() {
        if (!pendingRequest) return
        pendingRequest = false
        requestData()
    }

    // 公历年份转中文数字 (例如 2026 转成“二〇二六”)
    private fun cnYear(year: Int): String =
        year.toString().map { "〇一二三四五六七八九"[it - '0'] }.joinToString("")

    /**
     * Errors are ignored, so the grids keep showing the previous year's data.
     */
    private fun requestData() {
        val ymd = anchorDate()
        AlmanacApi.year(ymd, onOk = { v ->
            viewRoot?.root?.post { if (isAdded && ymd == anchorDate()) render(v) }
        }, onErr = { })
    }

    /**
     * The top title comes from the anchor, not the response; for 2026 it reads "公历二〇二六年". bigText
     * replaces the text only when non-empty.
     */
    private fun render(v: JSONObject) {
        viewRoot?.let {
            it.tvTopCalendarTime.text = "公历${cnYear(anchor.get(Calendar.YEAR))}年"
            val bigText = v.optString("bigText")
            if (bigText.isNotEmpty()) it.tvAlmanacYear.text = bigText
            val taisuiTable = v.optJSONObject("taisuiTable")
            taisuiTable?.let {

                // Rebuilt in the same label/value order as the initial list, with missing fields
                // becoming empty strings.
                mSurnameAdapter.clearAll()
                mSurnameAdapter.add("太岁姓名")
                mSurnameAdapter.add(taisuiTable.optString("taisuiName"))
                mSurnameAdapter.add("值年宿")
                mSurnameAdapter.add(taisuiTable.optString("zhinianxiu"))
                mSurnameAdapter.add("管局宿")
                mSurnameAdapter.add(taisuiTable.optString("guanjuxiu"))
                mSurnameAdapter.add("暗金伏断")
                mSurnameAdapter.add(taisuiTable.optString("anjingfuduan"))
                // The title is always overwritten, possibly with ""; res is cut into two-character
                // chunks, so "甲子乙丑" shows as "甲子    乙丑".
                var yajizhu = taisuiTable.optJSONObject("yajizhu")
                yajizhu?.let {
                    val mTitle = yajizhu.optString("title")
                    viewRoot?.let {
                        it.tvGossipTitle2.text = mTitle

                    val res = yajizhu.optString("res")
                    if (res.isNotEmpty()) {
                        it.tvGossipTitle3.text = res.chunked(2).joinToString("    ")
                    }
                    }
                }
            }
            // The direction line keeps its old text when "str" is absent or empty.
            val dongnanxibei = v.optJSONObject("dongnanxibei")
            val mStr = dongnanxibei?.optString("str") ?: ""
            if (mStr.isNotEmpty()) {
                it.tvGossipTitle.text = mStr
            }
            renderGossip(v)
            // A missing array leaves that grid as it was.
            fillGods(mJiGodAdapter, yearJishen, v.optJSONArray("jishen"))
            fillGods(mFierceGodAdapter, yearXiongshen, v.optJSONArray("xiongshen"))
        }
    }

    /**
     * Fills the lists of a fresh GossipBean: per item, index 3 is the palace key, index 2 gets the
     * star, index 1 holds three names looked up in kaishanLi, index 0 gets the result, and
     * gossipTopList at the same index gets the flag.
     */
    private fun renderGossip(v: JSONObject) {
        val gossip = GossipBean()
        val jiuxing = v.optJSONObject("jiuxing")
        val kaishanLi = v.optJSONObject("kaishanLi")
        val taisuiTable = v.optJSONObject("taisuiTable")
        val four = taisuiTable?.optJSONObject("four")

        // 九星：键取末字作宫位（以“中”开头的取“中”）
        val perStars = HashMap<String, String>()
        // Keys sharing a last character overwrite each other, and the winner depends on HashMap
        // iteration order.
        jiuxing?.keys()?.forEach { key ->
            val idx = if (key.startsWith("中")) "中" else key.last().toString()
            perStars[idx] = jiuxing.optString(key)
        }

        // four: 三字值取中间字为键，对应 力士/博士/奏书/蚕室 标签
        val perFlags = HashMap<String, String>()
        if (four != null) {
            mapOf("lishi" to "力\n士", "boshi" to "博\n士", "zoushu" to "奏\n书", "canshi" to "蚕\n室")
                .forEach { (k, label) ->
                    val s = four.optString(k)
                    // A three-character value stores its label under the middle character; other
                    // lengths are skipped.
                    if (s.length == 3) perFlags[s.substring(1, 2)] = label
                }
        }

        gossip.gossipList?.forEachIndexed { index, item ->
            val first = item.getOrNull(3)?.text ?: return@forEachIndexed
            perStars[first]?.let { item.getOrNull(2)?.text = it }
            // The labeled run lets return@id abort only this kaishanLi step while the flag line
            // below still runs.
            run id@{
                kaishanLi ?: return@id
                val stars = item.getOrNull(1)?.text?.split(" ")?.filter { it.isNotBlank() } ?: return@id
                if (stars.size != 3) return@id
                // Missing names map to "", which fails the length check; ids "甲乙", "丙丁", "戊己"
                // render as "甲 丙 戊" over "乙 丁 己".
                val ids = stars.map { kaishanLi.optString(it, "") }
                if (ids.any { it.length < 2 }) return@id
                item.getOrNull(0)?.text = ids.joinToString(" ") { it.substring(0, 1) } + "\n" +
                        ids.joinToString(" ") { it.substring(1, 2) }
            }
            // Palaces without a flag get "", clearing any earlier label.
            gossip.gossipTopList?.getOrNull(index)?.text = perFlags[first] ?: ""
        }

        // 中宫星名显示在中心
        perStars["中"]?.let { gossip.centerText = it }
                // The finished bean is pushed in one call, after every palace and the center are
                // set.
                viewRoot?.layoutGossipView?.setGossipData(gossip)
    }

    /**
     * Builds cells in defs order; for duplicate JSON names the last one wins, and entries absent
     * from defs are dropped. Unmatched defs keep name and vip with empty word and text.
     */
    private fun fillGods(
        adapter: AlmanacJiGodAdapter,
        defs: List<Pair<String, Int>>,
        arr: JSONArray?
    ) {
        if (arr == null) return
        val map = LinkedHashMap<String, JSONObject>()
        // A non-object element makes getJSONObject throw a JSONException before the adapter is
        // cleared.
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            map[o.optString("name")] = o
        }
        adapter.clearAll()
        defs.forEach { (name, vip) ->
            val o = map[name]
            adapter.add(
                MonthGodCell(
                    name,
                    o?.optString("word") ?: "",
                    vip,
                    o?.optString("text") ?: "",
                    o?.optString("vip") ?: ""
                )
            )
        }
    }
}

/**
 * 设置分割线
 * @param dividerWidth     分割线的宽度
 * @param dividerColor     分割线的颜色
 */
fun RecyclerView.addCustomerItemDecoration(dividerWidth: Int = 1.dp2Px(),dividerColor: Int = R.color.orange_C47344) {
    // Removes only the decoration at index 0, so calling this again replaces a single earlier
    // divider rather than stacking a second one.
    if (itemDecorationCount != 0) {
        removeItemDecorationAt(0)
    }
    val itemDecoration = DividerItemDecoration(context, 2, dividerWidth, dividerColor)
    addItemDecoration(itemDecoration)
}

/*
 * Builds a Qi Men plate in two network steps and draws it into the bound views: an info card, an
 * hour grid, a 3×3 palace plate and the verdicts for the selected palace. QimenApi.dingju fixes
 * the chart for the host's time, and QimenApi.paipan then lays out the plate using the chosen
 * method. The cached dingJu is reused while the host time is unchanged, so switching method only
 * repeats the second step. Every request bumps seq, and a callback runs only if its captured value
 * still matches. Because lastPalaces and selGong are kept, a palace tap redraws the plate and
 * verdicts with no network call.
 */
package com.valdato.zeri.view

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.baselibrary.scale.TierText
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.dp2Px
import com.example.baselibrary.utils.recycleGridLayout
import com.zg.daycourse.core.QiMenDuan
import com.zg.daycourse.core.QiMenPalace
import com.zg.daycourse.core.QiMenResult
import com.zg.daycourse.core.QimenTables
import com.zg.daycourse.core.TwelveHourBean
import com.valdato.zeri.R
import com.valdato.zeri.adapter.SelectDayLessonAdapter
import com.valdato.zeri.api.QimenApi
import com.valdato.zeri.databinding.ViewQimenContentBinding
import com.valdato.zeri.fragment.addCustomerItemDecoration
import com.valdato.zeri.ui.scale.HlTier

/**
 * 奇门排盘请求与渲染。
 *
 * 横切能力经 [Host] 注入（存活判断 / 时间取值 / 坐山 / 十二时辰列表 / 换时辰回调）。
 */
class QiMenLayer(
    private val act: Activity,
    private val c: ViewQimenContentBinding,
    private val host: Host
) {
    /**
     * The position in this list is juFaSel, and the label at that position is what paipan
     * receives, e.g. index 1 sends "置闰".
     */
    private val juFa = listOf("拆补", "置闰", "阴阳")
    private var juFaSel = 0
    /**
     * This is reused only while its time equals host.qmTime(); show() clears it once the time
     * differs.
     */
    private var dingJu: QimenApi.DingJu? = null
    private var lastResult: QiMenResult? = null
    /**
     * Each request increments this, and onResult drops any callback whose captured value is no
     * longer the latest.
     */
    private var seq = 0
    /**
     * An empty value matches no verdict, so renderDuan hides the verdict section until a palace is
     * tapped.
     */
    private var selGong = "" // 当前选中的宫
    private var lastPalaces: List<QiMenPalace> = emptyList() // 用于选中联动重绘
    private var hoursAdapter: SelectDayLessonAdapter? = null
    private var hours: List<TwelveHourBean> = emptyList()

    /**
     * This maps the host's sitting mountain to a palace name, which render compares against each
     * palace's gong.
     */
    private fun zuoShanGong(): String = QimenTables.gongOfShan(host.qmShan())

    /** 清空本盘状态 */
    fun reset() {
        // juFaSel and seq are left untouched, so the chosen method survives a reset.
        dingJu = null; lastResult = null; lastPalaces = emptyList(); selGong = ""
    }

    /**
     * The result is truncated, e.g. at density 2.75, dp(9) = 24.75 becomes 24.
     */
    private fun dp(v: Int) = (v * act.resources.displayMetrics.density).toInt()
    private fun color(id: Int) = ContextCompat.getColor(act, id)

    /** 两阶段：① 定局 → ② 排盘；同一时间的定局结果复用 */
    fun show() {
        buildJuFa()
        renderShell()
        val time = host.qmTime()
        // When the cached result's time still matches, the plate is requested directly; otherwise
        // the run block starts dingju and returns early.
        val dj = dingJu?.takeIf { it.time == time } ?: run {
            dingJu = null              // 时间已变，需重新定局
            // A later show() or requestPlate() raises seq again, which makes this callback's
            // result be discarded.
            val mySeq = ++seq
            setStatus("排盘中…")
            QimenApi.dingju(time, { dj ->
                onResult(mySeq) {
                    dingJu = dj
                    // The shell is redrawn so the pillars and void branches from the new dingJu
                    // appear before the plate arrives.
                    renderShell()       // 定局到后刷新基本信息
                    requestPlate(dj)
                }
            }, { e -> onResult(mySeq) { setStatus(e, true) } })
            return
        }
        requestPlate(dj)
    }

    /** ② 仅排盘：传定局 + 局法 */
    private fun requestPlate(dj: QimenApi.DingJu) {
        // Raising seq here also supersedes any dingju callback still pending from show().
        val mySeq = ++seq
        setStatus("排盘中…")
        QimenApi.paipan(dj, juFa[juFaSel], { r -> onResult(mySeq) { render(r) } },
            { e -> onResult(mySeq) { setStatus(e, true) } })
    }

    private fun onResult(mySeq: Int, run: () -> Unit) {
        // Both the liveness check and the seq check run on the UI thread, e.g. after two quick
        // method taps (seq 3 then 4), the reply for 3 is ignored.
        act.runOnUiThread { if (host.qmAlive() && mySeq == seq) run() }
    }

    private fun setStatus(msg: String, isError: Boolean = false) {
        // An empty message hides the legend; render passes "" once a plate has been drawn.
        c.qmLegend.visibility = if (msg.isEmpty()) View.GONE else View.VISIBLE
        c.qmLegend.text = msg
        c.qmLegend.setTextColor(color(if (isError) R.color.qm_duty else R.color.qm_label))
    }

    /** 局法分段选择：首次创建选项，之后只刷新选中态 */
    private fun buildJuFa() {
        val box = c.qmIncXiangxuan.qmJufBox
        // The chips are created only while the box is empty; later calls just restyle them by
        // juFaSel.
        if (box.childCount == 0) {
            juFa.forEachIndexed { i, label ->
                val chip = TextView(act).apply {
                    text = label; textSize = 11.5f; gravity = Gravity.CENTER
                    setPadding(dp(9), dp(3), dp(9), dp(3))
                    setOnClickListener {
                        if (juFaSel != i) {
                            juFaSel = i
                            buildJuFa()
                            // If the cached chart still fits the host time, only the plate is
                            // redone; otherwise show() runs both steps.
                            val dj = dingJu?.takeIf { it.time == host.qmTime() }
                            if (dj != null) requestPlate(dj) else show()
                        }
                    }
                }
                box.addView(chip)
            }
        }
        (0 until box.childCount).forEach { i ->
            (box.getChildAt(i) as? TextView)?.let { tv ->
                val sel = i == juFaSel
                if (sel) tv.setBackgroundResource(R.drawable.bg_qimen_seg_on) else tv.background = null
                tv.setTextColor(Color.parseColor(if (sel) "#FFFFFF" else "#8C6F5E"))
                tv.setTypeface(Typeface.SERIF, if (sel) Typeface.BOLD else Typeface.NORMAL)
            }
        }
    }

    private fun buildHoursGrid(list: List<TwelveHourBean>) {
        val rc = c.qmHoursRc
        // An empty list hides the grid and leaves the stored hours and adapter as they were.
        if (list.isEmpty()){
            rc.visibility = View.GONE
            return
        }
        rc.visibility = View.VISIBLE
        // The click lambda is created only once, so it reads this field to see the latest list.
        hours = list
        if (hoursAdapter == null) {
            hoursAdapter = SelectDayLessonAdapter().apply {
                // The tap is compared with the host's selected index, not with the beans'
                // isSelected flags.
                onItemClick = { _, pos, _ ->
                    val idx = pos.toInt()
                    if (idx != host.qmSelectIndex()) {
                        // All flags are cleared and then one is set; getOrNull skips an index
                        // outside the list.
                        hours.forEach { it.isSelected = false }
                        hours.getOrNull(idx)?.isSelected = true
                        notifyDataSetChanged()
                        host.onQmPickHour(idx)
                    }
                }
            }
            // The 4-column layout and the decoration are added only when the adapter is first
            // created, so the decoration is not stacked on later calls.
            rc.recycleGridLayout(hoursAdapter!!, 4)
            rc.addCustomerItemDecoration(1.dp2Px())
        }
        hoursAdapter?.run {
            addList(list)
        }
    }

    /** 3×3 盘：列宽均分 + 固定格高 */
    private fun buildPlate(palaces: List<QiMenPalace>) {
        // The whole plate is rebuilt on every call, including a change of selection.
        c.qmPlate.removeAllViews()
        val gap = dp(1).coerceAtLeast(1)
        // ★ 宫格高 = 格宽 × 比例（格宽已等分、随屏自适应；保持宫格接近正方形）
        val cellHeight = (((UiScale.contentWidthPx(act) - dp(29) - gap * 2) /3f) * 0.88f).toInt()
        val tier = HlTier.k(act, 1.2f)
        // Any tier other than 1 scales the height, e.g. 289 × 1.2 = 346.
        var cellH = if (tier == 1f) cellHeight else (cellHeight * tier).toInt()
        for (r in 0 until 3) {
            val row = LinearLayout(act).apply { orientation = LinearLayout.HORIZONTAL }
            for (cIdx in 0 until 3) {
                val card = act.layoutInflater.inflate(R.layout.item_qimen_palace, row, false)
                // Cells are filled row by row; a missing palace binds null and becomes a blank
                // cell that still holds its space.
                bindPalace(card, palaces.getOrNull(r * 3 + cIdx))
                // ★ 字号档位缩放：格内文案按 tier 放大
                TierText.apply(card, 1.2f)
                // A width of 0 with weight 1 splits the row into three equal columns; only the
                // first two get a gap after them.
                card.layoutParams = LinearLayout.LayoutParams(0, cellH, 1f).apply {
                    if (cIdx < 2) marginEnd = gap
                }
                row.addView(card)
            }
            // Only the first two rows get a bottom gap, so the plate keeps an even 1-dp grid.
            c.qmPlate.addView(row, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { if (r < 2) bottomMargin = gap })
        }
    }

    private fun bindPalace(v: View, p: QiMenPalace?) {
        // The inflated layout must contain both qm_normal and qm_center, or these lookups throw.
        val normal = v.findViewById<View>(R.id.qm_normal)!!
        val center = v.findViewById<View>(R.id.qm_center)!!
        if (p == null) {
            // INVISIBLE keeps the cell's size, so the grid does not shift.
            normal.visibility = View.INVISIBLE
            center.visibility = View.GONE; return
        }
        if (p.isCenter) {
            normal.visibility = View.GONE
            center.visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.qm_c_fu).text = p.centerFu
            v.findViewById<TextView>(R.id.qm_c_shi).text = p.centerShi
            v.findViewById<TextView>(R.id.qm_c_ju).text = p.centerJu
            // The centre cell is never clickable, so selectGong never receives the centre palace.
            v.setOnClickListener(null)
            v.isClickable = false
            return
        }
        center.visibility = View.GONE
        normal.visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.qm_shen).text = p.shen
        v.findViewById<TextView>(R.id.qm_men).apply {
            text = p.men
            // The duty colour marks the zhi shi door here, and the zhi fu star below.
            setTextColor(color(if (p.isZhiShi) R.color.qm_duty else R.color.qm_men))
        }
        v.findViewById<TextView>(R.id.qm_xing).apply {
            text = p.xing
            setTextColor(color(if (p.isZhiFu) R.color.qm_duty else R.color.qm_xing))
        }
        v.findViewById<TextView>(R.id.qm_tian).text = p.tianGan
        v.findViewById<TextView>(R.id.qm_di).text = p.diGan
        v.findViewById<View>(R.id.qm_kong).visibility = if (p.isKong) View.VISIBLE else View.GONE
        v.findViewById<View>(R.id.qm_ma).visibility = if (p.isMa) View.VISIBLE else View.GONE
        v.findViewById<View>(R.id.qm_zuoshan).visibility = if (p.isZuoShan) View.VISIBLE else View.GONE
        // The selected palace gets the highlight drawable, and every other palace gets the plain
        // cell colour.
        if (p.gong == selGong) v.setBackgroundResource(R.drawable.bg_qimen_cell_sel)
        else v.setBackgroundColor(color(R.color.qm_cell_bg))
        v.setOnClickListener { selectGong(p.gong) }
    }

    /** 断语子条：◆ 前缀 + 名称:正文，经 VerdictSpan 处理 */
    private fun duanItemView(name: String, body: String) =
        TextView(act).apply {
            // When name is empty, only the body follows the ◆ marker.
            text = VerdictSpan.apply(act, if (name.isEmpty()) "◆ $body" else "◆ $name:$body")
            textSize = 14f
            setTextColor(color(R.color.black_32))
            setLineSpacing(dp(6).toFloat(), 1f); setPadding(0, dp(8), 0, dp(8))
        }

    private fun selectGong(gong: String) {
        // A repeated tap on the same palace, or a palace with an empty gong, causes no rebuild.
        if (gong.isEmpty() || gong == selGong) return
        selGong = gong
        buildPlate(lastPalaces)                          // 重绘以更新选中高亮
        // Verdicts are redrawn only once a plate result exists.
        lastResult?.let { renderDuan(it.duanyu) }
    }

    private fun renderDuan(list: List<QiMenDuan>) {
        // Only the first verdict whose gong matches is shown; if none matches, the section is
        // hidden and cleared.
        val sel = list.firstOrNull { it.gong == selGong }
        c.qmDuanWrap.visibility = if (sel == null) View.GONE else View.VISIBLE
        if (sel == null) {
            c.qmDuanList.removeAllViews(); return
        }
        c.qmDuanGong.text = "[${sel.gong}宫-方位:${sel.fangwei}]"
        c.qmDuanList.removeAllViews()
        sel.items.forEach { c.qmDuanList.addView(duanItemView(it.name, it.text)) }
    }

    private fun renderShell() {
        val cardBg = ContextCompat.getColor(act, R.color.red_FFF8F3)
        val zx = c.qmIncZuoxiang; val zxplaque = host.qmPrincipal()
        // An empty principal hides the card.
        c.qmIncZuoxiang.layoutItem.visibility =
            if (zxplaque.isEmpty()) View.GONE else View.VISIBLE
        LiuPaiCard.setCardLp(act, zx.layoutItem); zx.layoutItem.setBackgroundColor(cardBg)
        zx.tvTitle.text = zxplaque
        // 基本信息：公历/农历、课格、旬空
        val sz = dingJu?.sizhu
        val xx = c.qmIncXiangxuan.apply {
            LiuPaiCard.setCardLp(act, layoutItem); layoutItem.setBackgroundColor(cardBg)
        }
        val (solar, lunar) = host.qmSolarLunr()
        val txt = buildString {
            append("公元：${solar}\n农历：${lunar}")
            // 四柱干支，四柱齐全才显示课格
            val parts = listOf(
                "${sz?.yearGan ?: ""}${sz?.yearZhi ?: ""}",
                "${sz?.monthGan ?: ""}${sz?.monthZhi ?: ""}",
                "${sz?.dayGan ?: ""}${sz?.dayZhi ?: ""}",
                "${sz?.hourGan ?: ""}${sz?.hourZhi ?: ""}"
            ).filter { it.isNotBlank() }
            val title = if (parts.size == 4) "课格：${parts.joinToString("  ")}" else null
            if (parts.size == 4) append("\n$title")
            // 旬空
            val dk = sz?.dayKong; val hk = sz?.hourKong
            // The void line appears if either value is present, and a missing one is left blank.
            if (!dk.isNullOrEmpty() || !hk.isNullOrEmpty()) {
                append("\n旬空：日 ${dk ?: ""}　时 ${hk ?: ""}")
            }
        }
        xx.tvContent.text = txt
        val hs = host.qmHours()
        // renderShell runs in show, after dingju and after each plate, so the hour grid is
        // refreshed each time.
        c.qmHoursWrap.visibility = if (hs.isNotEmpty()) View.VISIBLE else View.GONE
        buildHoursGrid(hs)
    }

    /** 排盘结果渲染：3×3 盘 + 断语；基本信息由 renderShell 渲染 */
    private fun render(d: QiMenResult) {
        lastResult = d
        // 坐山所在宫打上坐山标记
        val zz = zuoShanGong()
        // copy marks the palace that matches the sitting mountain; d.palaces keeps its original
        // items.
        lastPalaces = d.palaces.map { if (it.gong == zz) it.copy(isZuoShan = true) else it }
        // The shell is drawn before the plate, and the legend is cleared only after the plate is
        // built.
        renderShell() // 基本信息/时辰网格
        buildPlate(lastPalaces)
        setStatus("")
        renderDuan(d.duanyu)
    }

    /**
     * qmAlive is checked before every callback runs, qmTime is compared with DingJu.time, and
     * qmSelectIndex gates hour taps.
     */
    interface Host {
        fun qmAlive(): Boolean
        fun qmTime(): String
        fun qmShan(): String
        fun qmHours(): List<TwelveHourBean>
        fun qmSelectIndex(): Int
        fun qmPrincipal(): String
        fun qmSolarLunr(): Pair<String, String>
        fun onQmPickHour(pos: Int)
    }
}

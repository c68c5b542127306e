/*
 * Pure page rules for a four-tab detail view. They turn RiKeResult, ZuoZaoZaoXiangResp and
 * ZuoZaoChiYan data into DayCourseFateBean card lists, all built through the private card helper.
 * The ZaoXiang tab has a fixed call order: zaoxiangParams decides whether a request is possible,
 * zaoxiangState folds that result, the response and a failure flag into one state, and
 * zaoxiangPage and showZaoXiangRetry render from that state. isCurrent lets the caller discard
 * stale responses. applyChiYanToTable and applyHourChiYan change the beans passed in rather than
 * returning new ones.
 */
package com.valdato.zeri.zeri

import com.google.gson.Gson
import com.zg.daycourse.core.CourseResBean
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.QianKunBean
import com.zg.daycourse.core.RiKeResult
import com.zg.daycourse.core.TwelveHourBean
import com.zg.daycourse.core.rikeSections
import com.zg.daycourse.core.vipSegmentOf

/**
 * 作灶详情页的纯规则：四 tab 页面构造、灶向参数拼装、请求防串。
 * 无 Android 依赖，可单测。
 */
object ZuoZaoDetailRules {

    /**
     * These indices follow the order of TABS, and showZaoXiangRetry compares the current tab
     * against PAGE_ZAOXIANG.
     */
    const val PAGE_ZAOWEI = 0
    const val PAGE_ZAOXIANG = 1
    const val PAGE_KUIZHU = 2
    const val PAGE_ZHUSHI = 3

    val TABS = listOf("灶位", "灶向", "馈主", "主事")

    const val NO_ZAOXIANG = "未填灶向"
    const val NO_KUIZHU = "未填馈主"
    const val NO_ZHUSHI = "未填主事"

    /** 灶向接口进行中／失败时，「灶向」卡里那一行占位文案。 */
    const val ZAOXIANG_LOADING = "正在加载灶向吉凶…"
    const val ZAOXIANG_FAILED = "灶向吉凶加载失败，请点下方「重试」"

    /** 灶向加载四态：无灶向 ／ 进行中 ／ 失败（可点重试）／ 已就绪。 */
    enum class ZaoXiangState { NO_XIANG, LOADING, FAILED, READY }

    /** 赤眼等级为「上吉」或「次吉」时算吉。 */
    fun isChiYanJi(grade: String?): Boolean {
        val g = grade?.trim()
        return g == "上吉" || g == "次吉"
    }

    /** 赤眼类型 → 星神表里的标记「赤眼·类型」；类型为空则返回空串。 */
    fun chiYanToken(type: String?): String {
        val t = type?.trim() ?: ""
        return if (t.isNotEmpty()) "赤眼·$t" else ""
    }

    /** 在日辰星神表第 3、4 行（日、时）追加赤眼标记；已存在则不重复追加。 */
    fun applyChiYanToTable(rows: List<CourseResBean>, c: ZuoZaoChiYan?) {
        // Rows 2 and 3 are indexed below, so a table with fewer than four rows is left unchanged
        // without any error.
        if (c == null || rows.size < 4) return
        fun put(bean: CourseResBean, type: String?, grade: String?) {
            val token = chiYanToken(type)
            if (token.isEmpty()) return
            // Tokens are appended with a trailing space and checked by splitting on a single
            // space, so calling this twice on the same rows adds each token only once.
            if (token in bean.jiXing.split(" ") || token in bean.xiongXing.split(" ")) return
            // Any grade other than the two good ones goes to xiongXing, including null and blank
            // grades.
            if (isChiYanJi(grade)) {
                bean.jiXing = bean.jiXing + token + " "
            } else {
                bean.xiongXing = bean.xiongXing + token + " "
            }
        }
        put(rows[2], c.day_red_eye_type, c.day_red_eye_grade)
        put(rows[3], c.hour_red_eye_type, c.hour_red_eye_grade)
    }

    /** 日、时赤眼图各成一行文案，按吉／凶分到两个列表。 */
    fun chiYanStarRows(c: ZuoZaoChiYan?, dayGz: String?, hourGz: String?): Pair<List<String>, List<String>> {
        if (c == null) return emptyList<String>() to emptyList()
        val ji = ArrayList<String>()
        val xiong = ArrayList<String>()
        fun put(gz: String?, label: String, type: String?, grade: String?) {
            val t = type?.trim() ?: ""
            if (t.isEmpty()) return
            val g = grade?.trim() ?: ""
            // With dayGz "甲子", type "T" and grade "G", this builds "甲子日作灶赤眼图为T，G。". A blank grade
            // keeps both punctuation marks and counts as bad.
            val line = "${gz ?: ""}${label}作灶赤眼图为$t，$g。"
            if (isChiYanJi(g)) ji.add(line) else xiong.add(line)
        }
        put(dayGz, "日", c.day_red_eye_type, c.day_red_eye_grade)
        put(hourGz, "时", c.hour_red_eye_type, c.hour_red_eye_grade)
        return ji to xiong
    }

    /** 灶向接口参数；无灶向或无时间 → null。馈主／主事出生年有效才带上。 */
    fun zaoxiangParams(time: String, zaoXiang: String?, kuizhuYear: String?, zhushiYear: String?): Map<String, Any>? {
        val xiang = ZuoZaoListRules.xiangOf(zaoXiang)
        // A null return means no request should be made; callers pass its non-null status to
        // zaoxiangState as hasParams.
        if (xiang.isEmpty() || time.isBlank()) return null
        val ky = BirthYear.yearOf(kuizhuYear)
        val zy = BirthYear.yearOf(zhushiYear)
        val map = mutableMapOf<String, Any>("time" to time, "xiang" to xiang)
        if (ky.isNotEmpty()) map["kuizhu_year"] = ky
        if (zy.isNotEmpty()) map["zhushi_year"] = zy
        return map
    }

    /**
     * The checks run in a set order: NO_XIANG beats everything, and a non-null resp beats the
     * failed flag, so a response still reads READY even if failed is set.
     */
    fun zaoxiangState(hasParams: Boolean, resp: ZuoZaoZaoXiangResp?, failed: Boolean): ZaoXiangState = when {
        !hasParams -> ZaoXiangState.NO_XIANG
        resp != null -> ZaoXiangState.READY
        failed -> ZaoXiangState.FAILED
        else -> ZaoXiangState.LOADING
    }

    /** 灶向 tab 的加载页：仅「已就绪」渲染真实灶向卡，其余三态给占位文案。 */
    fun zaoxiangPage(
        state: ZaoXiangState,
        resp: ZuoZaoZaoXiangResp?,
        isVip: Boolean,
    ): List<DayCourseFateBean> = when (state) {
        // If READY comes with a null resp, zaoxiangSections returns an empty list and no card is
        // shown.
        ZaoXiangState.READY      -> zaoxiangSections(resp, isVip)
        ZaoXiangState.NO_XIANG  -> listOf(card("灶向", listOf(QianKunBean(NO_ZAOXIANG))))
        ZaoXiangState.LOADING   -> listOf(card("灶向", listOf(QianKunBean(ZAOXIANG_LOADING))))
        ZaoXiangState.FAILED    -> listOf(card("灶向", listOf(QianKunBean(ZAOXIANG_FAILED))))
    }

    /** 灶向 tab 且加载失败时显示重试钮。 */
    fun showZaoXiangRetry(tab: Int, state: ZaoXiangState): Boolean =
        tab == PAGE_ZAOXIANG && state == ZaoXiangState.FAILED

    /**
     * 守卫：当前页尚健在、所请 time 仍是 currentTime 时接数据；time 变了或页已销毁 → 丢弃，
     * 免越接越乱、也免给已死的页面动刀。
     */
    fun isCurrent(requestedTime: String, currentTime: String, pageGone: Boolean): Boolean =
        !pageGone && requestedTime == currentTime

    /** 论六神：年月日时四柱各一行，缺者丢弃（不占位）。 */
    fun liushenRows(res: RiKeResult?): List<QianKunBean> {
        // A null result or null lunliushen yields no rows. Missing pillars are dropped by
        // mapNotNull, so anywhere from zero to four rows can come back.
        val ls = res?.lunliushen ?: return emptyList()
        return listOf(
            "年柱" to ls.year,
            "月柱" to ls.month,
            "日柱" to ls.day,
            "时柱" to ls.hour,
        ).mapNotNull { (p, s) ->
            s?.let {
                // Null fields become empty strings, so a pillar with only normal set reads
                // "年柱,normal。".
                QianKunBean(
                    "$p${it.ssmc ?: ""}," +
                        "${it.normal ?: ""}。${it.vip ?: ""}",
                    ""
                  )
            }
        }
    }

    /** 馈主 tab；无馈主出生年给固定文案。 */
    fun kuizhuSections(res: RiKeResult?, kuizhuYear: String?, isVip: Boolean, isGolden: Boolean): List<DayCourseFateBean> {
        val y = BirthYear.yearOf(kuizhuYear)
        // The birth-year check runs before the null check on res, so an invalid year shows the
        // placeholder even when res is null. A valid year with a null res gives an empty list.
        if (y.isEmpty()) return listOf(card("馈主", listOf(QianKunBean(NO_KUIZHU))))
        res ?: return emptyList()
        val nian = res.zhushi_ganzhi?.ganzhi_year ?: ""
        // The six-spirits card is always appended, and card fills it with "无" when liushenRows is
        // empty.
        return rikeSections(res, "馈主${nian}吉星", "馈主${nian}凶星", isVip, isGolden).toMutableList()
            .apply { add(card("论馈主六神", liushenRows(res))) }
    }

    /** 主事 tab；传入的主事出生年无效时给固定文案。 */
    fun zhushiSections(
        res: RiKeResult?,
        shishen: RiKeResult?,
        isVip: Boolean,
        isGolden: Boolean,
        zhushiYear: String? = null,
    ): List<DayCourseFateBean> {
        // A null zhushiYear skips this check entirely; only a non-null value that yearOf rejects
        // gives the placeholder.
        if (zhushiYear != null && BirthYear.yearOf(zhushiYear).isEmpty()) {
            return listOf(card("主事", listOf(QianKunBean(NO_ZHUSHI))))
        }
        res ?: return emptyList()
        val nian = res.zhushi_ganzhi?.ganzhi_year ?: ""
        return rikeSections(res, "主事${nian}吉星", "主事${nian}凶星", isVip, isGolden).toMutableList()
            .apply {
                val ss = liushenRows(shishen)
                // Unlike the kuizhu tab, the card is skipped when shishen yields no rows.
                if (ss.isNotEmpty()) add(card("论主事六神", ss))
            }
    }

    /** 年月日时四柱的六神名；任一缺失则返回空列表。 */
    fun shishenHeader(res: RiKeResult?): List<String> {
        val ls = res?.lunliushen ?: return emptyList()
        val four = listOf(ls.year, ls.month, ls.day, ls.hour).map { it?.ssmc?.trim() ?: "" }
        // All four names must be present; a single blank pillar empties the whole header.
        return if (four.any { it.isEmpty() }) emptyList() else four
    }

    /** 解析取水土吉方；坏/缺 → 空列表，永不抛。 */
    fun parseQuShuiTu(body: String?): List<ZuoZaoQuShuiTu> {
        if (body.isNullOrBlank()) return emptyList()
        // Any parse exception becomes an empty list, and entries lacking name or fang are removed
        // before the rows are formatted.
        return try {
            Gson().fromJson(body, ZuoZaoQuShuiTuHolder::class.java)?.qushuitu
                ?.filter { !it.name.isNullOrBlank() && !it.fang.isNullOrBlank() }
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** 灶向一条 → 一行；normal 为空则不出行。 */
    private fun row(item: ZuoZaoZaoXiangItem, isVip: Boolean): QianKunBean? {
        val n = item.normal?.trim() ?: ""
        if (n.isEmpty()) return null
        return QianKunBean(n, vipSegmentOf(item.vip, null, isVip, false))
    }

    /**
     * 灶向 tab：zhenlumagui + shensha 合并，按 jx 是否为「凶」分吉、凶两卡。
     */
    fun zaoxiangSections(resp: ZuoZaoZaoXiangResp?, isVip: Boolean): List<DayCourseFateBean> {
        resp ?: return emptyList()
        val all = (resp.zhenlumagui ?: emptyList()) + (resp.shensha ?: emptyList())
        // A null jx or any value other than "凶" counts as good. Within each card, zhenlumagui
        // items come before shensha items, and items with a blank normal are dropped by row.
        val jixing = all.filter { it.jx?.trim() != "凶" }.mapNotNull { row(it, isVip) }
        val xiongxing = all.filter { it.jx?.trim() == "凶" }.mapNotNull { row(it, isVip) }
        return listOf(
            card("灶向吉星吉神", jixing),
            card("灶向凶星凶神", xiongxing),
        )
    }

    /** 取水土吉方每条一行：「名 方(by)」。 */
    fun quShuiTuRows(list: List<ZuoZaoQuShuiTu>): List<String> =
        list.map { "${it.name} ${it.fang}${it.by?.takeIf { n -> n.isNotBlank() }?.let { b -> "($b)" } ?: ""}" }

    /** 按时辰地支把赤眼图标到十二时辰上；有任一时辰变动则返回 true。 */
    fun applyHourChiYan(hours: List<TwelveHourBean>?, chart: List<ZuoZaoChiYanCell>?): Boolean {
        if (hours.isNullOrEmpty()) return false
        // associateBy keeps the last cell for a repeated branch, and cells with a blank branch are
        // skipped.
        val byBranch = (chart ?: emptyList())
            .filter { !it.branch.isNullOrBlank() }
            .associateBy { it.branch!!.trim() }
        var changed = false
        for (bean in hours) {
            // Only the first character of the hour title is used as the branch key.
            val cell = byBranch[bean.title.take(1)]
            val mark = cell?.type?.trim() ?: ""
            // The grade is cleared when there is no mark, so a stale grade is not left on an hour
            // that lost its mark.
            val grade = if (mark.isNotEmpty()) cell?.grade?.trim() ?: "" else ""
            // Unchanged hours are skipped, so the return value is true only when at least one bean
            // actually changed.
            if (bean.chiyanMark == mark && bean.chiyanGrade == grade) continue
            bean.chiyanMark = mark
            bean.chiyanGrade = grade
            changed = true
        }
        return changed
    }

    /** 标题：供卡外 header 与卡内标题共用。 */
    const val TITLE_ZAOWEI_JI = "灶位吉星吉神"
    const val TITLE_ZAOWEI_XIONG = "灶位凶星凶神"
    const val TITLE_DAOXIANG_JI = "灶向吉星吉神"
    const val TITLE_DAOXIANG_XIONG = "灶向凶星凶神"
    const val TITLE_QUSHUITU = "取水土吉方"

    /** 组一张卡；行空则补「无」，免卡片秃空。 */
    private fun card(title: String, rows: List<QianKunBean>): DayCourseFateBean {
        // Empty rows become a single "无" row, so every card has at least one line.
        val sections = (rows.ifEmpty { listOf(QianKunBean("无")) }).toMutableList()
        return DayCourseFateBean(viewType = 6, nacaiTitle = title, qiankunList = sections)
    }
}

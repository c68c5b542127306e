/*
 * Turns RiKeResult and YixiResult data into display beans. The section helper builds every titled
 * list bean with viewType 6, and it puts in one placeholder row when the list is empty. The row
 * builders flatten loosely typed maps and lists into QianKunBean rows and skip rows that have no
 * normal text. mergeShanJiaInto then folds extra sections into existing ones, matching them only
 * by nacaiTitle. siZhuTable and duiLiaoSection build the four-pillar table and a viewType 9 text
 * bean.
 */
package com.zg.daycourse.core

/**
 * 从晨的区段构造：把日课 / 易系结果转换为 [DayCourseFateBean] 区段。
 *
 *  - 纯函数，不碰 Context / 网络 / 磁盘。
 *  - 列表无内容时一律塞一个占位 `QianKunBean("无")`。
 */

private const val PLACEHOLDER = "无"

/** 构造带标题的区段 bean；空行以占位填充。 */
private fun section(title: String, rows: List<QianKunBean>): DayCourseFateBean {
    // Copies the rows, so the bean never shares the caller's list.
    val safe = if (rows.isEmpty()) mutableListOf(QianKunBean(PLACEHOLDER)) else rows.toMutableList()
    return DayCourseFateBean(viewType = 6, nacaiTitle = title, qiankunList = safe)
}

/** 乾命在前排列的类型。 */
val QIAN_FIRST_TYPES: Set<DayCourseEnum> = setOf(DayCourseEnum.NACAI)

/** 空列表时返回只含占位行的列表，否则返回可变副本。 */
private fun noneIfEmpty(list: List<QianKunBean>): MutableList<QianKunBean> =
    if (list.isEmpty()) mutableListOf(QianKunBean(PLACEHOLDER)) else list.toMutableList()

/**
 * 解析 `Any?` 形态的吉星表：值为 List，元素为含 `normal` / `vip` / `vvip` 的 Map。
 * 跳过 normal 为空的行，按出现顺序去重。
 */
fun buildQianKunListAny(map: Map<String, Any?>?, isVip: Boolean, isGolden: Boolean): List<QianKunBean> =
    (map?.values?.asSequence().orEmpty()
        .filterIsInstance<List<*>>()
        .flatten()
        .filterIsInstance<Map<*, *>>()
        .mapNotNull { row -> (row["normal"] as? String)?.takeIf { it.isNotEmpty() }?.let {
            // Only rows whose normal is a non-empty String survive. toSet then drops rows that are
            // equal under QianKunBean's equals, keeping first-seen order.
            QianKunBean(it, vipSegmentOf(row["vip"] as? String, row["vvip"] as? String, isVip, isGolden))
        } }
        .toSet())
        .toList()

/** 日课 → 吉星 / 凶星两段。 */
fun rikeSections(
    bean: RiKeResult, jiTitle: String, xiongTitle: String,
    isVip: Boolean, isGolden: Boolean,
): List<DayCourseFateBean> = listOf(
    section(jiTitle,    buildQianKunListAny(bean.jixing, isVip, isGolden)),
    section(xiongTitle, buildQianKunList(bean.xiongxing, isVip, isGolden)),
)

/**
 * 易系 → 吉 / 凶两段。
 *
 * - 吉段：year/month/day/hour 四柱的 jixing 行（normal 非空）。
 * - 凶段：四柱与 zonghe_res 的 xiongxing 行，再追加 zonghe_res.keshan。
 */
fun yixiSections(
    bean: YixiResult, jiTitle: String, xiongTitle: String,
    isVip: Boolean, isGolden: Boolean,
): List<DayCourseFateBean> {
    // Rows are not deduplicated here, unlike in buildQianKunListAny.
    val jis = mutableListOf<QianKunBean>()
    val xs  = mutableListOf<QianKunBean>()
    fun add(target: MutableList<QianKunBean>, items: List<YiXiJiXing>?) {
        items?.forEach {
            // Null and empty normal values are both skipped.
            if (!it.normal.isNullOrEmpty()) target += QianKunBean(it.normal, tieredTextOf(it, isVip, isGolden))
        }
    }
    // Order matters for display: auspicious rows run year to hour, while inauspicious rows run
    // year to hour, then zonghe_res.
    add(jis, bean.year_res?.jixing);  add(xs, bean.year_res?.xiongxing)
    add(jis, bean.month_res?.jixing); add(xs, bean.month_res?.xiongxing)
    add(jis, bean.day_res?.jixing);   add(xs, bean.day_res?.xiongxing)
    add(jis, bean.hour_res?.jixing);  add(xs, bean.hour_res?.xiongxing)
    add(xs, bean.zonghe_res?.xiongxing)
    // keshan rows are added after all xiongxing rows, with an empty vip text.
    bean.zonghe_res?.keshan?.forEach { xs += QianKunBean(it, "") }
    return listOf(section(jiTitle, jis), section(xiongTitle, xs))
}

/** [RiKeResult.canjiarenjibi] 中各行的 normal 组成一段；无内容时返回 null。 */
fun jibiSection(bean: RiKeResult, title: String): DayCourseFateBean? {
    // Unlike the list builders, an empty normal string is kept here, and only a missing or
    // non-String normal skips the row.
    val rows = mutableListOf<QianKunBean>()
    (bean.canjiarenjibi as? Map<*, *>)?.values
        ?.filterIsInstance<List<*>>()
        ?.flatten()
        ?.forEach { row ->
            rows += QianKunBean((row as? Map<*, *>)?.get("normal") as? String ?: return@forEach, "")
        }
    // Returns null instead of a placeholder section, so the caller can leave the section out
    // entirely.
    return if (rows.isNotEmpty()) section(title, rows) else null
}
/**
 * Keeps duplicates; zhenLuGuiSection removes them when merging with the suigui entries.
 */
fun mingguiVvipOf(bean: RiKeResult): List<String> =
    bean.mingguidaoshan.orEmpty().mapNotNull { it.vvip }

/** [RiKeResult.suiguidaoshan] 全部 vvip 段落，按出现顺序去重。 */
fun suiguiVvipOf(bean: RiKeResult): List<String> =
    bean.suiguidaoshan?.values.orEmpty()
        .flatMap { it.orEmpty().mapNotNull { r -> r.vvip } }
        .toCollection(linkedSetOf()).toList()

/** 明贵与岁贵的 vvip 段合并去重为一段。 */
fun zhenLuGuiSection(title: String, minggui: List<String>, suigui: List<String>): DayCourseFateBean =
    section(title, (minggui + suigui).toCollection(linkedSetOf()).map { QianKunBean(it, "") })

/** 日课 → 轮流神（年/月/日/时四柱，缺失的柱跳过）。 */
fun liuShenSection(bean: RiKeResult?, title: String): DayCourseFateBean {
    val rows = mutableListOf<QianKunBean>()
    fun add(label: String, x: LunLiuShenBean?) {
        if (x == null) return
        // Example: label "年柱", ssmc "A", normal "B", vip null gives "年柱A,B。".
        rows += QianKunBean("$label${x.ssmc},${x.normal}。" + (x.vip ?: ""), "")
    }
    add("年柱", bean?.lunliushen?.year)
    add("月柱", bean?.lunliushen?.month)
    add("日柱", bean?.lunliushen?.day)
    add("时柱", bean?.lunliushen?.hour)
    // A null bean skips all four pillars, so the section shows only the placeholder row.
    return section(title, rows)
}

/**
 * 乾坤 → 4 段布局 `乾命吉星 / 乾命凶星 / 坤命吉星 / 坤命凶星`。
 *
 * [qianFirst] 为 false 时坤命两段在前。
 */
fun qianKunSections(
    qian: RiKeResult?, kun: RiKeResult?,
    qianFirst: Boolean,
    isVip: Boolean, isGolden: Boolean,
): List<DayCourseFateBean> {
    val qJi  = section("乾命吉星",  buildQianKunListAny(qian?.jixing, isVip, isGolden))
    val qX   = section("乾命凶星",  buildQianKunList(qian?.xiongxing, isVip, isGolden))
    val kJi  = section("坤命吉星",  buildQianKunListAny(kun?.jixing, isVip, isGolden))
    val kX   = section("坤命凶星",  buildQianKunList(kun?.xiongxing, isVip, isGolden))
    // All four sections are always built; a null qian or kun yields placeholder sections, not
    // missing ones.
    return if (qianFirst) listOf(qJi, qX, kJi, kX) else listOf(kJi, kX, qJi, qX)
}

/** [YixiResult] → 四柱（年/月/日/时）行：干支 / 吉神 / 凶神 / li。 */
fun siZhuTable(bean: YixiResult): List<CourseResBean> {
    // Each name gets a trailing space, so ["a","b"] becomes "a b ".
    val g = bean.ganzhi
    return listOf(
        CourseResBean("${g?.ganzhi_year}年",  bean.year_res?.jishen.orEmpty().joinToString("") { "$it " }, bean.year_res?.xiongshen.orEmpty().joinToString(""){ "$it " }, bean.year_res?.li ?: ""),
        CourseResBean("${g?.ganzhi_month}月", bean.month_res?.jishen.orEmpty().joinToString("") { "$it " }, bean.month_res?.xiongshen.orEmpty().joinToString(""){ "$it " }, bean.month_res?.li ?: ""),
        CourseResBean("${g?.ganzhi_day}日",   bean.day_res?.jishen.orEmpty().joinToString("") { "$it " }, bean.day_res?.xiongshen.orEmpty().joinToString(""){ "$it " }, bean.day_res?.li ?: ""),
        CourseResBean("${g?.ganzhi_hour}时",  bean.hour_res?.jishen.orEmpty().joinToString("") { "$it " }, bean.hour_res?.xiongshen.orEmpty().joinToString(""){ "$it " }, bean.hour_res?.li ?: ""),
    )
}

/** 易系 → duiliao 各行以空格拼接为 [DayCourseFateBean.duiliaojifangStr]。 */
fun duiLiaoSection(bean: YixiResult): DayCourseFateBean = DayCourseFateBean(
    viewType = 9,
    duiliaojifangStr = bean.duiliao.orEmpty().joinToString(" ").trim(),
)

/** 把 [add] 中各段的行并入 [into] 中同标题的段落，去掉占位行并去重。 */
fun mergeShanJiaInto(into: List<DayCourseFateBean>, add: List<DayCourseFateBean>): List<DayCourseFateBean> {
    // Sections in add whose title matches nothing in into are dropped silently.
    add.forEach { b ->
        val target = into.firstOrNull { it.nacaiTitle == b.nacaiTitle }
        if (target != null) {
            // Example: target [A/x, 无/""] plus add [A/x, B/""] gives [A/x, B/""]. A placeholder
            // row with a non-empty vip is kept.
            val merged = (target.qiankunList + b.qiankunList).filter { it.normal != PLACEHOLDER || it.vip.isNotEmpty() }
                .distinctBy { it.normal + "_" + it.vip }
            // Replaces the target's list in place, which mutates the beans in into.
            target.qiankunList = noneIfEmpty(merged)
        }
    }
    // Returns the same list instance that was passed in.
    return into
}

/** 主事干支（[RiKeResult.zhushi_ganzhi]）的年柱。 */
fun zhushiYearText(bean: RiKeResult): String = bean.zhushi_ganzhi?.ganzhi_year.orEmpty()

/** 易系的四柱干支，非空者以空格拼接。 */
fun courseLabelOf(bean: YixiResult): String = bean.ganzhi?.run {
    // Example: year "Y", month empty, and the other two "D" and "H" give "Y D H". A null ganzhi
    // gives "".
    listOf(ganzhi_year, ganzhi_month, ganzhi_day, ganzhi_hour).filter { !it.isNullOrEmpty() }.joinToString(" ")
} ?: ""

/*
 * Turns a model's JSON object into an AiParsed by checking every value against fixed tables and
 * dropping whatever fails. from() settles the category and item first, adds the start and end
 * dates, then walks the item's Spec list in order and picks a parser by each Spec's key. The
 * category and field tables are only read after initialization. The one piece of state is local to
 * a single from() call: a direction value accepted earlier in the list feeds the 分金 check later in
 * the same list.
 */
package com.valdato.zeri.ai

import com.zg.daycourse.core.fenjinOptions
import com.zg.daycourse.core.locationArr
import com.zg.daycourse.core.sitLocationArr
import com.valdato.zeri.zeri.DayCourseDisplayName
import org.json.JSONObject

/**
 * 纯规则层：把模型给出的 JSON 对象校验 + 归一成确定的 AiParsed。
 *
 * 哪些条目、各自有哪几格，全写死在这里。
 * 值对不上这里认可的列表一律舍弃，缺字段就跳过那一格，不瞎填。
 */
object AiParseModel {

    /**
     * Applies only to the multi-year 主事 branch; with seven valid years in the array, the first
     * five are kept as 主事1..主事5.
     */
    private const val MAX_ZHUSHI = 5                  // 主事年份最多保留几个

    /**
     * 一个“格子”：key（值的字段名）、显示名、可选单位、是否只取单个年份。
     * 条目的格子列表顺序即显示顺序。
     */
    private data class Spec(
        val key: String,
        val label: String,
        val unit: String = "",          // 非空 → 值归一成「<值><unit>」
        val singleYear: Boolean = false // true → 只取单个 1900-2100 年份
    )

    /** 通用格子：主事、祭主 */
    private val ZHUSHI = Spec("zhushi", "主事")
    /**
     * Shares the zhushi key with ZHUSHI, so 祭主 years are read from the same zhushi array and
     * emitted as zhushi#0, zhushi#1… with labels 祭主1, 祭主2….
     */
    private val JIZHU = Spec("zhushi", "祭主")

    private val ZHAIXIANG = Spec("zhaixiang", "宅向")
    private val FENJIN = Spec("fenjin", "分金")
    private val XIANMING = Spec("xianming", "仙命")
    /**
     * The shouxing key has no branch of its own in from(), so it goes through the fallback and is
     * parsed as one plain YYYY year string.
     */
    private val SHOUZHU = Spec("shouxing", "寿主")

    /** 按类分组（列表序 = 显示序） */
    private val ITEMS_BY_CAT: LinkedHashMap<String, List<String>> = linkedMapOf(
        "生活类" to listOf(
            "搬家", "开市", "交易", "出行", "会友", "上官赴任",
            "安香火", "祭祀", "祈福", "剃头", "安碓磨", "穿井开池"
        ),
        "嫁娶类" to listOf("纳采提亲", "订婚请期", "结婚领证", "合帐裁衣", "梳洗冠笄", "安子孙床", "嫁娶"),
        "营建类" to listOf(
            "伐木架马", "避宅出火", "破屋拆卸",
            "新址动土", "旧址动土", "起基行墙", "定磉竖柱", "上樑封顶", "入宅归火", "安门安铃坐向", "安门安铃方位",
            "天井放水", "修厨作灶坐向", "修厨作灶方位", "修方坐向", "修方方位"
        ),
        "安葬类" to listOf(
            "入殓", "成除服", "建醮", "启攒火化", "移柩", "破土", "安葬", "谢土圆坟", "开生基", "竖碑", "修坟坐向", "修坟方位",
            "合寿木"
        )
    )

    /**
     * Reverse lookup from item name to category; if a name appeared under two categories, toMap
     * would keep the later one.
     */
    private val ITEM_CAT: Map<String, String> =
        ITEMS_BY_CAT.flatMap { (cat, items) -> items.map { it to cat } }.toMap()

    /** 每个条目自己的格子（无通用兜底） */
    private val ITEM_FIELDS: Map<String, List<Spec>> = HashMap<String, List<Spec>>().apply {
        // 宅向 + 主事
        for (s in listOf("搬家", "安香火"))
            put(s, listOf(ZHAIXIANG, ZHUSHI))
        // 方位 + 主事
        for (s in listOf("穿井开池", "安碓磨"))
            put(s, listOf(Spec("fangwei", "方位"), ZHUSHI))
        // 只需 主事 的
        for (s in listOf("开市", "交易", "出行", "会友", "上官赴任", "祭祀", "祈福", "剃头"))
            put(s, listOf(ZHUSHI))
        // 嫁娶
        put("嫁娶", listOf(Spec("kunming_solar", "坤命"), Spec("qianming_solar", "乾命")))
        // 纳采提亲
        put("纳采提亲", listOf(Spec("qianming", "乾命"), Spec("kunming", "坤命")))
        // 其余婚娶条目（双命）
        for (s in listOf("订婚请期", "结婚领证", "合帐裁衣", "梳洗冠笄", "安子孙床"))
            put(s, listOf(Spec("kunming", "坤命"), Spec("qianming", "乾命")))
        // 伐木架马 需 主事
        put("伐木架马", listOf(ZHUSHI))
        // 宅向 + 分金 + 主事
        for (s in listOf("避宅出火", "破屋拆卸", "新址动土", "旧址动土", "起基行墙",
            "定磉竖柱", "上樑封顶", "入宅归火", "安门安铃坐向",
            "天井放水", "修方坐向")) {
            put(s, listOf(ZHAIXIANG, FENJIN, ZHUSHI))
        }
        put("安门安铃方位", listOf(Spec("fangwei", "门位", "方"), ZHUSHI))
        put("修方方位", listOf(Spec("fangwei", "修方"), ZHUSHI))
        // 修厨作灶：坐向 用 馈主 的阳历时间，方位 用 馈主/主事 的单个年份
        put("修厨作灶坐向", listOf(ZHAIXIANG, FENJIN, Spec("kuizhu_solar", "馈主")))
        put("修厨作灶方位", listOf(
            Spec("fangwei", "灶位"),
            Spec("kuizhu", "馈主", singleYear = true),
            Spec("zhushi", "主事", singleYear = true)     // 馈主/主事 各只取一个年份
        ))
        // 安葬类（仙命/祭主）
        for (s in listOf("入殓", "建醮", "启攒火化", "移柩")) put(s, listOf(XIANMING, JIZHU))
        put("成除服", listOf(JIZHU))
        put("合寿木", listOf(SHOUZHU))
        // 仙命 + 坐向 + 分金 + 祭主
        listOf("破土", "安葬", "谢土圆坟", "修坟坐向").forEach { put(it, listOf(XIANMING, Spec("zuoxiang", "坐向"), FENJIN, JIZHU)) }
        put("修坟方位", listOf(XIANMING, Spec("fangwei", "方位"), JIZHU))
        put("竖碑", listOf(XIANMING, Spec("zuoxiang", "碑向"), FENJIN, JIZHU))
        put("开生基", listOf(SHOUZHU, Spec("zuoxiang", "坐向"), FENJIN, ZHUSHI))
    }

    /**
     * Strict formats: dates must be zero-padded YYYY-MM-DD, while solar times need a two-digit
     * month and day but allow one or two digits for hour and minute, with optional whitespace
     * before the hour.
     */
    private val RE_DATE = Regex("""^(\d{4})-(\d{2})-(\d{2})$""")
    private val RE_YEAR = Regex("""^\d{4}$""")
    private val RE_SOLAR = Regex("""^(\d{4})年(\d{2})月(\d{2})日\s*(\d{1,2})时(\d{1,2})分$""")

    /** 全部条目（按类、按列表序） */
    fun allItems(): List<String> = ITEMS_BY_CAT.values.flatten()

    /** 某条目的可填格子 key（有序、未去重） */
    fun fieldsOf(item: String): List<String> = ITEM_FIELDS[item].orEmpty().map { it.key }

    /** 将解析结果原始 JSON 对象规范化并校验为 [AiParsed]。 */
    fun from(o: JSONObject): AiParsed? {
        val itemIn = str(o, "item")
        val itemCat = itemIn?.let { ITEM_CAT[it] }
        // cat is taken from the input only if it names a known category, otherwise it is inferred
        // from the item; with neither, the whole object is rejected.
        val cat = str(o, "cat")?.takeIf { it in ITEMS_BY_CAT } ?: itemCat ?: return null
        // 仅当条目所属分类与 cat 一致时才保留条目名
        val item = if (itemCat == cat) DayCourseDisplayName.pickable(itemIn.orEmpty()) else ""

        val fields = mutableListOf<AiField>()

        // Dates go into the field list before any item fields and are reformatted, e.g. 2024-05-06
        // becomes 2024年05月06日.
        dateOrNull(str(o, "start"))?.let { fields += AiField("start", "起始日", it) }
        dateOrNull(str(o, "end"))?.let { fields += AiField("end", "结束日", it) }

        // An empty or unknown item has no spec list, so only start and end can be produced.
        val specs = ITEM_FIELDS[item].orEmpty()
        // Every spec list places the direction before FENJIN, so this holds the direction accepted
        // earlier in the same loop; if none was accepted, 分金 is dropped.
        var cachedNaYin: String? = null // 最近取到的坐向值，供 分金 校验
        for (s in specs) {
            when (s.key) {
                "zhaixiang", "zuoxiang" -> {
                    // 先取本字段，取不到就回退到另一个方向字段
                    val v = shanOrNull(str(o, s.key)) ?: shanOrNull(str(o, if (s.key == "zhaixiang") "zuoxiang" else "zhaixiang"))
                    // The emitted key and label are the spec's own even when the value came from
                    // the other direction field.
                    if (v != null) { fields += AiField(s.key, s.label, v); cachedNaYin = v }
                }
                "fenjin" -> {
                    val f = str(o, "fenjin") // 必须在已取坐向的可选分金里
                    // fenjinOptions is looked up by the accepted direction; a missing entry, or a
                    // value outside its options, drops the field.
                    if (f != null && cachedNaYin?.let { fenjinOptions[it] }?.contains(f) == true)
                        fields += AiField(s.key, s.label, f)
                }
                // 方位必须在方位列表里
                "fangwei" -> {
                    val f = str(o, "fangwei")
                    // s.unit is empty for every fangwei spec except 门位, which turns an accepted
                    // value X into X方.
                    if (f != null && f in locationArr) fields += AiField(s.key, s.label, f + s.unit)
                }
                "zhushi" -> when {
                    // 单个主事年份
                    s.singleYear -> years(o, "zhushi").getOrNull(0)?.let { fields += AiField(s.key, s.label, it) }
                    // 多个主事（最多 MAX_ZHUSHI 个）
                    else -> years(o, "zhushi").take(MAX_ZHUSHI).forEachIndexed { i, y ->
                        fields += AiField("zhushi#$i", "${s.label}${i + 1}", y)
                    }
                }
                // _solar 字段取阳历时间；单个年份取不到时从对应的 _solar 字段取年
                else -> {
                    // Keys ending in _solar need a full date-time. singleYear specs try a bare
                    // year, then the first four characters of the normalized _solar value, e.g.
                    // 1985年03月04日 8时5分 gives 1985. Other keys, such as xianming, take one year
                    // string.
                    val r = if (s.key.endsWith("_solar")) solarOrNull(str(o, s.key))
                            else if (s.singleYear) yearOrNull(str(o, s.key)) ?: solarOrNull(str(o, "${s.key}_solar"))?.substring(0, 4)
                            else yearOrNull(str(o, s.key))
                    r?.let { fields += AiField(s.key, s.label, it) }
                }
            }
        }
        // notes is passed through trimmed, or as an empty string when it is missing, null or
        // blank.
        return AiParsed(cat, item, fields, str(o, "notes") ?: "")
    }

    /**
     * Missing keys, JSON null and whitespace-only values all become null; non-string values are
     * read through optString, so the number 1985 becomes the string 1985.
     */
    private fun str(o: JSONObject, k: String) =
        if (!o.has(k) || o.isNull(k)) null else o.optString(k, "").trim().takeIf { it.isNotEmpty() }

    /** YYYY-MM-DD → X年X月X日 */
    private fun dateOrNull(v: String?): String? {
        if (v == null) return null
        val m = RE_DATE.matchEntire(v) ?: return null
        val (y, mo, d) = m.destructured
        // Each part is range-checked on its own, and the zero-padded digits are kept as written in
        // the output.
        if (y.toInt() !in 1900..2100 || mo.toInt() !in 1..12 || d.toInt() !in 1..31) return null
        return "${y}年${mo}月${d}日"
    }

    /** 单个年份 YYYY (1900-2100) */
    private fun yearOrNull(v: String?): String? {
        if (v == null || !RE_YEAR.matches(v)) return null
        if (v.toInt() !in 1900..2100) return null
        return v
    }

    /** 阳历 X年X月X日 H时M分，逐段校验范围 */
    private fun solarOrNull(v: String?): String? {
        if (v == null) return null
        val m = RE_SOLAR.matchEntire(v) ?: return null
        val (y, mo, d, h, mi) = m.destructured
        if (y.toInt() !in 1900..2100 || mo.toInt() !in 1..12 || d.toInt() !in 1..31 || h.toInt() !in 0..23 || mi.toInt() !in 0..59) return null
        // A single space is inserted between date and time, and hour and minute digits are kept as
        // written, so 8时05分 stays 8时05分.
        return "${y}年${mo}月${d}日 ${h}时${mi}分"
    }

    /** 坐山值：丢弃 未知 和不在坐山列表里的值 */
    private fun shanOrNull(v: String?): String? =
        v?.takeIf { it != "未知" && it in sitLocationArr }

    private fun years(o: JSONObject, k: String): List<String> {
        // optJSONArray gives null when the value is absent or not an array, so a lone string year
        // yields no years at all.
        val arr = o.optJSONArray(k) ?: return emptyList()
        // Invalid or null entries are skipped rather than failing the list; order is kept and
        // duplicates are not removed, so the caller's take() limit counts only valid years.
        return (0 until arr.length()).mapNotNull { i ->
            val v = if (arr.isNull(i)) null else arr.optString(i, "")
            yearOrNull(v?.trim())
        }
    }
}

/*
 * Holds the settings rules for showing and filtering named almanac spirits, split into two
 * sections, each of which drops one group. A persisted enabled list is read through effective or
 * effectiveShow, where an empty list means every name is on. The apply functions edit that list
 * and pass it through normalize, which returns null, an empty list or a strict subset. The
 * remaining helpers work from capability bit masks, meta entries and chart keys to build tab
 * groupings, row badges, chart filtering, change counts and re-render checks.
 */
package com.valdato.zeri.shensha

object ZeriShenshaSpec {

    /**
     * Capability flags are separate bits, so a mask can combine them, for example 6 = CAP_YIJI or
     * CAP_PANYU.
     */
    const val CAP_SHOW = 1
    const val CAP_YIJI = 2
    const val CAP_PANYU = 4

    const val CONFIRM_MIN = 20
    const val LX_MINOR = "小凶"
    const val SPLIT_THRESHOLD = 40

    /**
     * This is the fallback tab order that tabsOfCategory returns for an unknown category; it is
     * the only list that includes both 时家 and 协纪.
     */
    val GROUP_ORDER = listOf("综合", "年家", "月家", "日家", "时家", "专项", "协纪")

    /** 段：①黄历 ②用事。 */
    const val CAT_ALMANAC = "黄历"
    const val CAT_YONGSHI = "用事"
    val CATEGORY_ORDER = listOf(CAT_ALMANAC, CAT_YONGSHI)

    /** 每段显示的 tab 顺序。 */
    private val TABS_OF_CATEGORY: Map<String, List<String>> = mapOf(
        CAT_ALMANAC to listOf("协纪", "年家", "月家", "日家", "综合", "专项"),
        CAT_YONGSHI to listOf("综合", "年家", "月家", "日家", "时家", "专项")
    )

    /** 该段下被剔除的分组名，用于派生各层。 */
    private val EXCLUDED_GROUP_OF_CATEGORY: Map<String, String> =
        mapOf(CAT_ALMANAC to "时家", CAT_YONGSHI to "协纪")

    /** 九星名；settingNameOf 会把它们归一为「九星」。 */
    val ZIBAI_NINE = listOf("一白", "二黑", "三碧", "四绿", "五黄", "六白", "七赤", "八白", "九紫")

    /** 元数据是否属于该段（分组不是该段剔除的分组）。 */
    fun inCategory(m: ZeriShenshaMeta, category: String): Boolean =
        m.group != EXCLUDED_GROUP_OF_CATEGORY[category]

    /** 该段可见的元数据。 */
    fun metaOfCategory(meta: List<ZeriShenshaMeta>, category: String): List<ZeriShenshaMeta> =
        meta.filter { inCategory(it, category) }

    /** 段下显示顺序的 tab 列表；未知段回退 GROUP_ORDER。 */
    fun tabsOfCategory(category: String): List<String> = TABS_OF_CATEGORY[category] ?: GROUP_ORDER

    /** 该段可见名。 */
    fun namesOfCategory(meta: List<ZeriShenshaMeta>, category: String): List<String> = metaOfCategory(meta, category).map { it.name }

    /** 空 enabled = 全显示（含新加名）；非空才过滤。 */
    fun effective(all: List<String>, enabled: List<String>): List<String> =
        if (enabled.isNotEmpty()) all.filter { it in enabled.toSet() } else all

    /** 「显示」= effective + fail-safe：非空 enabled 过滤后为空 → 回退 all。 */
    fun effectiveShow(all: List<String>, enabled: List<String>): List<String> {
        // When a non-empty enabled list matches none of all (for example all [A,B] and enabled
        // [C]), e is empty and all [A,B] is shown instead of nothing.
        val e = effective(all, enabled)
        return if (all.isEmpty() || enabled.isEmpty() || e.isNotEmpty()) e else all
    }

    /** 在 effectiveShow 基础上，把 seen 中没有的新名也纳入显示；
     *  enabled 或 seen 为空时等同 effectiveShow。 */
    fun effectiveShowPlusNew(all: List<String>, enabled: List<String>, seen: List<String>): List<String> {
        // For all [A,B,C], enabled [A] and seen [A,B], base is [A] and C is added as unseen,
        // giving [A,C] in the order of all.
        val base = effectiveShow(all, enabled)
        if (enabled.isEmpty() || seen.isEmpty()) return base
        val baseSet = base.toSet(); val seenSet = seen.toSet()
        return all.filter { it in baseSet || it !in seenSet }
    }

    /**
     * Names are stored one per line, so a name that itself contains a newline would not survive
     * the round trip.
     */
    fun encodeEnabled(list: List<String>): String = list.joinToString("\n")
    /**
     * Blank input and blank lines are dropped, so an empty stored string decodes to an empty list,
     * which callers read as everything enabled.
     */
    fun decodeEnabled(s: String): List<String> = if (s.isBlank()) emptyList() else s.split("\n").filter { it.isNotBlank() }

    /** 开关单条。结果规约见 normalize。 */
    fun applyToggle(all: List<String>, enabled: List<String>, name: String, on: Boolean): List<String>? {
        // It starts from the currently effective set, so an empty enabled list first expands to
        // all names before the toggle is applied.
        val cur = effective(all, enabled).toMutableSet()
        if (on) cur.add(name) else cur.remove(name)
        return normalize(all, cur)
    }

    /** 批量分组开关。规约同上。 */
    fun applyGroup(all: List<String>, enabled: List<String>, group: List<String>, on: Boolean): List<String>? {
        val cur = effective(all, enabled).toMutableSet()
        if (on) cur.addAll(group) else cur.removeAll(group.toSet())
        return normalize(all, cur)
    }

    /** 以 effectiveShow 为基准的单条开关。 */
    fun applyToggleShow(all: List<String>, enabled: List<String>, name: String, on: Boolean): List<String>? =
        applyToggle(all, effectiveShow(all, enabled), name, on)

    /** 以 effectiveShow 为基准的批量分组开关。 */
    fun applyGroupShow(all: List<String>, enabled: List<String>, group: List<String>, on: Boolean): List<String>? =
        applyGroup(all, effectiveShow(all, enabled), group, on)

    /** 保 all 中顺序；空集→null；全开→emptyList()（"全开即无过滤"）；否则 ⊆ all。 */
    private fun normalize(all: List<String>, picked: Set<String>): List<String>? {
        // With all [A,B,C]: picked {} gives null, picked {A,B,C} gives an empty list, and picked
        // {C,A,X} gives [A,C]; names not in all are dropped.
        val list = all.filter { it in picked }
        return when {
            list.isEmpty() -> null
            list.size == all.size -> emptyList()
            else -> list
        }
    }

    /** 父分组复选态（tri-state）。 */
    enum class TriState { ALL, PARTIAL, NONE }
    fun triState(items: List<String>, enabled: Set<String>): TriState {
        // An empty items list makes n equal items.size, so the result is ALL, not NONE.
        val n = items.count { it in enabled }
        return when { n == items.size -> TriState.ALL; n == 0 -> TriState.NONE; else -> TriState.PARTIAL }
    }

    /** items 中开启的个数。 */
    fun openCount(items: List<String>, enabled: Set<String>): Int = items.count { it in enabled }

    /** 底栏文案。 */
    fun bottomLabel(category: String, catMeta: List<ZeriShenshaMeta>, shown: Set<String>): String {
        // The count uses only names from catMeta; entries in shown from other sections are not
        // counted.
        val s = catMeta.map { it.name }
        return "$category · 已显示 ${openCount(s, shown)} / ${s.size}"
    }

    // ── 段/tab 数据视图（由 ZeriShenshaMeta 派生） ──

    fun namesOf(meta: List<ZeriShenshaMeta>, tab: String): List<String> =
        meta.filter { it.group == tab }.map { it.name }

    /** 按吉神/凶煞/小凶拆分 tab 内的名，空组略去。 */
    fun subGroups(meta: List<ZeriShenshaMeta>, tab: String): List<Group> {
        // Entries whose lx is "兼" are placed under 凶煞; any lx value other than 吉, 凶, 兼 or 小凶
        // appears in no subgroup.
        val tabMeta = meta.filter { it.group == tab }
        val sub = listOf(
            Group("吉神", tabMeta.filter { it.lx == "吉" }.map { it.name }),
            Group("凶煞", tabMeta.filter { it.lx == "凶" || it.lx == "兼" }.map { it.name }),
            Group("小凶", tabMeta.filter { it.lx == "小凶" }.map { it.name })
        )
        return sub.filter { it.items.isNotEmpty() }
    }

    // ── 小凶神 ──

    fun minorNames(meta: List<ZeriShenshaMeta>): List<String> = meta.filter { it.lx == "小凶" }.map { it.name }

    /** 小凶神单一全档分组；没有小凶时为 null。 */
    fun minorGroup(meta: List<ZeriShenshaMeta>, category: String): Group? {
        val items = minorNames(meta)
        return if (items.isNotEmpty()) Group("$category · 小凶神 · 全档", items) else null
    }

    /** 按分组拆小凶（分组顺序为首次出现顺序）。 */
    fun minorSubGroups(meta: List<ZeriShenshaMeta>): List<Group> {
        // The linked map keeps groups in the order they are first met in meta, and names within a
        // group keep meta order.
        val buckets = linkedMapOf<String, MutableList<String>>()
        meta.filter { it.lx == "小凶" }.forEach { m ->
            buckets.getOrPut(m.group) { mutableListOf() }.add(m.name)
        }
        return buckets.map { (k, v) -> Group(k, v) }
    }

    // 能力位判定。
    fun canPanyu(cap: Int): Boolean = cap and CAP_PANYU != 0
    /**
     * The infix and call binds tighter than !=, so this reads as (cap and CAP_SHOW) != 0.
     */
    fun canShow(cap: Int): Boolean = cap and CAP_SHOW != 0
    fun canYiji(cap: Int): Boolean = cap and CAP_YIJI != 0

    /** 行内详情角标：忌/释，都没有则为 null。 */
    fun rowLabel(cap: Int): String? {
        // Cap 6 gives "忌·释", cap 2 gives "忌", and cap 1 gives null because CAP_SHOW adds no badge.
        val a = mutableListOf<String>()
        if (canYiji(cap)) a += "忌"
        if (canPanyu(cap)) a += "释"
        return if (a.isEmpty()) null else a.joinToString("·")
    }

    /** 是否行内有详情可展开。 */
    fun hasDetail(cap: Int): Boolean = rowLabel(cap) != null

    // 用事段不显示行内角标。
    fun rowLabelOf(category: String, cap: Int): String? =
        if (category == CAT_YONGSHI) null else rowLabel(cap)
    /**
     * This is always false for the 用事 section, whatever cap holds.
     */
    fun hasDetailOf(category: String, cap: Int): Boolean = rowLabelOf(category, cap) != null

    /** chart 输出键 → 设置名：去首尾空白，九星名归一为「九星」，其余原样。 */
    fun settingNameOf(emitted: String): String {
        // " 五黄 " trims to 五黄 and maps to 九星; any other string is returned trimmed but otherwise
        // unchanged.
        val t = emitted.trim()
        return if (t in ZIBAI_NINE) "九星" else t
    }

    /** 输出键是否保留在盘上：过滤未生效或设置名未知时保留，否则按 showOn 判定。 */
    fun keepOnChart(
        emitted: String,
        showOn: Set<String>,
        metaCount: Int,
        known: Set<String>
    ): Boolean {
        // Until metadata is loaded (metaCount 0), every key stays on the chart, whatever showOn
        // contains.
        if (!filterEnabled(metaCount)) return true
        val key = ZeriShenshaSpec.settingNameOf(emitted)
        // Keys whose setting name is not in known are kept, so names the settings do not know
        // about are never hidden.
        return if (key !in known) true else key in showOn
    }

    /** 设置状态指纹：各显示集与全关闸的 hashCode 组合，任一项变化即变。 */
    fun stateStamp(
        showAlmanac: List<String>,
        showYongshi: List<String>,
        yiji: List<String>,
        panyu: List<String>,
        yijiAllOff: Boolean,
        panyuAllOff: Boolean
    ): Int =
        (((((527 + showAlmanac.hashCode()) * 31 + showYongshi.hashCode()) * 31 +
            yiji.hashCode()) * 31 + panyu.hashCode()) * 31 +
            yijiAllOff.hashCode()) * 31 + panyuAllOff.hashCode()

    /** 指纹变化（或尚无记录）才需要重渲。 */
    fun needsRerender(lastSeen: Int?, current: Int): Boolean =
        lastSeen == null || lastSeen != current

    /** 关起的项总数（黄历关闭 + 用事关闭 + 忌缺 + 释缺 + 两个全关闸）。 */
    fun changedCount(
        allAlmanac: List<String>, showAlmanac: List<String>,
        allYongshi: List<String>, showYongshi: List<String>,
        all: List<String>, yiji: List<String>, panyu: List<String>,
        yijiAllOff: Boolean, panyuAllOff: Boolean
    ): Int {
        // For the two show sets, each term counts hidden names using the effectiveShow fail-safe.
        // The yiji and panyu terms use plain effective, so a non-empty list matching nothing
        // counts every name as off.
        var n = (allAlmanac.size - effectiveShow(allAlmanac, showAlmanac).size) +
            (allYongshi.size - effectiveShow(allYongshi, showYongshi).size) +
            (all.size - effective(all, yiji).size) +
            (all.size - effective(all, panyu).size)
        // Each all-off switch adds one on top of the per-name counts.
        if (yijiAllOff) n++
        if (panyuAllOff) n++
        return n
    }

    /** 按 name 子串搜，最多 limit 条。空 kw → 空表。 */
    fun search(meta: List<ZeriShenshaMeta>, kw: String, limit: Int): List<ZeriShenshaMeta> {
        // A blank keyword returns nothing, not all meta, and a non-positive limit also yields an
        // empty list.
        if (kw.isBlank()) return emptyList()
        // The match is a case-sensitive substring test on name, and results keep meta order.
        return meta.filter { it.name.contains(kw) }.take(limit)
    }

    /** 带标题的一组名。 */
    data class Group(val title: String, val items: List<String>)

    /** 过滤是否生效：元数据已加载（metaCount > 0）才过滤，否则不过滤。 */
    fun filterEnabled(metaCount: Int): Boolean = metaCount > 0

    /** 一次性数据迁移闸：尚未迁移 + 旧键有值 + 用事字段尚空才迁。 */
    fun shouldSeedYongshi(migrated: Boolean, hasLegacy: Boolean, hasYongshi: Boolean): Boolean =
        !migrated && hasLegacy && !hasYongshi
}

/*
 * Layers Compose state over ZeriShenshaPrefs. Each getter returns its in-memory value when set,
 * otherwise the persisted pref, and every write updates both so readers recompose. The category
 * "用事" selects the yongshi lists, and any other category selects the almanac lists. Derived sets
 * are rebuilt from the live catalog on each call, and the helpers at the end apply them to almanac
 * data and chart names.
 */
package com.valdato.zeri.shensha

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.valdato.zeri.entity.ZeriShenshaDetailItem

object ZeriShenshaSelection {
    // 写后即改的内存状态,驱动页面刷新与跨页生效
    private val showHlCache = mutableStateOf<List<String>?>(null)
    private val showYsCache = mutableStateOf<List<String>?>(null)
    private val seenHlCache = mutableStateOf<List<String>?>(null)
    private val seenYsCache = mutableStateOf<List<String>?>(null)
    private val yijiCache = mutableStateOf<List<String>?>(null)
    private val panyuCache = mutableStateOf<List<String>?>(null)
    /**
     * Null means not yet written in memory; the getter then falls back to the persisted flag.
     */
    private val yijiOff = mutableStateOf<Boolean?>(null)
    private val panyuOff = mutableStateOf<Boolean?>(null)

    // 神煞目录
    fun meta(): List<ZeriShenshaMeta> = ZeriShenshaMetaCache.list()

    // 每次实时取最新目录
    fun allNames(): List<String> = meta().map { it.name }

    /**
     * A null cache reads prefs on every call; after a write the cached list wins until resetAll.
     */
    private fun showHl(): List<String> = showHlCache.value ?: ZeriShenshaPrefs.showAlmanacEnabled
    private fun showYs(): List<String> = showYsCache.value ?: ZeriShenshaPrefs.showYongshiEnabled
    private fun yiji(): List<String> = yijiCache.value ?: ZeriShenshaPrefs.yijiEnabled
    private fun panyu(): List<String> = panyuCache.value ?: ZeriShenshaPrefs.panyuEnabled

    fun allNamesOf(category: String): List<String> = ZeriShenshaSpec.namesOfCategory(meta(), category)
    // 用事取用事显示集,其余取黄历显示集
    private fun showOf(category: String): List<String> = if (category == "用事") showYs() else showHl()

    /**
     * writeShow stores the full category catalog here, and showSet hands it to
     * effectiveShowPlusNew alongside the show list.
     */
    private fun seenHl(): List<String> = seenHlCache.value ?: ZeriShenshaPrefs.showAlmanacSeen
    private fun seenYs(): List<String> = seenYsCache.value ?: ZeriShenshaPrefs.showYongshiSeen
    private fun seenOf(category: String): List<String> =
        if (category == "用事") seenYs() else seenHl()

    // 显示集: 结合「已见」快照计入新项
    fun showSet(category: String): Set<String> =
        ZeriShenshaSpec.effectiveShowPlusNew(allNamesOf(category), showOf(category), seenOf(category)).toSet()

    private fun showAlmanacSet(): Set<String> = showSet("黄历")
    private fun showYongshiSet(): Set<String> = showSet("用事")

    // 专项集合同样实时取目录
    fun yijiSet(): Set<String> = ZeriShenshaSpec.effective(allNames(), yiji()).toSet()
    fun panyuSet(): Set<String> = ZeriShenshaSpec.effective(allNames(), panyu()).toSet()

    fun yijiAllOff(): Boolean = yijiOff.value ?: ZeriShenshaPrefs.yijiAllOff
    fun panyuAllOff(): Boolean = panyuOff.value ?: ZeriShenshaPrefs.panyuAllOff

    // 状态戳: 任一设置变化即变,可作刷新键
    fun revision(): Int =
        ZeriShenshaSpec.stateStamp(showHl(), showYs(), yiji(), panyu(), yijiAllOff(), panyuAllOff())

    fun groupsOf(tab: String): List<ZeriShenshaSpec.Group> =
        ZeriShenshaSpec.subGroups(meta(), tab)

    fun minorGroup(category: String): ZeriShenshaSpec.Group? = ZeriShenshaSpec.minorGroup(meta(), category)

    // 单条显隐; 返回 false 表示未改动
    fun toggleShow(category: String, name: String, on: Boolean): Boolean {
        // Starts from the effective set, so names that showSet counts as new are written out too;
        // a null result returns false and stores nothing.
        val updated = ZeriShenshaSpec.applyToggleShow(allNamesOf(category), showSet(category).toList(), name, on)
            ?: return false
        writeShow(category, updated)
        return true
    }

    // 整组显隐一次求解; 返回 false 表示未改动
    fun toggleShowGroup(category: String, items: List<String>, on: Boolean): Boolean {
        val updated = ZeriShenshaSpec.applyGroupShow(allNamesOf(category), showSet(category).toList(), items, on)
            ?: return false
        writeShow(category, updated)
        return true
    }

    // 写显隐的同时把当前目录签入「已见」
    private fun writeShow(category: String, next: List<String>) {
        // The seen snapshot is the catalog at write time, so names added to the catalog later are
        // absent from it.
        val all = allNamesOf(category)
        if (category == "用事") {
            ZeriShenshaPrefs.showYongshiEnabled = next
            ZeriShenshaPrefs.showYongshiSeen = all
            // The state must be set as well: with only prefs updated, a non-null cache would keep
            // returning the old list.
            showYsCache.value = next
            seenYsCache.value = all
        } else {
            ZeriShenshaPrefs.showAlmanacEnabled = next
            ZeriShenshaPrefs.showAlmanacSeen = all
            showHlCache.value = next
            seenHlCache.value = all
        }
    }

    fun toggleYiji(name: String, on: Boolean) {
        val yiji = yiji()
        val updated = ZeriShenshaSpec.applyToggle(allNames(), yiji, name, on)
        // Unlike toggleShow, a null result is not a no-op: it switches the whole yiji setting off
        // and leaves yijiEnabled unchanged.
        if (updated == null) {
            setYijiAllOff(true)
            return
        }
        ZeriShenshaPrefs.yijiEnabled = updated
        yijiCache.value = updated
    }

    fun togglePanyu(name: String, on: Boolean) {
        val panyu = panyu()
        val updated = ZeriShenshaSpec.applyToggle(allNames(), panyu, name, on)
        // The same rule applies here: null switches panyu off entirely.
        if (updated == null) {
            setPanyuAllOff(true)
            return
        }
        ZeriShenshaPrefs.panyuEnabled = updated
        panyuCache.value = updated
    }

    fun setYijiAllOff(v: Boolean) {
        ZeriShenshaPrefs.yijiAllOff = v
        yijiOff.value = v
    }

    fun setPanyuAllOff(v: Boolean) {
        ZeriShenshaPrefs.panyuAllOff = v
        panyuOff.value = v
    }

    fun changedCount(): Int = ZeriShenshaSpec.changedCount(
        allNamesOf("黄历"), showHl(), allNamesOf("用事"), showYs(),
        allNames(), yiji(), panyu(), yijiAllOff(), panyuAllOff(),
    )

    fun resetAll() {
        ZeriShenshaPrefs.resetAll()
        // Nulling every cache makes each getter read the freshly reset prefs instead of stale
        // in-memory values.
        showHlCache.value = null
        showYsCache.value = null
        seenHlCache.value = null
        seenYsCache.value = null
        yijiCache.value = null
        panyuCache.value = null
        yijiOff.value = null
        panyuOff.value = null
    }

    private fun metaCount(): Int = meta().size

    // 按黄历显示集与宜忌设置过滤黄历数据
    fun filterAlmanac(
        raw: ZeriShenshaFilter.RawAlmanac,
        detail: List<ZeriShenshaDetailItem>,
    ): ZeriShenshaFilter.FilteredAlmanac =
        ZeriShenshaFilter.applyOrPassThrough(raw, detail, showAlmanacSet(), yijiSet(), yijiAllOff(), metaCount())

    // 只保留应在图表上显示的用事神煞; names 为 null 时返回空表
    fun keepShown(names: List<String>?): List<String> {
        // These are computed once here rather than per name, and then each name is checked with
        // keepOnChart.
        val shown = showYongshiSet()
        val count = metaCount()
        val all = allNamesOf("用事").toSet()
        return (names ?: emptyList()).filter {
            ZeriShenshaSpec.keepOnChart(it, shown, count, all)
        }
    }
}

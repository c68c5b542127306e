/*
 * Loads a province → city → county tree from a JSON asset once, caches it, and uses it to split
 * pasted address text into recipient, phone, region levels and a detail line. The list from load
 * must be passed to parseAddress. parseAddress pulls out the phone, then the province, city and
 * county in that order, cutting each hit from the text so that later steps only see what is left.
 * matchIn uses stem so that short forms without an administrative suffix still match.
 */
package com.valdato.zeri.shop

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** 省 → 市 → 区县 数据（从 asset 加载，首次加载后缓存） */
object RegionData {
    data class Province(val name: String, val cities: List<City>)
    data class City(val name: String, val areas: List<String>)

    /** 解析后的地址：姓名 / 手机号 / 省 / 市 / 区 / 详细地址，识别不到的为 null */
    data class ParsedAddress(
        val name: String? = null,     // 识别出的收货人（如"张三"）
        val tel: String? = null,      // 识别出的手机号
        val province: String? = null,
        val city: String? = null,
        val county: String? = null,
        val detail: String? = null,
    )

    @Volatile private var cache: List<Province>? = null

    /**
     * A cached list is returned without switching dispatcher. The asset must be an object of
     * province → object of city → array of county names, and list order follows keys() iteration.
     */
    suspend fun load(ctx: Context): List<Province> {
        cache?.let { return it }
        return withContext(Dispatchers.IO) {
            cache ?: run {
                val text = ctx.assets.open("region/pca.json").bufferedReader().readText()
                val root = JSONObject(text)
                val result = ArrayList<Province>(root.length())
                root.keys().forEach { pName ->
                    val pObj = root.getJSONObject(pName)
                    val cities = ArrayList<City>(pObj.length())
                    pObj.keys().forEach { cName ->
                        val arr = pObj.getJSONArray(cName)
                        val areas = ArrayList<String>(arr.length())
                        for (i in 0 until arr.length()) areas.add(arr.getString(i))
                        cities.add(City(cName, areas))
                    }
                    result.add(Province(pName, cities))
                }
                cache = result
                result
            }
        }
    }

    /** 市级中被跳过的行政级别（无需用户选择） */
    fun isPassthroughCity(name: String): Boolean =
        name in setOf("市辖区", "县", "省直辖县级行政区划", "自治区直辖县级行政区划")

    /**
     * Suffixes are tried once each in the listed order, so stacked ones can both go, e.g. "X市区" →
     * "X市"; "北京市" → "北京".
     */
    private fun stem(s: String) = s
        .removeSuffix("省").removeSuffix("市").removeSuffix("自治区")
        .removeSuffix("特别行政区").removeSuffix("自治州").removeSuffix("地区")
        .removeSuffix("自治县").removeSuffix("区").removeSuffix("县").removeSuffix("旗").removeSuffix("盟")

    /** 在候选名中为 text 找最早命中的（同位置取更长的变体）；允许全名或后缀被省略（如"北京"对应"北京市"） */
    private fun matchIn(text: String, candidates: List<String>): Pair<String, String>? {
        var best: Pair<String, String>? = null
        var bestIdx = Int.MAX_VALUE
        for (cand in candidates) {
            val stem = stem(cand)
            // Stems shorter than 2 characters are never searched, e.g. 城区 yields 城 and only 城区 is
            // tried.
            val variants = if (stem != cand && stem.length >= 2) listOf(cand, stem) else listOf(cand)
            for (v in variants) {
                val idx = text.indexOf(v)
                // Earliest index wins; at the same index the longer hit wins, so "北京市" beats "北京".
                // Equal length keeps the earlier candidate.
                if (idx >= 0 && (idx < bestIdx || (idx == bestIdx && v.length > (best?.second?.length ?: 0)))) {
                    bestIdx = idx
                    best = cand to v   // (用于解析的标准名, 在文本中实际命中的变体)
                }
            }
        }
        return best
    }

    /**
     * 从一段聚合地址文本中解析姓名/手机号/省/市/区/详细地址。
     */
    fun parseAddress(raw: String, regions: List<Province>): ParsedAddress {
        if (raw.isBlank()) return ParsedAddress()
        // 去掉数字之间的空格/连字符，恢复被分隔的长数字串
        var text = raw.replace(Regex("(?<=\\d)[\\s-]+(?=\\d)"), "")

        // 先抽出手机号
        val tel = Regex("1[3-9]\\d{9}").find(text)?.value
        // Every occurrence becomes a space, so the digits never reach the name or detail and
        // tokens stay split.
        if (tel != null) text = text.replace(tel, " ")

        // 省
        val prov = matchIn(text, regions.map { it.name })
        val provinceName = prov?.first
        var cityName: String? = null
        var countyName: String? = null
        if (prov != null) {
            // The variant actually found is removed, so text saying "北京" loses "北京" rather than
            // "北京市".
            text = text.replaceFirst(prov.second, " ")
            val provData = regions.first { it.name == provinceName }
            var countyFound = false
            // 市
            val city = matchIn(text, provData.cities.map { it.name })
            if (city != null) {
                cityName = city.first
                text = text.replaceFirst(city.second, " ")
                val cityData = provData.cities.first { it.name == cityName }
                // 区（在该市下）
                val area = matchIn(text, cityData.areas)
                if (area != null) { countyName = area.first; text = text.replaceFirst(area.second, " "); countyFound = true }
            }
            // This also runs when a city matched but none of its counties did; cityName is then
            // replaced by the owner of the province-wide hit. If a county name sits under several
            // cities, the first city in list order wins.
            if (!countyFound) {
                // 市被原文省略（如"四川绵阳涪城"）或该市下未找到区时，在全省区县中匹配并反查所属市
                val allAreas = provData.cities.flatMap { it.areas }
                val area = matchIn(text, allAreas)
                if (area != null) {
                    countyName = area.first
                    cityName = provData.cities.first { area.first in it.areas }.name
                    text = text.replaceFirst(area.second, " ")
                }
            }
        }

        // 剩余文本：去掉标签词后，按分隔符切分，最短的 2-4 字汉字 token 视作收货人，其余拼成详细地址
        val drop = setOf("收货人", "收件人", "联系人", "联系人名", "姓名", "电话", "手机", "手机号", "手机号码", "联系电话", "地址", "详细地址", "收货地址")
        val tokens = text.split(Regex("[\\s,，;；。:：、|/]+")).map { it.trim() }
            .filter { it.isNotEmpty() && it !in drop }
        // Shortest all-Han token (· allowed) of 2–4 characters; ties keep the first.
        val nameTok = tokens.filter { it.length in 2..4 && it.matches(Regex("^[\\u4e00-\\u9fa5·]+$")) }
            .minByOrNull { it.length }
        // Leftover "张三 幸福路8号" gives name 张三 and detail "幸福路8号". A joined detail under 3 characters
        // becomes null.
        val detail = tokens.filter { it != nameTok }.joinToString(" ").ifEmpty { null }?.takeIf { it.length >= 3 }

        // 若该城市为无需选择的级别（如"市辖区"），市级置空
        if (cityName != null && isPassthroughCity(cityName)) cityName = ""

        return ParsedAddress(nameTok, tel, provinceName, cityName, countyName, detail)
    }
}

/*
 * Lookup tables and helpers that turn branch and mountain characters into numbered palaces and
 * directions by chaining the maps: branch to trigram to palace, or mountain straight to palace.
 */
package com.zg.daycourse.core

object QimenTables {
    val UI_ORDER = listOf("xun4","li9","kun2","zhen3","zhong5","dui7","gen8","kan1","qian6")
    val ZHI_TO_GUA = mapOf("子" to "坎","丑" to "艮","寅" to "艮","卯" to "震","辰" to "巽","巳" to "巽",
        "午" to "离","未" to "坤","申" to "坤","酉" to "兑","戌" to "乾","亥" to "乾")
    val GUA_TO_GONG = mapOf("坎" to "坎一","坤" to "坤二","震" to "震三","巽" to "巽四",
        "乾" to "乾六","兑" to "兑七","艮" to "艮八","离" to "离九")
    val FANGWEI = mapOf("坎一" to "正北","坤二" to "西南","震三" to "正东","巽四" to "东南",
        "中五" to "中宫","乾六" to "西北","兑七" to "正西","艮八" to "东北","离九" to "正南")
    val CN_NUM = listOf("","一","二","三","四","五","六","七","八","九")
    val FENXI_ORDER = listOf("mengongkeying","shigankeying","bamenkeying","mengankeying","jiuxingkeying",
        "sanqidaogong","jiudun","sanzha","wujia","sanqirumu","bamenwangxiang","jiuxingwangxiang","shierchangsheng")

    fun kongGongsForZhiPair(zhiPair: String?): Set<String> =
        zhiPair.orEmpty().mapNotNull { GUA_TO_GONG[ZHI_TO_GUA[it.toString()] ?: return@mapNotNull null] }.toSet()
    /**
     * Null or unknown input gives "".
     */
    fun gongOfShan(shan: String?): String = SHAN_TO_GONG[shan ?: ""] ?: ""
    fun gongNo(gong: String): String {
        // The last character is found in CN_NUM, and index 0 is rejected so empty input gives "":
        // "离九" gives "9".
        val i = CN_NUM.indexOf(gong.takeLast(1)); return if (i > 0) i.toString() else ""
    }

    val SHAN_TO_GONG = mapOf("壬" to "坎一","子" to "坎一","癸" to "坎一",
        "丑" to "艮八","艮" to "艮八","寅" to "艮八",
        "甲" to "震三","卯" to "震三","乙" to "震三",
        "辰" to "巽四","巽" to "巽四","巳" to "巽四",
        "丙" to "离九","午" to "离九","丁" to "离九",
        "未" to "坤二","坤" to "坤二","申" to "坤二",
        "庚" to "兑七","酉" to "兑七","辛" to "兑七",
        "戌" to "乾六","乾" to "乾六","亥" to "乾六")
}

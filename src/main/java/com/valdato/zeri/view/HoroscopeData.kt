/*
 * Holds the fixed cell texts for one chart. With isZodiac false there are eight rows of direction,
 * star and palace, plus a centre star. With isZodiac true there are twelve rows, each an empty
 * value followed by a branch, and the centre text is empty.
 */
package com.valdato.zeri.view

/**
 * HoroscopeView 的盘面数据。
 * - 九星盘（[isZodiac] = false）：8 扇区，自上方（南）顺时针；每行 [方位, 星名, 宫位]，中心为中宫星。
 * - 七政四余盘（[isZodiac] = true）：12 宫，自上方（午）顺时针；每行 [值, 地支]。
 */
class HoroscopeData(val isZodiac: Boolean = false) {
    /**
     * Equals the number of rows in list: 12 for the zodiac layout, 8 otherwise.
     */
    val copies: Int = if (isZodiac) 12 else 8

    val centerText: HoroscopeItem = HoroscopeItem(if (isZodiac) "" else "五黄", 16f)

    val list: List<List<HoroscopeItem>> =
        if (isZodiac) listOf("午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳")
            .map { listOf(HoroscopeItem("", 12f), HoroscopeItem(it, 14f)) }
        else listOf(
            Triple("正南", "九紫", "离"), Triple("西南", "二黑", "坤"), Triple("正西", "七赤", "兑"),
            Triple("西北", "六白", "乾"), Triple("正北", "一白", "坎"), Triple("东北", "八白", "艮"),
            Triple("正东", "三碧", "震"), Triple("东南", "四绿", "巽"),
        ).map { (dir, star, palace) -> listOf(HoroscopeItem(dir, 12f), HoroscopeItem(star, 16f), HoroscopeItem(palace, 14f)) }
}

/*
 * Sorts a day-course type into a DayBranch, then checks a result's wuyong or buli list for an
 * entry that matches the chosen title or direction. When r, day_result or the list is null, the
 * check reports not banned.
 */
package com.valdato.zeri.zeri

import com.zg.daycourse.core.FengShuiRiJiaResult
import com.zg.daycourse.core.RiJiaResult
import com.valdato.zeri.entity.FengShuiRiJiaFw

/**
 * 日课过滤：判定类型所属分支，以及条目是否命中不利 / 无用表（buli / wuyong）。
 */
object DayFilter {

    /**
     * The names are regex alternatives matched with containsMatchIn, so a match anywhere in
     * typeName is enough.
     */
    private val FENG_SHUI_TYPES =
        "破屋拆卸|新址动土|起基行墙|定磉竖柱|上樑封顶|入宅归火|安门安铃坐向|天井放水|修厨作灶坐向|旧址动土|修方坐向|破土|安葬|开生基|修坟坐向".toRegex()
    private val FANG_WEI_TYPES =
        "安门安铃方位|修厨作灶方位|修方方位|竖碑|修坟方位".toRegex()

    fun branchOf(typeName: String): DayBranch = when {
        // "嫁娶" is checked first, so it wins over any feng-shui or direction name in the same
        // string.
        typeName.contains("嫁娶") -> DayBranch.KUN_MING
        FENG_SHUI_TYPES.containsMatchIn(typeName) -> DayBranch.FENG_SHUI
        FANG_WEI_TYPES.containsMatchIn(typeName) -> DayBranch.FANG_WEI
        else -> DayBranch.NONE
    }

    /**
     * Compares entries with the first two characters of titleName. A titleName shorter than two
     * characters throws.
     */
    fun bannedByKunMing(r: RiJiaResult?, titleName: String): Boolean =
        !r?.wuyong?.firstOrNull { it == titleName.substring(0, 2) }.isNullOrEmpty()

    fun bannedByFengShui(
        r: FengShuiRiJiaResult?,
        typeName: String,
        shan: String?,
        xiang: String?,
        jian: String?,
        ignoreLiYue: Boolean = false,
    ): Boolean {
        val dr = r?.day_result
        // With ignoreLiYue set, buli_rijia is used only if it is non-null; otherwise it falls back
        // to buli.
        val buli = if (ignoreLiYue && dr?.buli_rijia != null) dr.buli_rijia else dr?.buli
        // Most types need an entry whose shan, xiang and jian joined together equal the arguments
        // joined the same way. For "安门安铃坐向", only the entry's shan is compared, against xiang.
        return (if (typeName != "安门安铃坐向")
            buli?.firstOrNull { "${it.shan}${it.xiang}${it.jian}" == "$shan$xiang$jian" }
        else buli?.firstOrNull { it.shan == xiang }) != null
    }

    fun bannedByFangWei(
        r: FengShuiRiJiaFw?,
        typeName: String,
        titleName: String,
        xiang: String?,
        ignoreLiYue: Boolean = false,
    ): Boolean {
        val dr = r?.day_result
        val buli = if (ignoreLiYue && dr?.buli_rijia != null) dr.buli_rijia else dr?.buli
        // Most types match the first character of titleName, which must not be empty. "竖碑" matches
        // xiang instead.
        return !(if (typeName != "竖碑")
            buli?.firstOrNull { it == titleName.substring(0, 1) }
        else buli?.firstOrNull { it == xiang }).isNullOrEmpty()
    }
}

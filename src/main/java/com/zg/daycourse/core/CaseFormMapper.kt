/*
 * Turns raw form entries into a DayCourseArgs, and converts between course-type names, ordinals
 * and DayCourseEnum entries. mapCaseFormValues reads the entries in order, so a later entry
 * overwrites an earlier one for the same field. splitMulti turns comma lists into per-person
 * lists.
 */
package com.zg.daycourse.core

private val FANGWEI_KEYS = Regex("方位|门位|修方")
private val ZUOXIANG_KEYS = Regex("坐向|碑向")

/**
 * A null value gives an empty list, and empty pieces are dropped, so "a,,b" yields [a, b]; spaces
 * around items are kept.
 */
private fun splitMulti(v: String?): List<String> =
    v?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()

/**
 * An unknown or null name falls back to NONE's ordinal, and dayCourseEnumOf maps any out-of-range
 * ordinal back to NONE.
 */
fun ordinalOfDayCourseType(name: String?): Int =
    DayCourseEnum.entries.firstOrNull { it.value == name }?.ordinal ?: DayCourseEnum.NONE.ordinal

fun dayCourseEnumOf(ordinal: Int): DayCourseEnum =
    DayCourseEnum.entries.getOrNull(ordinal) ?: DayCourseEnum.NONE

fun mapCaseFormValues(values: List<CaseFormEntry>?): DayCourseArgs {
    var yinming = ""
    var bazi = ""
    var guaXiang = ""
    var fangWei = ""
    var xianming = ""
    var fenjin = ""
    var fuzhu = ""
    var qiuming = ""
    var zhushi = emptyList<String>()
    var jizhu = emptyList<String>()
    for (e in values ?: emptyList()) {
        val value = e.value
        // Branches are tried top to bottom, so exact keys win over the regex keys, and a key such
        // as 方位坐向 takes the 方位 branch.
        when {
            e.key == "乾命" -> yinming = value ?: ""
            e.key == "坤命" -> bazi = value ?: ""
            e.key == "宅向" -> guaXiang = value ?: "未知"
            // 主事同时作为祭主的默认值
            e.key == "主事" -> { zhushi = splitMulti(value); jizhu = zhushi }
            e.key == "仙命" -> xianming = value ?: "未知"
            // The 方位 keys fill both fangwei and zuoxiang, so whichever of these keys comes last
            // decides zuoxiang.
            FANGWEI_KEYS.containsMatchIn(e.key) -> { fangWei = value ?: ""; guaXiang = value ?: "" }
            ZUOXIANG_KEYS.containsMatchIn(e.key) -> guaXiang = value ?: ""
            e.key == "分金" -> fenjin = value ?: ""
            e.key == "馈主" -> fuzhu = value ?: ""
            e.key == "寿星" -> qiuming = value ?: ""
            // This overrides jizhu only if 祭主 comes after 主事, because a later 主事 entry resets
            // jizhu to the 主事 list.
            e.key == "祭主" -> jizhu = splitMulti(value)
        }
    }
    return DayCourseArgs(
        qianMing = yinming, kunMing = bazi, zuoxiang = guaXiang, fangwei = fangWei,
        xianming = xianming, fenjin = fenjin, kuizhu = fuzhu, shouxing = qiuming,
        zhushi = zhushi, jizhu = jizhu,
    )
}

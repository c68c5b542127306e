/*
 * Holds one immutable record of search limits, date bounds, price text and audit fields, with no
 * behavior beyond the equality, copy and string methods a Kotlin data class generates.
 */
package com.valdato.zeri.entity

/**
 * Every property is required except the last three, which default to null and so may be left out
 * when creating an instance.
 */
data class VipBean(

    val almanacSearchDays: Int,
    val almanacSearchTimes: Int,

    val amount: String,
    val chooseDaySearchDays: Int,
    val chooseDaySearchTimes: Int,
    val createBy: String,
    val createTime: String,
    val deleted: Int,
    val expireTime: String,
    val id: Int,
    val inviteUserNum: Int,
    val maxAlmanacSearchDate: String,
    val maxChooseDaySearchDate: String,
    val minAlmanacSearchDate: String,
    val minChooseDaySearchDate: String,
    val minAuspiciousDaySearchDate: String,
    val maxAuspiciousDaySearchDate: String,
    val auspiciousDaySearchDays: Int,
    val auspiciousDaySearchTimes: Int,
    val professionalSelectionSearchTimes: Int,
    val name: String,
    val period: Int,
    val periodUnit: String,
    val showStatus: Int,
    val sort: Int,
    val type: String,
    val updateBy: String,
    val updateTime: String,
    val source: String? = null,
    val sourceName: String? = null,
    val proDaySearchDays: Int? = null
)

package com.valdato.zeri.zeri

/**
 * year_table：某年的嫁娶利月表。
 * months 为全年 12 个月；range_months 为所选区间覆盖到的月份。
 */
data class NvMingYearTable(
    val year: String? = null,
    val year_ganzhi: String? = null,
    val nvming: String? = null,
    val months: List<NvMingMonth>? = null,
    val range_months: List<NvMingMonth>? = null,
)

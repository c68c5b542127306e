package com.valdato.zeri.zeri

/**
 * Every field is nullable with a default, so missing JSON keys still deserialize; the rules object
 * handles blanks.
 */
data class NvMingMonth(
    val yue: String? = null,
    val ganzhi: String? = null,
    val zhi: String? = null,
    val kind: String? = null,       // 前两个字为 "临御" / "退送" 等
    val jx: String? = null,
    val use: String? = null,        // "可用" / "权用" / "勿用"
    val start: String? = null,
    val in_range: Boolean? = null,
    val year: String? = null,       // 与表年份不同时在所选行中显示
)

/*
 * Only li is non-null; label stays mutable, and the last five fields default to null.
 */
package com.zg.daycourse.core

data class ContentChildLiYue(
    val li: String,
    val buli_str: String?,
    var label: String?,
    val buli_scope: String? = null,
    val buli_ganzhi: String? = null,
    val buli_sha: List<String>? = null,
    val month_li: String? = null,
    val month_buli_str: String? = null,
)

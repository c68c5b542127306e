/*
 * Plain data holder whose every field is a nullable String, so callers must handle absent values
 * individually.
 */
package com.zg.daycourse.core

data class ZeriResult(
    val id: String?,
    val months: String?,
    val monthname: String?,
    val dayname: String?,
    val sanzi: String?,
    val yizi: String?,
    val liangzi: String?,
    val jishen: String?,
    val xiongshen: String?,
    val yi: String?,
    val ji: String?,
    val liangzi_text:String?
)

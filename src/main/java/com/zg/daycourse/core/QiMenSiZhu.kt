/*
 * Holds gan, zhi and nayin strings for year, month, day and hour, plus dayKong and hourKong; every
 * field defaults to an empty string, allowing a no-argument constructor.
 */
package com.zg.daycourse.core

data class QiMenSiZhu(
    val yearGan: String = "",
    val yearZhi: String = "",
    val yearNayin: String = "",
    val monthGan: String = "",
    val monthZhi: String = "",
    val monthNayin: String = "",
    val dayGan: String = "",
    val dayZhi: String = "",
    val dayNayin: String = "",
    val hourGan: String = "",
    val hourZhi: String = "",
    val hourNayin: String = "",
    val dayKong: String = "",
    val hourKong: String = ""
)

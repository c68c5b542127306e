/*
 * Immutable data class holding nine nullable strings, one under each named property.
 */
package com.zg.daycourse.core

data class JiuXing(
    val 中五: String?,
    val 六乾: String?,
    val 七兑: String?,
    val 八艮: String?,
    val 九离: String?,
    val 一坎: String?,
    val 二坤: String?,
    val 三震: String?,
    val 四巽: String?
)

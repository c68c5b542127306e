package com.zg.daycourse.core

/**
 * 中宫及二十四山
 * **/

data class Shan(
    val 中: String?,
    val 戌: String?,
    val 乾: String?,
    val 亥: String?,
    val 庚: String?,
    val 酉: String?,
    val 辛: String?,
    val 丑: String?,
    val 艮: String?,
    val 寅: String?,
    val 丙: String?,
    val 午: String?,
    val 丁: String?,
    val 壬: String?,
    val 子: String?,
    val 癸: String?,
    val 未: String?,
    val 坤: String?,
    val 申: String?,
    val 甲: String?,
    val 卯: String?,
    val 乙: String?,
    val 辰: String?,
    val 巽: String?,
    val 巳: String?,
)

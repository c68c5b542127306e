package com.zg.daycourse.core

/** 各柱下方显示内容 */
enum class PillarSub {
    /** 不显示 */
    NONE,
    /** 纳音 */
    NAYIN,
    /** 流神 */
    LIU_SHEN
}

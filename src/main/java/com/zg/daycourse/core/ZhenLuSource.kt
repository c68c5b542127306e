package com.zg.daycourse.core

/**
 * 真禄的三种来源。
 */
enum class ZhenLuSource {
    /** 查真禄池 */
    ZHENLU_POOL,

    /** 明贵 + 随贵 */
    MINGGUI_PLUS_SUIGUI,

    /** 明贵 + 真禄 */
    MINGGUI_PLUS_ZHENLU
}

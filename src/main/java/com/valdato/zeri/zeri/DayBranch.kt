package com.valdato.zeri.zeri

/** 日课类型所属的分支，由 DayFilter.branchOf 按类型名判定 */
enum class DayBranch { KUN_MING, FENG_SHUI, FANG_WEI, NONE }

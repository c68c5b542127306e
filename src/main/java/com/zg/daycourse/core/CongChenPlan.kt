package com.zg.daycourse.core

/** 从辰计划：步骤序列、可选的收尾以及柱的替换方式。 */
data class CongChenPlan(
    val steps: List<CongChenStep>,
    val tail: CongChenTail? = null,
    val pillarSub: PillarSub = PillarSub.NONE,
)

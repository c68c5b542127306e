package com.valdato.zeri.sancai

/** 拉会员方案拉取结果。 */
data class LpMembershipConfig(
    val version: Int = 0,
    val plans: List<LpPlanDto>? = null,
)

package com.valdato.zeri.dist

/** 奖励流水分页：{total,list} */
data class DistRewardPage(val total: Int = 0, val list: List<DistReward>? = null)

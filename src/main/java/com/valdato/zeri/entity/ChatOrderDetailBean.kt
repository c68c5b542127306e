/*
 * Carries a chat order's status, online flag and each side's request-to-finish flag, all required.
 */
package com.valdato.zeri.entity

data class ChatOrderDetailBean(
    /**
     * 师傅是否申请结单
     */
    val teacherFinishFlag: Int,
    /**
     * 订单状态
     */
    val orderStatus: String,
    /**
     * 是否在线
     */
    val onlineFlag: Int,
    /**
     * 用户是否申请结单
     */
    val userFinishFlag: Int
)

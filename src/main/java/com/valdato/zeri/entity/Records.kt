/*
 * Carries one immutable record in which every field must be supplied except external, which
 * defaults to 0 when omitted.
 */
package com.valdato.zeri.entity

/**
 * Generated equals and hashCode compare all twenty-five properties, so two instances with equal id
 * but any other differing field are unequal.
 */
data class Records(
    val id: Int,
    val no: String,
    val status: String,
    val act: String,
    val teacherName: String,
    val teacherAvatar: String,
    val realPayPrice: String,
    val createTime: String,
    val evaluation: Int,
    val discountPrice: String,
    val otherPrice: String,
    val serverType: String,
    val serverName: String,
    val serverNameDetail: String,
    val teacherId: String,
    val refundApplyId: Int,
    val targetId: String,
    val adviceStatus: String,
    val serverOnlineFlag: Int,
    val appointmentTime: String,
    val address: String,
    val userFinishFlag: Int,
    val contact: String,
    val bookPosition: String,
    //是否是三方服务
    val external: Int = 0
)

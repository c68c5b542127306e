/*
 * Holds one payment order's details as a single immutable, serializable value: its ids, status,
 * times, prices, refund and check data, and the teacher and server it concerns.
 */
package com.valdato.zeri.entity

import java.io.Serializable

/**
 * Serializable lets the whole record go through Java object serialization; refundPrice and
 * discountPrice are Double while the other prices are String.
 */
data class PayDetail(
    val id: Int,
    val no: String,
    val status: String,
    val successTime: String,
    val showAdviceBtn: Boolean,
    val caseId: String,

    val refundPrice: Double,
    val refundApplyTime: String,
    val realPayPrice: String,
    val remark: String,
    val refundReason: String,
    val refuseReason: String,
    val checkStatus: String,
    val discountPrice: Double,
    val otherPrice: String,
    val h5Url: String,
    val createTime: String,
    val serverType: String,

    val teacherName: String,
    val teacherAvatar: String,
    val serverName: String,
    val serverNameDetail: String,
    val teacherId: Int,
    val serverId: String,
    val cancelTime: String,
    val serverPrice: String,

    val refundApplyId: Int,
    val targetId: String,
    val adviceId: Int,
    val serverOnlineFlag: Int
) : Serializable

/*
 * Holds one order's details as an immutable record: who serves it, its prices, times, refund and
 * advice state, and where and when it takes place. Prices and times are kept as text and flags as
 * numbers or a boolean, so nothing here parses, computes or checks them.
 */
package com.valdato.zeri.entity

/**
 * Every parameter is non-null and has no default, so each value must be given when building one.
 * The generated equals and hashCode compare all properties, so two orders differ if even one field
 * differs. Because prices are strings, "10" and "10.0" count as different.
 */
data class OrderDetailBean(val id:Int,
                           val no:String,
                           val status:String,
                           val teacherName:String,
                           val teacherAvatar:String,
                           val realPayPrice:String,
                           val createTime:String,
                           val successTime:String,
                           val evaluation:Int,
                           val discountPrice:String,
                           val otherPrice:String,
                           val serverType:String,
                           val serverName:String,
                           val serverNameDetail:String,
                           val teacherId:String,
                           val refundApplyTime:String,
                           val showAdviceBtn:Boolean,
                           val caseId:String,
                           val refundPrice:String,
                           val remark:String,
                           val refundReason:String,
                           val refuseReason:String,
                           val checkStatus:String,
                           val h5Url:String,
                           val cancelTime:String,
                           val serverPrice:String,
                           val refundApplyId:Int,
                           val targetId:String,
                           val adviceId:String,
                           val serverOnlineFlag:Int,
                           val appointmentTime:String,
                           val address:String,
                           val userFinishFlag:Int,
                           val adviceStatus:String,
                           val contact:String,
                           val bookPosition:String)

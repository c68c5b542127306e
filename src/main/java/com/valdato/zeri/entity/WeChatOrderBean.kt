/*
 * Holds one order record: buyer, meal, amounts, payment type and audit fields.
 */
package com.valdato.zeri.entity

/**
 * Every field is required and non-null; amounts and times stay strings.
 */
data class WeChatOrderBean(
   val bookUserId: String,
   val bookUserName: String,
   val bookUserPhone: String,
   val createBy: String,
   val createTime: String,
   val deleted: String,
   val id: Int,
   val mealId: String,
   val no: String,
   val openid: String,
   val originAmount: String,
   val payType: String,
   val purchaseTime: String,
   val purchaseUnit: String,
   val realPay: String,
   val type: String,
   val updateBy: String,
   val updateTime: String
)

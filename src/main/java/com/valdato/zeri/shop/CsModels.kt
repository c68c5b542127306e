/*
 * Gson models for shop customer-service messages, config, send results, message lists and unread
 * counts. Every data-class field has a default, so a missing JSON key falls back to zero, an empty
 * value or "text".
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

/** 商城客服消息；direction "u2c" = 用户发出。 */
data class CsMessage(
    val id: Long = 0,
    val direction: String = "",
    @SerializedName("sender_name") val senderName: String = "",
    val content: String = "",
    @SerializedName("msg_type") val msgType: String = "text",
    @SerializedName("created_time") val createdTime: Long = 0,
)

data class CsConfig(@SerializedName("name") val csName: String = "")

/**
 * msgId is nullable, so an absent id stays null instead of becoming 0.
 */
data class CsSendData(@SerializedName("msg_id") val msgId: Long? = null)

data class CsMessagesData(val messages: List<CsMessage> = emptyList())

data class CsUnreadData(val unread: Int = 0)

/** 商品评价条目（Mall/goodComments 的 list 项）。 */
class GoodComment

package com.valdato.zeri.msg

import com.google.gson.annotations.SerializedName

/**
 * 单条消息
 */
data class ZrMessage(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("type") val type: String? = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("content") val content: String? = "",
    @SerializedName("isRead") val isRead: Boolean = false,
    @SerializedName("createdAt") val createdAt: String? = ""
)

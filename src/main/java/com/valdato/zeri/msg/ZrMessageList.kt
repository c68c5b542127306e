package com.valdato.zeri.msg

import com.google.gson.annotations.SerializedName

/**
 * 消息列表及未读数
 */
data class ZrMessageList(
    @SerializedName("list") val list: List<ZrMessage>? = emptyList(),
    @SerializedName("unread") val unread: Int = 0
)

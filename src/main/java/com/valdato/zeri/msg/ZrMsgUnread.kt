/*
 * Gson model carrying the JSON unread count, zero when built without one.
 */
package com.valdato.zeri.msg

import com.google.gson.annotations.SerializedName

data class ZrMsgUnread(
    @SerializedName("unread") val unread: Int = 0
)

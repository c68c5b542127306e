/*
 * Invite state from the server. shouldShow turns the loosely typed show element into a Boolean
 * through DistCore.flag.
 */
package com.valdato.zeri.dist

import com.google.gson.JsonElement

/**
 * 邀请状态：show / reason / inviter，决定是否弹欢迎页
 */
data class DistInviteState(
    val show: JsonElement? = null,
    val reason: String = "",
    val inviter: DistInviter? = null,
) {
    val shouldShow: Boolean get() = DistCore.flag(show)
}

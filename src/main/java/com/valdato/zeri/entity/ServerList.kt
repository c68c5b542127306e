package com.valdato.zeri.entity

/**
 * 病案服务 父
 */
data class ServerList(
    val id: Int,
    val serverName: String,
    val subServerList: List<subServerList>,
    val serverPrice: String?,
    var select:Boolean = false

)

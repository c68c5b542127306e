package com.valdato.zeri.entity

import java.io.Serializable

/**
 * 病案服务 子项：serverSubName 为逗号分隔的服务名
 */
data class subServerList(
    val serverSubName: String,
    var select: Boolean = false
) : Serializable

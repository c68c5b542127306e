package com.valdato.zeri.dist

/** 邀请人信息（code + name） */
data class DistInviter(
    val code: String = "",
    val name: String = "",
)

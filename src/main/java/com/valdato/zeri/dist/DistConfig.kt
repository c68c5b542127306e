package com.valdato.zeri.dist

/** /Dist/config 响应：功能总开关。 */
data class DistConfig(val enabled: Boolean = false)
